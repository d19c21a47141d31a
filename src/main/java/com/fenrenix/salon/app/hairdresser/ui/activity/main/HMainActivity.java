/*
 * Hosts the hairdresser's four main pages in a ViewPager under a bottom bar of four tabs, keeping
 * the tab highlight in step with the visible page. The PAGE_ constants tie together the tab
 * arrays, the adapter positions and the fragment factory. Tab clicks go through changePage, which
 * updates page, the highlight and the pager. Swipes go through the page-change listener, which
 * updates page and the highlight. An intent extra can pick the first page, and the back key must
 * be pressed twice within two seconds to finish the activity.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.BaseFragmentActivity;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.evraria.salon.umeng.UUpdateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 理发师主页
 */
public class HMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Page indices, used both as ViewPager positions and as indexes into llayouts, views and txts,
     * so they must stay within 0 to 3 to match the arrays of length 4 and getCount.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ORDER = 1;
    public static final int PAGE_INCOME = 2;
    public static final int PAGE_MINE = 3;
    /**
     * Intent extra key holding the page index to open first; a missing extra means PAGE_HOME.
     */
    public static final String ORDER_PAGE = "order_page";

    private ViewPager act_hmain_vp;
    private LinearLayout act_hmain_llayout_home;
    private LinearLayout act_hmain_llayout_order;
    private LinearLayout act_hmain_llayout_income;
    private LinearLayout act_hmain_llayout_mine;
    private View act_hmain_v_home;
    private View act_hmain_v_order;
    private View act_hmain_v_income;
    private View act_hmain_v_mine;
    private TextView act_hmain_txt_home;
    private TextView act_hmain_txt_order;
    private TextView act_hmain_txt_income;
    private TextView act_hmain_txt_mine;

    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the currently highlighted page; it starts at PAGE_HOME, which matches the pager's
     * initial item 0.
     */
    private int page = PAGE_HOME;

    /**
     * Per-tab views indexed by the PAGE_ constants, filled in initWidget and walked by
     * setItemState.
     */
    private LinearLayout[] llayouts = new LinearLayout[4];
    private View[] views = new View[4];
    private TextView[] txts = new TextView[4];

    /**
     * Time in ms of the last back press that showed the exit toast. It is 0 until then, so the
     * first press always shows the toast.
     */
    private long back_time;

    private List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hmain);
        int orderPage = getIntent().getIntExtra(ORDER_PAGE, PAGE_HOME);
        // With a non-default extra, changePage uses the pager and the tab arrays, which only
        // initWidget fills. With the default, page already equals PAGE_HOME and nothing happens.
        changePage(orderPage);

        //友盟更新
        UUpdateHelper.update(this);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void initWidget() {
        act_hmain_vp = (ViewPager) findViewById(R.id.act_hmain_vp);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The chained assignment stores each view both in its named field and in the array slot
        // for its page.
        llayouts[PAGE_HOME] = act_hmain_llayout_home = (LinearLayout) findViewById(R.id.act_hmain_llayout_home);
        views[PAGE_HOME] = act_hmain_v_home = findViewById(R.id.act_hmain_v_home);
        txts[PAGE_HOME] = act_hmain_txt_home = (TextView) findViewById(R.id.act_hmain_txt_home);

        llayouts[PAGE_ORDER] = act_hmain_llayout_order = (LinearLayout) findViewById(R.id.act_hmain_llayout_order);
        views[PAGE_ORDER] = act_hmain_v_order = findViewById(R.id.act_hmain_v_order);
        txts[PAGE_ORDER] = act_hmain_txt_order = (TextView) findViewById(R.id.act_hmain_txt_order);

        llayouts[PAGE_INCOME] = act_hmain_llayout_income = (LinearLayout) findViewById(R.id.act_hmain_llayout_income);
        views[PAGE_INCOME] = act_hmain_v_income = findViewById(R.id.act_hmain_v_income);
        txts[PAGE_INCOME] = act_hmain_txt_income = (TextView) findViewById(R.id.act_hmain_txt_income);

        llayouts[PAGE_MINE] = act_hmain_llayout_mine = (LinearLayout) findViewById(R.id.act_hmain_llayout_mine);
        views[PAGE_MINE] = act_hmain_v_mine = findViewById(R.id.act_hmain_v_mine);
        txts[PAGE_MINE] = act_hmain_txt_mine = (TextView) findViewById(R.id.act_hmain_txt_mine);
    }

    @Override
    protected void setWidgetState() {
        act_hmain_vp.setAdapter(viewPagerAdapter);
        // Highlights the starting tab, since the pager shows item 0 and page starts at PAGE_HOME.
        setItemState(page);
        // This activity is the one listener for all four tabs; onClick tells them apart by view
        // id.
        for (int i = 0; i < llayouts.length; i++) {
            llayouts[i].setOnClickListener(this);
        }

        act_hmain_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe updates page and the highlight but not the pager, which has already
                // moved.
                page = position;
                setItemState(page);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int tempPage;
        switch (v.getId()) {
            case R.id.act_hmain_llayout_home:
                tempPage = PAGE_HOME;
                break;
            case R.id.act_hmain_llayout_order:
                tempPage = PAGE_ORDER;
                break;
            case R.id.act_hmain_llayout_income:
                tempPage = PAGE_INCOME;
                break;
            case R.id.act_hmain_llayout_mine:
                tempPage = PAGE_MINE;
                break;
            // An unknown id falls back to the home page.
            default:
                tempPage = PAGE_HOME;
                break;
        }
        changePage(tempPage);
    }

    private void changePage(int tempPage) {
        // Skips work when the target is already current; for example, tapping the home tab while
        // on home does nothing.
        if (page != tempPage) {
            page = tempPage;
            setItemState(page);
            // Moving the pager fires onPageSelected with the same index, which repeats the same
            // assignment and highlight.
            act_hmain_vp.setCurrentItem(page);
        }
    }

    private void setItemState(int item) {
        for (int i = 0; i < views.length; i++) {
            if (i == item) {
                views[i].setSelected(true);
                txts[i].setTextColor(getResources().getColor(R.color.act_cmain_txt_item_selected));
            } else {
                views[i].setSelected(false);
                txts[i].setTextColor(getResources().getColor(R.color.act_cmain_txt_item_normal));
            }
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
     * position yet, so each page's getInstance runs then and the pager keeps that fragment
     * afterwards.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentInstance(position);
        }

        @Override
        public int getCount() {
            // Fixed at four, one per PAGE_ constant.
            return 4;
        }

    }

    /**
     * 获取fragment对象.
     */
    private BaseFragment getFragmentInstance(int position) {
        BaseFragment tempFragment;
        // Positions outside 0 to 3 fall back to the home fragment.
        switch (position) {
            case PAGE_HOME:
                tempFragment = HHomeFragment.getInstance();
                break;
            case PAGE_ORDER:
                tempFragment = HOrderFragment.getInstance();
                break;
            case PAGE_INCOME:
                tempFragment = HIncomeFragment.getInstance();
                break;
            case PAGE_MINE:
                tempFragment = HMineFragment.getInstance();
                break;
            default:
                tempFragment = HHomeFragment.getInstance();
                break;
        }

        return tempFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press counts; auto-repeats from holding the key go
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // For example, a press at 10000 ms shows the toast and stores 10000. A second press at
            // 11500 is 1500 ms later, not over 2000, so it finishes. A press at 12500 instead
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - back_time) > 2000) {
                ToastUtil.toast(getResources().getString(R.string.exit_info));
                back_time = System.currentTimeMillis();
            } else {
                finish();
            }

            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows the hairdresser's order home page: a row of three text tabs above a frame that holds one
 * child order list at a time. initWidget finds the tabs and calls changePage(PAGE_WAIT). Later tab
 * clicks go through onClick into the same changePage. changePage records the page, recolours the
 * tabs through setItemState and swaps the child fragment through changeState. The static instance
 * field keeps whichever fragment getInstance created most recently.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderCancelFragment;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderCompleteFragment;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderWaitFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：理发师订单主页
 */
public class HOrderFragment extends BaseFragment implements View.OnClickListener{
    //最近一次创建的HOrderFragment
    public static HOrderFragment instance;
    /**
     * These constants are both indexes into txts and the cases in changeState, so they must stay
     * 0, 1 and 2 in this order.
     */
    private static final int PAGE_WAIT = 0;     // 待服务
    private static final int PAGE_COMPLETE = 1; // 服务完成
    private static final int PAGE_CANCEL = 2;   // 取消的
    /**
     * Starts at -1, which matches no page, so the first changePage call from initWidget is never
     * skipped.
     */
    private int page = -1;
    private TextView[] txts = new TextView[3];
    /**
     * Fragment last put into the frame; changeState overwrites it before every replace.
     */
    private BaseFragment baseFragment;

    //创建HOrderFragment的新实例
    public static HOrderFragment getInstance() {
        //初始化实例
        instance = new HOrderFragment();
        return instance;
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_horder, null);
    }

    @Override
    public void initWidget(View fragmentRootView) {
        //页面控件的初始化
        //初始化标题栏
        showTitle(fragmentRootView, R.string.fra_horder_title);
        //根据资源ID查找控件
        txts[PAGE_WAIT] = (TextView) fragmentRootView.findViewById(R.id.fra_horder_wait_rb);
        // Each tab's slot in txts is its page constant, so setItemState can compare the loop index
        // with the page number directly.
        txts[PAGE_COMPLETE] = (TextView) fragmentRootView.findViewById(R.id.fra_horder_complete_rb);
        txts[PAGE_CANCEL] = (TextView) fragmentRootView.findViewById(R.id.fra_horder_cancel_rb);
        //初始化当前显示的Fragment
        this.baseFragment = HOrderWaitFragment.getInstance();
        //切换页面至待服务
        changePage(PAGE_WAIT);
    }

    /**
     * Needs all three slots of txts filled by initWidget first, or setOnClickListener is called on
     * null.
     */
    @Override
    public void addListener() {
        //三个按钮的监听事件
        for (TextView txt : txts) txt.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the Umeng analytics agent
        // times each visible stretch of this page.
        MobclickAgent.onPageStart("HOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HOrderFragment");
    }

    @Override
    public void onClick(View v) {
        //按钮的切换
        int id = v.getId(), tempPage = PAGE_WAIT;
        // An id that matches no tab leaves tempPage at PAGE_WAIT, so a click from any other view
        // switches to the waiting tab.
        switch (id) {
            case R.id.fra_horder_wait_rb:
                tempPage = PAGE_WAIT;
                break;
            case R.id.fra_horder_complete_rb:
                tempPage = PAGE_COMPLETE;
                break;
            case R.id.fra_horder_cancel_rb:
                tempPage = PAGE_CANCEL;
                break;
            default:
                break;
        }
        changePage(tempPage);
    }

    /**
     * 描述：切换页面
     *
     * @param tempPage 接收onClick（）方法点击的那个按钮的参数
     */
    private void changePage(int tempPage) {
        //如果与当前页面不同，则切换页面
        if (page != tempPage) {
            // Reached only when the page changes; clicking the tab already shown skips both the
            // recolouring and the fragment transaction.
            page = tempPage;
            // 1将点击的菜单切换颜色
            setItemState(page);
            // 2改变下面Fragment的状态
            changeState(page);
        }
    }

    /**
     * 描述：将点击的菜单切换颜色
     */
    //按钮
    private void setItemState(int item) {
        //更改上方按钮的选中状态
        //三个选项按钮循环遍历
        for (int i = 0; i < txts.length; i++)
        //上方要改变的控件
            //如果是当前点击的那个就用选中颜色
            if (i == item) txts[i].setTextColor(getResources().getColor(R.color.act_cmain_txt_item_selected));
                //否则用普通颜色
            else txts[i].setTextColor(getResources().getColor(R.color.act_cmain_txt_item_normal));
    }

    /**
     * 描述：改变下面Fragment的状态
     */
    //页面
    private void changeState(int page) {
        // An out-of-range page hits default, leaves baseFragment unchanged and re-adds the
        // previous fragment.
        switch (page) {
            //根据当前点击的按钮，显示不同的页面baseFragment
            case PAGE_WAIT:
                baseFragment = HOrderWaitFragment.getInstance();
                break;
            case PAGE_COMPLETE:
                baseFragment = HOrderCompleteFragment.getInstance();
                break;
            case PAGE_CANCEL:
                baseFragment = HOrderCancelFragment.getInstance();
                break;
            default:
                break;
        }
        //用getChildFragmentManager方法加载
        //页面的切换使用FragmentManager
        FragmentManager fragmentManager = getChildFragmentManager();
        //开启一个事务设置显示的fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //将此事务添加到回退栈
        fragmentTransaction.addToBackStack(null);
        //在 container 中用 fragment 来替换 fragment(Fragment的那个框框里)的内容。
        fragmentTransaction.replace(R.id.fra_horder_frameLay, baseFragment);
        // replace removes whatever fragment sits in fra_horder_frameLay and adds baseFragment.
        // addToBackStack records each switch in the child manager's back stack. commit schedules
        // the transaction to run later on the main thread rather than immediately.
        fragmentTransaction.commit();

    }

}

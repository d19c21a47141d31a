/*
 * Shows a hairdresser's income summary in eight text views that sit in a header of a
 * pull-to-refresh list. initWidget builds and scales the header, attaches it to the list and
 * caches its text views. getData, run on every onResume and on each pull-down refresh, relies on
 * those cached views. Its request callback parses the response into an IncomeEntity and writes
 * each figure as text. Page start and end are reported to the analytics agent around each visible
 * period.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.ui.adapter.CityChooseAdapter;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.IncomeEntity;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * description:理发师的收入模块:
 */
public class HIncomeFragment extends BaseFragment {

    private TextView fra_hincome_txt_today_income;
    private TextView fra_hincome_txt_month_income;
    private TextView fra_hincome_txt_curr_ranking;
    private TextView fra_hincome_txt_first_income;
    private TextView fra_hincome_txt_old_customer_num;
    private TextView fra_hincome_txt_old_customer_num_ranking;
    private TextView fra_hincome_txt_order_total_num;
    private TextView fra_hincome_txt_order_total_num_ranking;
    private IncomeEntity incomeEntity;
    private XListView fra_hincome_list;

    public static HIncomeFragment instance;


    /**
     * Each call builds a new fragment and stores it in the static instance field, replacing
     * whatever was there; HMainActivity calls this when its pager needs the income page.
     */
    public static HIncomeFragment getInstance() {
        instance = new HIncomeFragment();
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HIncomeFragment"); // 统计页面
        // Reloads the figures on every resume, so coming back to this page or tab shows fresh
        // numbers.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume so the analytics agent can measure how long
        // the page was shown.
        MobclickAgent.onPageEnd("HIncomeFragment");
    }

    @Override
    public View onCreateView() {
        Lg.d("tg", "======HIncomeFragment.onCreateView======");
        return View.inflate(getActivity(), R.layout.fra_hincome, null);
    }

    public void initHeader(View parent) {
        showTitle(parent, R.string.fra_hincome_title);
    }


    @Override
    public void initWidget(View parent) {
        initHeader(parent);

        // The income figures live in their own header layout, so their text views are looked up
        // from header below rather than from parent.
        View header = View.inflate(context, R.layout.hincome_head, null);
        // Scales the header's layout by the shared screen-width factor before it joins the list.
        RelayoutViewTool.relayoutViewWithScale(header, Salon.screenWidthScale);

        fra_hincome_list = (XListView) parent.findViewById(R.id.fra_hincome_list);
        // 不让加载更多
        fra_hincome_list.showOrHideFooter(false);
        // The list itself only carries this header; the figures never go through the adapter set
        // on the next line.
        fra_hincome_list.addHeaderView(header);
        fra_hincome_list.setAdapter(new CityChooseAdapter(getActivity()));

        fra_hincome_txt_today_income = (TextView) header.findViewById(R.id.fra_hincome_txt_today_income);
        fra_hincome_txt_month_income = (TextView) header.findViewById(R.id.fra_hincome_txt_month_income);
        fra_hincome_txt_curr_ranking = (TextView) header.findViewById(R.id.fra_hincome_txt_curr_ranking);
        fra_hincome_txt_first_income = (TextView) header.findViewById(R.id.fra_hincome_txt_first_income);
        fra_hincome_txt_old_customer_num = (TextView) header.findViewById(R.id.fra_hincome_txt_old_customer_num);
        fra_hincome_txt_old_customer_num_ranking = (TextView) header.findViewById(R.id.fra_hincome_txt_old_customer_num_ranking);
        fra_hincome_txt_order_total_num = (TextView) header.findViewById(R.id.fra_hincome_txt_order_total_num);
        fra_hincome_txt_order_total_num_ranking = (TextView) header.findViewById(R.id.fra_hincome_txt_order_total_num_ranking);
    }

    @Override
    public void addListener() {
        // 添加下拉刷新
        fra_hincome_list.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh reuses the same load path as onResume.
                HIncomeFragment.this.getData();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void getData() {
        // Stops the refresh indicator as soon as a load starts, not when the response arrives.
        fra_hincome_list.stopRefresh();
        SalonLoading.getInstance().income_hp(context, false, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                // The views change only when there is no exception, the body is non-empty and it
                // parses to a non-empty entity. On failure the previous numbers stay on screen.
                if (CheckUtil.isEmpty(e)) {
                    Lg.d("HIncomeFragment", "result+++==" + result);
                    if (!CheckUtil.isEmpty(result)) {
                        IncomeEntity entity = IncomeEntity.getObject(result);
                        if (!CheckUtil.isEmpty(entity)) {
                            // Appending an empty string turns each entity field into text for
                            // setText; each of the eight fields goes to the text view with the
                            // matching label.
                            fra_hincome_txt_today_income.setText(entity.todayIncome + "");
                            fra_hincome_txt_month_income.setText(entity.totalIncome + "");
                            fra_hincome_txt_curr_ranking.setText(entity.incomeRank + "");
                            fra_hincome_txt_first_income.setText(entity.firstIncome + "");
                            fra_hincome_txt_old_customer_num.setText(entity.oldCustomerCount + "");
                            fra_hincome_txt_old_customer_num_ranking.setText(entity.oldCustomerRank + "");
                            fra_hincome_txt_order_total_num.setText(entity.orderCount + "");
                            fra_hincome_txt_order_total_num_ranking.setText(entity.orderRank + "");
                        }
                    }
                }


            }
        });
    }


}

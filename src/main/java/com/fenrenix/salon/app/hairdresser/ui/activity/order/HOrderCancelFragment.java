/*
 * Lists orders fetched from SalonLoading with status "4", a page at a time, in a pull-to-refresh
 * XListView. onResume and pull-to-refresh both clear the held rows and reload page 1, and
 * load-more asks for the next page until a short page sets isEnd. The callback appends each page
 * either to cacheList or to orderList, depending on isCache, and hands that list to the shared
 * WaitOrderAdapter with TYPE. Tapping an order opens HOrderDetailActivity with the order id.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.order;

import android.content.Intent;
import android.view.View;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.WaitOrderAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 已取消订单
 */
public class HOrderCancelFragment extends BaseFragment {

    private XListView fra_cancel_order_list;
    /**
     * View type passed to WaitOrderAdapter.resetData with every list update.
     */
    public static final int TYPE = 2;
    public static final int INTENT_TYPE = 3;
    /**
     * Set by getInstance; it points at the fragment created most recently.
     */
    public static HOrderCancelFragment instance;
    private List<OrderEntity> cacheList = new ArrayList<OrderEntity>();
    /**
     * Cached and network rows are held apart; the adapter shows whichever list the latest callback
     * appended to.
     */
    private List<OrderEntity> orderList = new ArrayList<OrderEntity>();
    private WaitOrderAdapter adapter;
    /**
     * 1-based page number sent with each request; size is rows per page.
     */
    private int page = 1;
    private int size = 20;
    private boolean isEnd = false;//是否是最后一页


    /**
     * Each call builds a new fragment and overwrites the static instance.
     */
    public static HOrderCancelFragment getInstance() {
        instance = new HOrderCancelFragment();
        return instance;
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_cancel_horder, null);
    }

    @Override
    public void initWidget(View view) {
        fra_cancel_order_list = (XListView) view.findViewById(R.id.fra_cancel_order_list);

        adapter = new WaitOrderAdapter(getActivity(), new WaitOrderAdapter.OrderListListener() {
            @Override
            public void orderList(OrderEntity entity) {
                Intent intent = new Intent(getActivity(), HOrderDetailActivity.class);
                // The order id goes under the extra key "entity".
                intent.putExtra("entity", entity.id);
                startActivity(intent);
            }

            @Override
            public void orderProjectIcon(OrderEntity entity) {

            }
        });
        fra_cancel_order_list.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        //刷新
        fra_cancel_order_list.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearData();
                page = 1;
                getData();
            }
        });

        //加载更多
        fra_cancel_order_list.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is incremented before the request so that it asks for the next page: after
                // page 1, a load-more fetches page 2.
                if (!isEnd) {
                    page++;
                    getData();
                    // Shows the footer while loading; the callback may hide it again once it sees
                    // a short page.
                    fra_cancel_order_list.showOrHideFooter(true);
                } else {
                    fra_cancel_order_list.showOrHideFooter(false);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Like a refresh: cleared and reloaded from page 1.
        clearData();
        page = 1;
        getData();
    }

    //获取数据
    private void getData() {
        // Ends the pull-to-refresh indicator when the request starts, not when data arrives.
        fra_cancel_order_list.stopRefresh();
        SalonLoading.getInstance().haird_order_hp(context, true, "4", page, size, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (CheckUtil.isEmpty(e)) {
                    Lg.d("result", "HOrderCancelFragment===result===" + result);
                    if (!CheckUtil.isEmpty(result)) {
                        List<OrderEntity> list = OrderEntity.getOrderList(result);
                        // Fewer than size rows marks the last page: 13 of 20 ends paging. A full
                        // final page of 20 keeps isEnd false, so one more load gets 0 rows and
                        // then ends it.
                        if (list.size() < size) {
                            isEnd = true;
                            fra_cancel_order_list.showOrHideFooter(false);
                        } else {
                            isEnd = false;
                            fra_cancel_order_list.showOrHideFooter(true);
                        }
                        // isCache picks the list, so cached rows and network rows for the same
                        // page don't pile into one list.
                        if (isCache) {
                            cacheList.addAll(list);
                            adapter.resetData(cacheList, TYPE);
                        } else {
                            orderList.addAll(list);
                            adapter.resetData(orderList, TYPE);
                        }


                    } else {
                        // An empty body is treated as the end of the list.
                        isEnd = true;
                        fra_cancel_order_list.showOrHideFooter(false);
                    }
                    //回调401
                    if (code == 401) {
                        // Code 401 sends the user to login; this is checked only when the request
                        // raised no exception.
                        IntentLogin();
                    }
                }
            }
        });
    }

    /**
     * Both lists are emptied so a reload from page 1 does not append to old rows.
     */
    private void clearData() {
        cacheList.clear();
        orderList.clear();
    }
}

/*
 * Lists orders fetched from SalonLoading with status "1", a page at a time, in a pull-to-refresh
 * XListView. onResume and pull-to-refresh clear the held rows and reload page 1, and load-more
 * requests the next page until a page shorter than size sets isEnd. The callback appends each page
 * to cacheOrderEntityList or orderEntityList, chosen by isCache, and passes that list with TYPE to
 * the shared WaitOrderAdapter. Tapping an order opens HOrderDetailActivity with the order id.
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

public class HOrderWaitFragment extends BaseFragment {
    /**
     * View type handed to WaitOrderAdapter.resetData on every update.
     */
    public static final int TYPE = 0;
    public static final int INTENT_TYPE = 1;
    private XListView fra_wait_horder_list;
    /**
     * Refers to the fragment most recently built by getInstance.
     */
    public static HOrderWaitFragment instance;
    private List<OrderEntity> cacheOrderEntityList = new ArrayList<OrderEntity>();
    /**
     * Network rows; cacheOrderEntityList holds rows the loader flagged as cached.
     */
    private List<OrderEntity> orderEntityList = new ArrayList<OrderEntity>();
    private WaitOrderAdapter adapter;
    /**
     * 1-based page number; size is rows requested per page.
     */
    private int page = 1;
    private int size = 20;
    private boolean isEnd = false;//是否是最后一页

    /**
     * Every call creates a new fragment and replaces the static instance.
     */
    public static HOrderWaitFragment getInstance() {
        instance = new HOrderWaitFragment();
        return instance;
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_wait_horder, null);
    }

    @Override
    public void initWidget(View view) {
        fra_wait_horder_list = (XListView) view.findViewById(R.id.fra_wait_horder_list);
        adapter = new WaitOrderAdapter(getActivity(), new WaitOrderAdapter.OrderListListener() {
            @Override
            public void orderList(OrderEntity entity) {
                Intent intent = new Intent(getActivity(), HOrderDetailActivity.class);
                // Passes the order id under the extra key "entity".
                intent.putExtra("entity", entity.id);
                startActivity(intent);
            }

            @Override
            public void orderProjectIcon(OrderEntity entity) {

            }
        });
        fra_wait_horder_list.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        //刷新
        fra_wait_horder_list.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearData();
                page = 1;
                getData();
            }
        });

        //加载更多
        fra_wait_horder_list.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After isEnd is set, load-more hides the footer and makes no request.
                if (!isEnd) {
                    // Incremented first so that the request carries the next page number: after
                    // page 1 it asks for page 2.
                    page++;
                    getData();
                    fra_wait_horder_list.showOrHideFooter(true);
                } else {
                    fra_wait_horder_list.showOrHideFooter(false);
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
        // Stops the pull indicator as soon as a request starts.
        fra_wait_horder_list.stopRefresh();
        SalonLoading.getInstance().haird_order_hp(context, true, "1", page, size, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (CheckUtil.isEmpty(e)) {
                    Lg.d("result", "HOrderWaitFragment===result===" + result);
                    if (!CheckUtil.isEmpty(result)) {
                        List<OrderEntity> list = OrderEntity.getOrderList(result);
                        // A page shorter than size ends paging, for example 5 of 20. A full last
                        // page keeps isEnd false until one further load brings 0 rows.
                        if (list.size() < size) {
                            isEnd = true;
                            fra_wait_horder_list.showOrHideFooter(false);
                        } else {
                            isEnd = false;
                            fra_wait_horder_list.showOrHideFooter(true);
                        }
                        // isCache decides which list grows; the adapter always shows the list just
                        // appended to.
                        if (isCache) {
                            cacheOrderEntityList.addAll(list);
                            adapter.resetData(cacheOrderEntityList, TYPE);
                        } else {
                            orderEntityList.addAll(list);
                            adapter.resetData(orderEntityList, TYPE);
                        }

                    } else {
                        // An empty body ends paging and hides the footer.
                        isEnd = true;
                        fra_wait_horder_list.showOrHideFooter(false);
                    }
                }
            }
        });
    }

    /**
     * Clears both lists so that a page-1 reload does not append to stale rows.
     */
    private void clearData() {
        cacheOrderEntityList.clear();
        orderEntityList.clear();
    }


}

/*
 * Lists orders fetched from SalonLoading with status "3", a page at a time, in a pull-to-refresh
 * XListView. onResume and pull-to-refresh both clear the held rows and reload from page 1, while
 * load-more asks for the next page until a short page sets isEnd. Each callback appends the page
 * either to cacheList or to orderList, chosen by isCache, and passes that list with TYPE to the
 * shared WaitOrderAdapter. Tapping an order opens HOrderDetailActivity with its id.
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

public class HOrderCompleteFragment extends BaseFragment {
    private XListView fra_complete_order_list;
    /**
     * View type passed to WaitOrderAdapter.resetData on every update.
     */
    public static final int TYPE = 1;
    public static final int INTENT_TYPE = 2;
    /**
     * Holds the fragment most recently created by getInstance.
     */
    public static HOrderCompleteFragment instance;
    private List<OrderEntity> cacheList = new ArrayList<OrderEntity>();
    /**
     * Network rows; cacheList holds rows that the loader reported as cached.
     */
    private List<OrderEntity> orderList = new ArrayList<OrderEntity>();
    private WaitOrderAdapter adapter;
    /**
     * 1-based page number; size is rows requested per page.
     */
    private int page = 1;
    private int size = 20;
    private boolean isEnd = false;//是否是最后一页

    /**
     * Always builds a new fragment and overwrites the static instance.
     */
    public static HOrderCompleteFragment getInstance() {
        instance = new HOrderCompleteFragment();
        return instance;
    }


    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_complete_horder, null);
    }

    @Override
    public void initWidget(View view) {
        fra_complete_order_list = (XListView) view.findViewById(R.id.fra_complete_order_list);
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
        fra_complete_order_list.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        //刷新
        fra_complete_order_list.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearData();
                page = 1;
                getData();
            }
        });

        //加载更多
        fra_complete_order_list.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once isEnd is set, load-more only hides the footer and sends no request.
                if (!isEnd) {
                    // Incremented before the request, so the request after page 1 asks for page 2.
                    page++;
                    getData();
                    fra_complete_order_list.showOrHideFooter(true);
                } else {
                    fra_complete_order_list.showOrHideFooter(false);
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
        // Ends the pull indicator at the start of each request.
        fra_complete_order_list.stopRefresh();
        SalonLoading.getInstance().haird_order_hp(context, true, "3", page, size, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (CheckUtil.isEmpty(e)) {
                    Lg.d("result", "HOrderCompleteFragment===result===" + result);
                    if (!CheckUtil.isEmpty(result)) {
                        List<OrderEntity> list = OrderEntity.getOrderList(result);
                        // Fewer than size rows marks the last page, so 7 of 20 stops paging. A
                        // full final page keeps isEnd false until one more load returns 0 rows.
                        if (list.size() < size) {
                            isEnd = true;
                            fra_complete_order_list.showOrHideFooter(false);
                        } else {
                            isEnd = false;
                            fra_complete_order_list.showOrHideFooter(true);
                        }
                        // Cached and network results go to separate lists, and the adapter shows
                        // the one just appended to.
                        if (isCache) {
                            cacheList.addAll(list);
                            adapter.resetData(cacheList, TYPE);
                        } else {
                            orderList.addAll(list);
                            adapter.resetData(orderList, TYPE);
                        }


                    } else {
                        // An empty body ends paging and hides the footer.
                        isEnd = true;
                        fra_complete_order_list.showOrHideFooter(false);
                    }
                    //回调401
                    if (code == 401) {
                        // A 401 code opens login, checked only after an exception-free response.
                        IntentLogin();
                    }
                }
            }
        });

    }

    /**
     * Empties both lists so that reloading page 1 starts from no rows.
     */
    private void clearData() {
        cacheList.clear();
        orderList.clear();
    }
}

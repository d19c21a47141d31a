/*
 * Shows a paged list of one customer's past orders, keeping only those handled by the logged-in
 * hairdresser. The customer id and nickname arrive as intent extras. initWidget requests page 1.
 * Pull-to-refresh clears both lists and reloads page 1, and load-more bumps page unless isEnd is
 * set. The callback sets isEnd from the page size, appends matches to list or list_cache depending
 * on isCache, and pushes the whole list to the adapter. Tapping a row opens the order detail
 * screen with that order's id, and a 401 code sends the user to login.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderDetailActivity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.HistoryAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

public class MyCusHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private HistoryAdapter historyAdapter;
	private XListView lv_my_cus_history;
	/**
	 * Network results accumulated across pages; list_cache does the same for cached results, so
	 * cached and fresh rows are never mixed in one list.
	 */
	private List<OrderEntity> list = new ArrayList<OrderEntity>();
	private List<OrderEntity> list_cache = new ArrayList<OrderEntity>();
	/**
	 * page is 1-based, and size is both the page size sent to the server and the threshold that
	 * decides whether more pages exist.
	 */
	int page = 1;
	int size = 20;
	boolean isEnd = false;
	String id = "";
	public final static  String  KEY_CUS_ID= "key_cus_id";
	public final static  String  KEY_CUS_NICK= "key_cus_nick";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_history);
	}

	@Override
	protected void initHeader() {
		this.showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// With no nickname extra, the title stays whatever showTitle last set.
		String txt =this.getIntent().getStringExtra(KEY_CUS_NICK);
		if (!CheckUtil.isEmpty(txt)){
			this.showTitle(txt + "的历史订单");
		}

	}

	@Override
	protected void initWidget() {
		lv_my_cus_history = (XListView) this.findViewById(R.id.lv_my_cus_history);
		// The footer stays hidden until a full page comes back.
		lv_my_cus_history.showOrHideFooter(false);
		historyAdapter = new HistoryAdapter(getApplicationContext());
		lv_my_cus_history.setAdapter(historyAdapter);
		id = this.getIntent().getStringExtra(KEY_CUS_ID);
		// Without a customer id no request is made and the list stays empty.
		if (!CheckUtil.isEmpty(id)) {
			list.clear();
			list_cache.clear();
			page = 1;
			Lg.d("history——id", id);
			getNet(page, id);
		}

	}

	/**
	 * Requests one page of this customer's orders and keeps only those whose hairdresser id equals
	 * the stored login id. Cached and network results build separate lists; item clicks read the
	 * row the adapter shows.
	 */
	private void getNet(final int _page, String _id) {
		lv_my_cus_history.stopRefresh();

		SalonLoading.getInstance().get_cus_order_list_hp(this, _id, _page, size,
				new SalonRequest.SalonRequestCallback() {
					@Override
					public void requestSuccess(Exception e, int code,
											   String result, boolean isCache) {
						Lg.d("GET_CUS_order_list_hpL:", result + "---->e" + e);
						if (CheckUtil.isEmpty(e) && !CheckUtil.isEmpty(result)) {
							// 1.获取服务器返回数据实体list
							List<OrderEntity> list_single = OrderEntity
									.getOrderList(result);
							List<OrderEntity> list_single_select = new ArrayList<OrderEntity>();
							// 2.获取该客户所有订单 与当前造型师id相匹配的订单
							if (!CheckUtil.isEmpty(list_single)) {
								for (int i = 0; i < list_single.size(); i++) {
									if (list_single
											.get(i)
											.hairdresser
											.id
											.equals(PreferencesUtil
													.getPreferences("login_id",
															""))) {
										list_single_select.add(list_single
												.get(i));
									}
								}
							}

							// 3.判断数据加载完毕
							if (list_single.size() < size) {
								// The end test counts orders before filtering. For example, 20
								// returned with 3 matching still counts as a full page, so
								// load-more stays on; 12 returned ends paging even if all 12
								// match.
								isEnd = true;
								lv_my_cus_history.showOrHideFooter(false);
							} else {
								isEnd = false;
								lv_my_cus_history.showOrHideFooter(true);
							}

							if (isCache) {
								// When no order on this page matches, the adapter still gets the
								// rows gathered so far and the toast shows, even on later pages.
								if (CheckUtil.isEmpty(list_single_select)) {
									historyAdapter.resetData(list_cache);
									ToastUtil.toast("暂时没有历史订单");
									return;
								}
								list_cache.addAll(list_single_select);
								historyAdapter.resetData(list_cache);

							} else {
								if (CheckUtil.isEmpty(list_single_select)) {
									historyAdapter.resetData(list);
									ToastUtil.toast("暂时没有历史订单");
									return;
								}
								list.addAll(list_single_select);
								historyAdapter.resetData(list);

							}

						} else {
							// A failed or empty response also stops paging.
							isEnd = true;
							lv_my_cus_history.showOrHideFooter(false);

						}
						// Checked after the data handling, so a 401 response with a body is parsed
						// first and then redirects to login.
						if (code == 401) {
							IntentLogin();
						}

					}
				});

	}

	@Override
	protected void setWidgetState() {
		lv_my_cus_history
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long rowId) {
						Lg.d("点的是我", position + "");
						Intent intent = new Intent(getApplicationContext(),
								HOrderDetailActivity.class);
						// The order the adapter shows at position, from list or list_cache; the header
						// and footer rows hold none.
						OrderEntity row = (OrderEntity) adapterView.getItemAtPosition(position);
						if (CheckUtil.isEmpty(row))
							return;
						if (!CheckUtil.isEmpty(row.id)) {
							Lg.d("before_id:", row.id);
							intent.putExtra("entity", row.id);
						}
						startActivity(intent);

					}
				});
		lv_my_cus_history.setOnRefreshListener(new XListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Both lists are emptied so page 1 replaces rather than appends.
				list.clear();
				list_cache.clear();
				page = 1;

				getNet(page, id);
			}
		});
		lv_my_cus_history.setOnLoadMoreListener(true,
				new XListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {

						// Once a short page has arrived, load-more only hides the footer and sends
						// no request.
						if (isEnd) {
							lv_my_cus_history.showOrHideFooter(false);
						} else {

							lv_my_cus_history.showOrHideFooter(true);
							// page is advanced before the request. For example, after page 1 the
							// next call asks for page 2.
							page++;
							getNet(page, id);
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
	}

}

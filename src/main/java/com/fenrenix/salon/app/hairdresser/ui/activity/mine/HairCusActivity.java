/*
 * Shows the signed-in hairdresser's customers as a paged list that can be sorted by visit time or
 * by pay count. The first page is requested from initWidget, sorted by time. A pull-to-refresh or
 * a tap on either sort tab clears both row lists, resets page to 1 and requests again. Load-more
 * asks for the next page unless isEnd is set. Each response is appended to list_cache or list,
 * depending on whether it came from cache, and that list is rebound to the adapter. Adapter
 * callbacks open the messaging app for a customer or that customer's history screen.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.MyCusEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.CusAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

public class HairCusActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_hair_cus_by_time, tv_hair_cus_by_count;

	private XListView lv_hair_my_cus;
	private CusAdapter adapter;

	private List<MyCusEntity> list = new ArrayList<MyCusEntity>();
	/**
	 * Rows from cached responses build up apart from network rows, and the adapter is handed
	 * whichever list the latest response fed.
	 */
	private List<MyCusEntity> list_cache = new ArrayList<MyCusEntity>();
	/**
	 * Set when a page comes back short or the request fails; while true, load-more only hides the
	 * footer.
	 */
	private boolean isEnd = false;
	int page = 1;
	int size = 20;
	/**
	 * Sort key sent to get_cus_list: "time" or "payCount".
	 */
	String sort = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hair_my_cus);
	}

	@Override
	protected void initHeader() {
		showLeftButton(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		showTitle(R.string.act_hair_my_customer);
	}

	@Override
	protected void initWidget() {
		tv_hair_cus_by_time = (TextView)findViewById(R.id.tv_hair_cus_by_time);
		tv_hair_cus_by_count = (TextView)findViewById(R.id.tv_hair_cus_by_count);

		lv_hair_my_cus = (XListView)findViewById(R.id.lv_hair_my_cus);
		// The footer stays hidden until a full page suggests more rows may exist.
		lv_hair_my_cus.showOrHideFooter(false);
		adapter = new CusAdapter(getApplicationContext(), new CusAdapter.SmsAlertListener() {
			@Override
			public void clickAlert(int position) {
			  	// The row the adapter shows, whether from list or list_cache.
			  	MyCusEntity row = (MyCusEntity) adapter.getItem(position);
			  	if(!CheckUtil.isEmpty(row)){
			  		if(!CheckUtil.isEmpty(row.customer.mobile))
			  			sendSms(getApplicationContext(),row.customer.mobile, "短信alert!");
			  	}
			}

			@Override
			public void clickItem(MyCusEntity row) {
				Intent intent = new Intent(getApplicationContext(), MyCusHistoryActivity.class);
				// Both extras are added only when id and nick are both non-empty; otherwise the
				// history screen starts with neither.
				if(!CheckUtil.isEmpty(row.customer.id) && !CheckUtil.isEmpty(row.customer.nick)) {
					intent.putExtra("key_cus_id",row.customer.id);
					Lg.d("my_cus_before_id:",row.customer.id);
					intent.putExtra("key_cus_nick",row.customer.nick);
				}
				startActivity(intent);
			}
		});
		lv_hair_my_cus.setAdapter(adapter);

		// Default ordering; the lists are cleared so the first page starts from empty.
		sort = "time";
		list_cache.clear();
		list.clear();
		netData(page,sort);
	}

	public static void sendSms(Context context, String num, String content) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("smsto:" + num);
		intent.setType("vnd.android-dir/mms-sms");
		intent.setData(uri);
		intent.putExtra("sms_body", content);
		// A non-Activity context, such as the application context passed by clickAlert, needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void netData(int _page,String _sort) {

		SalonLoading.getInstance().get_cus_list(this, _sort, _page, size, new SalonRequest.SalonRequestCallback() {
			@Override public void requestSuccess(Exception e, int code, String result, boolean isCache) {

				Lg.d("my_cus_list:", result + "---->e:" + e);

				// Ends the refresh indicator whatever the outcome.
				lv_hair_my_cus.stopRefresh();

				if(CheckUtil.isEmpty(e) && !CheckUtil.isEmpty(result)) {

					List<MyCusEntity> pageList = MyCusEntity.getObjectData(result);

					// With size 20, a page of 12 rows marks the end and hides the footer. A page
					// of exactly 20 keeps load-more available, even if the next request returns
					// nothing.
					if (pageList.size() < size) {

						isEnd = true;
						lv_hair_my_cus.showOrHideFooter(false);
					} else {
						isEnd = false;
						lv_hair_my_cus.showOrHideFooter(true);
					}

					// A cached page and a live page of the same request go to different lists, so
					// rows are not doubled when both arrive.
					if (isCache) {
						list_cache.addAll(pageList);
						adapter.reSetData(list_cache);
					} else {
						list.addAll(pageList);
						adapter.reSetData(list);
					}

				}else {
					// An exception or an empty body is treated as the end of the list.
					isEnd = true;
					lv_hair_my_cus.showOrHideFooter(false);
				}

				// A 401 sends the user to log in, whichever branch ran above.
				if (code == 401)	IntentLogin();
			}
		});

	}

	@Override
	protected void setWidgetState() {
		lv_hair_my_cus.setOnRefreshListener(new XListView.OnRefreshListener() {
			@Override public void onRefresh() {
				// Refresh keeps the current sort and starts again from page 1.
				list_cache.clear();
				list.clear();
				page = 1;
				netData(page,sort);
			}
		});

		lv_hair_my_cus.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
			@Override public void onLoadMore() {
				if (isEnd) {
					lv_hair_my_cus.showOrHideFooter(false);
				} else {
					lv_hair_my_cus.showOrHideFooter(true);
					// The page is advanced before the request, so the next call asks for the
					// following page.
					page++;
					netData(page,sort);
				}
			}
		});

		tv_hair_cus_by_time.setOnClickListener(this);
		tv_hair_cus_by_count.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_hair_cus_by_time:
				// Recolors the tabs, then repeats the reset done in initWidget with the new sort
				// key.
				sortByTime();
				sort = "time";
				list_cache.clear();
				list.clear();
				page = 1;
				netData(page,sort);
				break;
			case R.id.tv_hair_cus_by_count:
				sortByCount();
				sort = "payCount";
				list_cache.clear();
				list.clear();
				page = 1;
				netData(page,sort);
				break;
			default:
				break;
		}
	}

	private void sortByCount() {
		// The price-font color marks the active tab and the nick-font color the inactive one.
		tv_hair_cus_by_time.setTextColor(getResources().getColor(R.color.fra_hhome_txt_user_nick_font));
		tv_hair_cus_by_count.setTextColor(getResources().getColor(R.color.fra_hhome_txt_price_font));
	}

	private void sortByTime() {
		tv_hair_cus_by_time.setTextColor(getResources().getColor(R.color.fra_hhome_txt_price_font));
		tv_hair_cus_by_count.setTextColor(getResources().getColor(R.color.fra_hhome_txt_user_nick_font));
		sortTime();
	}

	private void sortTime() {
	}
}

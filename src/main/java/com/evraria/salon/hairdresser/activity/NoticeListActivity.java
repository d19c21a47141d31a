/*
 * Lists hairdresser notices page by page and marks the ones the user has opened. Read notice ids
 * are loaded from preferences as one comma-separated string, added to in memory as rows are
 * tapped, and written back in onDestroy. The adapter asks for pages through loadNextData, which
 * sends the notice-list request; its callback appends the parsed page on flag 200, otherwise
 * appends null with true, then ends the refresh. Tapping a row marks it read, redraws the list and
 * opens NoticeDetailWebActivity with the model.
 */
package com.evraria.salon.hairdresser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.evraria.salon.annotation.InjectUtils;
import com.evraria.salon.annotation.InjectView;
import com.evraria.salon.base.adapter.BasicDSAdapter;
import com.evraria.salon.base.model.BaseListModel;
import com.evraria.salon.base.ui.BaseListActivity;
import com.evraria.salon.model.NoticeModel;
import com.evraria.salon.util.Collection2Utils;
import com.evraria.salon.util.ModelParser;
import com.evraria.salon.util.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeListActivity extends BaseListActivity {

	/**
	 * Preference中的readednoticeid这个key来区别已读未读
	 */
	public static final String READEDNOTICEID = "readednoticeid";
	private NoticeAdapter adapter;
	/**
	 * onItemClick adds an id only when it is absent.
	 */
	private ArrayList<String> readedNoticeIds;//已读的notice的id
	/**
	 * Raw preference string as read in initData; it is not updated afterwards.
	 */
	private String readedNoticeIdStr = "";
	private Date date; 
	/**
	 * The "yy/MM/dd" formatter both displays dates and, in getItemView, cuts the current time back
	 * to the start of the day in the device time zone.
	 */
	private SimpleDateFormat simpleDateFormat;
	
	@Override
	public void setupView() {
		super.setupView();
		// Must run before the adapter exists, since getItemView uses the formatter and the id
		// list.
		initData();
		adapter = new NoticeAdapter();
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(0);
		mListView.setDivider(null);
		findViewById(R.id.ptr_frame_layout).setBackgroundColor(getResources().getColor(R.color.white));
	}
	
	@SuppressWarnings("unchecked")
	private void initData(){
		readedNoticeIds = new ArrayList<String>();
		readedNoticeIdStr = PreferencesUtils.getString(this, READEDNOTICEID, "");
		// An empty stored string keeps the empty list created above.
		if(!CheckUtil.isEmpty(readedNoticeIdStr)){
			readedNoticeIds = Collection2Utils.toArrayList(readedNoticeIdStr, ",");
		}
		date = new Date();
		simpleDateFormat = new SimpleDateFormat("yy/MM/dd");
	}
	
	private void getNoticeData(final int startId,final String nextPageId) {
		String hairdresserId = PreferencesUtil
				.getPreferences("get_hairdresser", "");
		SalonLoading.getInstance().get_hairdresser_notice_list(this, false, startId, nextPageId, hairdresserId, new SalonRequest.SalonRequestCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void requestSuccess(Exception e, int flag, String result, boolean isFromLocalCache) {
				BaseListModel<NoticeModel> noticeListModel = ModelParser.parseListModel(result, NoticeModel.class);
				// The result is parsed before the flag is checked, but the parsed page is appended
				// only when the flag is 200.
				if(flag == 200){
					adapter.appendList(noticeListModel);
				}else{
					adapter.appendList(null,true);
				}
				// Runs on both paths, so the refresh ends whatever the outcome.
				refreshComplete();
			}
		});
	}

	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		NoticeModel nm = (NoticeModel) adapter.getItem(position);
		// A non-empty list gets the id only if it is absent; an empty list is replaced by a new
		// one holding just this id; a null model marks nothing but still opens the detail screen.
		if (!CheckUtil.isEmpty(readedNoticeIds) && !CheckUtil.isEmpty(nm)) {
			if (!readedNoticeIds.contains(nm.getId()))
				readedNoticeIds.add(nm.getId());
		} else if (CheckUtil.isEmpty(readedNoticeIds) && !CheckUtil.isEmpty(nm)) {
			readedNoticeIds = new ArrayList<String>();
			readedNoticeIds.add(nm.getId());
		}
		// Redraws at once, so the tapped row loses its red dot before the detail screen opens.
		adapter.notifyDataSetChanged();
		Intent intent=new Intent(this, NoticeDetailWebActivity.class);
		intent.putExtra(NoticeDetailWebActivity.EXTRA_NOTICE_MODEL, nm);
		this.startActivity(intent);
	}
	
	class NoticeAdapter extends BasicDSAdapter<NoticeModel>{
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent){
			NoticeModel nm = (NoticeModel) getItem(position);
			Holder holder;
			// New rows are inflated and injected once, and the holder is kept in the tag for
			// reuse.
			if(CheckUtil.isEmpty(convertView)){
				convertView = LayoutInflater.from(NoticeListActivity.this).inflate(R.layout.item_hairdresser_notice, parent, false);
				holder = new Holder();
				InjectUtils.inject(holder,convertView);
				convertView.setTag(holder);
			}else{
				holder  = (Holder) convertView.getTag();
			}
			holder.item_notice_title_txt.setText(nm.getTitle());
			String noticeDate = simpleDateFormat.format(new Date(nm.getCt()));
			String nowDate = simpleDateFormat.format(new Date());
			long nowTime = 0l;
			try {
				// Formatting and parsing back through "yy/MM/dd" drops the time of day, so nowTime
				// is the start of today.
				nowTime = simpleDateFormat.parse(nowDate).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// With T as today's start, a notice at T+3h gives a negative difference and shows
			// "今天", one at T−5h is under a day and shows "昨天", and one at T−30h shows its
			// formatted date; a difference of exactly 0 also shows the date.
			if(nowTime-nm.getCt()<0){
				holder.item_notice_time_txt.setText("今天");
			}else if(nowTime-nm.getCt()<24*60*60*1000&&nowTime-nm.getCt()>0){
				holder.item_notice_time_txt.setText("昨天");
			}else{
				holder.item_notice_time_txt.setText(noticeDate);
			}
			holder.item_notice_content_txt.setText(nm.getContent());

			// Read rows hide the dot and grey the title; all other rows show the dot and a dark
			// title.
			if (!CheckUtil.isEmpty(readedNoticeIds)&& readedNoticeIds.contains(nm.getId())) {
				holder.item_redpoint_iv.setVisibility(View.INVISIBLE);
				holder.item_notice_title_txt.setTextColor(Color.parseColor("#9b9b9b"));
			} else {
				holder.item_redpoint_iv.setVisibility(View.VISIBLE);
				holder.item_notice_title_txt.setTextColor(Color.parseColor("#333333"));
			}
			return convertView;
		}
		
		@Override
		public void loadNextData(int startId, String nextPageId) {
			getNoticeData(startId, nextPageId);
		}
		
		@Override
		protected View getEmptyView(String msg, ViewGroup parent, View convertView) {
			// The tag is compared by reference with EMPTY; a recycled view that is not the empty
			// view is dropped, so the empty layout is inflated fresh.
			if(convertView != null && convertView.getTag() != EMPTY){
            	convertView = null;
            }
            if(convertView == null){
            	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_adapter_empty, parent, false);
            	// The tag marks the view, so the next call can reuse it.
            	convertView.setTag(EMPTY);
            }
            return convertView;
		}
	}
	
	/**
	 * InjectUtils fills these fields from each row's view ids.
	 */
	static class Holder{
		@InjectView(R.id.item_notice_title_txt)TextView item_notice_title_txt;
		@InjectView(R.id.item_notice_time_txt)TextView item_notice_time_txt;
		@InjectView(R.id.item_notice_content_txt)TextView item_notice_content_txt;
		@InjectView(R.id.item_redpoint_iv)ImageView item_redpoint_iv;
	}

	@Override
	protected boolean canRefresh() {
		return true;
	}

	@Override
	protected void onPullToRefresh() {
		adapter.pullToRefresh();
	}
	
	@Override
	public boolean canBack() {
		// Sets RESULT_OK every time canBack is consulted, before the base decision is returned.
		setResult(Activity.RESULT_OK);
		return super.canBack();
	}
	
	@Override
	protected void onDestroy() {
		// Saved before super.onDestroy, joined with commas, which is the format initData reads
		// back.
		PreferencesUtils.putString(this, READEDNOTICEID, Collection2Utils.toStr(readedNoticeIds,","));
		super.onDestroy();
	}
	
}

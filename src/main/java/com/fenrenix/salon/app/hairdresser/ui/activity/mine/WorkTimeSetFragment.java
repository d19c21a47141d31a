/*
 * Lists the rest days fetched from the server and lets the user delete one. When the fragment is
 * built with a picked date, it also checks and adds that date as a rest day. initData fetches the
 * list through getRestDay, which parses the bracketed response into raw entries and hands them to
 * setAddXML to build one row each. initWidget turns a non-empty year, month and day into a
 * yyyy-MM-dd string and sends it to addCheckRestDay_hp. A passing check opens a confirmation and
 * then calls addRestDay. Successful deletions and additions call getRestDay again so the rows are
 * rebuilt from the server. Confirmations go through showDialog and its DialogListener.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.MsgInfoEntity;
import com.fenrenix.salon.app.lib.net.loadbuilder.LibraryLoadingCallback;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 休息日设置
 */
@SuppressLint("ValidFragment")
public class WorkTimeSetFragment extends BaseFragment {
	private LinearLayout fra_work_time_set_add;

	View timeView;
	/**
	 * Holds the most recently built dialog. Its button handlers dismiss whatever this field refers
	 * to at click time.
	 */
	Dialog dialog=null;
	private String year,month,day;
	/**
	 * The yyyy-MM-dd date built in initWidget. The add check and its confirmation use the method
	 * parameter of the same name.
	 */
	private String data;

		/**
		 * If any of the three parts is empty, the fragment stays in list-only mode (see
		 * initWidget).
		 */
		public WorkTimeSetFragment(String year,String month,String day){
			this.year=year;
			this.month=month;
			this.day=day;
		}

	public static WorkTimeSetFragment getInStance(String year,String month,String day) {

		return new WorkTimeSetFragment(year,month,day);
	}

	@Override
	public View onCreateView() {
		return View.inflate(getActivity(), R.layout.fra_work_time_set,
				null);
	}

	@Override
	public void initWidget(View view) {
		fra_work_time_set_add = (LinearLayout) view
				.findViewById(R.id.fra_work_time_set_add);
		fra_work_time_set_add.removeAllViews();

		// Each part keeps only the text before its unit character, and a single-digit month or day
		// gets a leading zero. For example, month "3月" and day "9日" become "03" and "09", joined
		// after the year with hyphens.
		if(!CheckUtil.isEmpty(year) && !CheckUtil.isEmpty(month) && !CheckUtil.isEmpty(day)){
			String[] yearStr=year.split("年");
			Log.d("WorkTimeSetFragment====","week=="+yearStr[0]);
			String[] monthStr=month.split("月");
			Log.d("WorkTimeSetFragment====","week=="+monthStr[0]);
			String[] dayStr=day.split("日");

			String monthString=null;
			String dayString=null;

			if(monthStr[0].length()<2){
				monthString="0"+monthStr[0];
			}else{
				monthString=monthStr[0];
			}

			if(dayStr[0].length()<2){
				dayString="0"+dayStr[0];
			}else{
				dayString=dayStr[0];
			}

			data=yearStr[0]+ "-"+monthString+"-"+dayString;

			addCheckRestDay_hp(data);

		}

	}



	@Override
	public void addListener() {

	}

	@Override
	public void initData() {
		getRestDay();

	}

	// 填充休息日列表
	private void setAddXML(List<String> list) {

		// Clears the container first so that a refetch replaces the rows instead of appending to
		// them.
		fra_work_time_set_add.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Skips empty entries and a literal pair of quote marks, which is what a response of
			// [""] leaves after getRestDay strips the brackets.
			if(!CheckUtil.isEmpty(list.get(i)) && !list.get(i).equals("\"\"")) {
				View handlerView = View.inflate(getActivity(),
						R.layout.fra_work_time_set_restday, null);
				RelayoutViewTool.relayoutViewWithScale(handlerView,
						Salon.screenWidthScale);
				final TextView set_restday_date = (TextView) handlerView
						.findViewById(R.id.set_restday_date);
				final TextView set_reatday_week = (TextView) handlerView
						.findViewById(R.id.set_reatday_week);
				final LinearLayout set_restday_cancel = (LinearLayout) handlerView
						.findViewById(R.id.set_restday_cancel);

				// Each entry is read as a long timestamp, so a non-numeric entry throws
				// NumberFormatException here.
				String dateText = DateUtils.getDateStr(Long.parseLong(list.get(i)), DateUtils.FORMATOR_YMD_1);
				set_restday_date.setText(dateText + "");
				// The weekday label comes from getWeekDay, which yields an empty string if this
				// text is not in yyyy-MM-dd form.
				set_reatday_week.setText(getWeekDay("" + DateUtils.getDateStr(Long.parseLong(list.get(i)), DateUtils.FORMATOR_YMD_1)));
				set_restday_cancel.setTag(i);
				set_restday_date.setTag(i);
				set_restday_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The date sent for deletion is the formatted text shown in the row, not
						// the raw timestamp.
						final String deleteDate = set_restday_date.getText().toString();

						showDialog(getActivity(), new DialogInfoEntity("", "您将删除休息日" + deleteDate + "，删除后，" + deleteDate + "日的预约时间对所有用户开放，是否确定?", "否", "是"), new DialogListener() {
							@Override
							public void clickCancel() {
							}

							@Override
							public void clickConfirm() {

								Lg.d("deleteDate", "deleteDate==" + deleteDate);
								deleteRestDay(deleteDate);



							}
						});

					}
				});

				fra_work_time_set_add.addView(handlerView);
			}
		}
	}

	// 根据日期取得星期几
	public String getWeekDay(String DateStr) {
		// Pattern "E" gives the short weekday name in the default locale. A parse failure is
		// printed and leaves the result empty.
		SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatD = new SimpleDateFormat("E");
		String weekDay = "";
		try {
			Date d = formatYMD.parse(DateStr);
			weekDay = formatD.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekDay;
	}

	private void getRestDay() {
		SalonLoading.getInstance().getRestDay_hp(context,true, new SalonRequest.SalonRequestCallback() {
			@Override
			public void requestSuccess(Exception e, int code, String result,boolean isCache) {
				// An exception is only logged, and handling still goes on by the code.
				if(!CheckUtil.isEmpty(e))
				{
					Lg.d("error", "excaption"+e);
				}
				Lg.d("WorkTimeSetFregment","result=="+result);
				if (code == 200) {
					// A body of two characters or fewer, such as "[]", counts as no rest days and
					// clears the rows. Otherwise "[a,b]" becomes the entries a and b.
					if (result.length() > 2) {
						String[] time = result.substring(1, result.lastIndexOf("]")).split(",");
						if (!CheckUtil.isEmpty(time)) {
							List<String> timeList = new ArrayList<String>();
							for (int i = 0; i < time.length; i++) {
								timeList.add(time[i]);
								Lg.d("json", "jsonArray===" + i + "===" + timeList.get(i));
							}
							if (!CheckUtil.isEmpty(timeList)) {
								setAddXML(timeList);
							}
							else {
								fra_work_time_set_add.removeAllViews();
							}
						}
						else {
							fra_work_time_set_add.removeAllViews();
						}
					}
					else {
						fra_work_time_set_add.removeAllViews();
					}
				}
				else {
					// On a non-200 code the current rows stay as they are and only a toast is
					// shown.
					ToastUtil.toast("获取数据失败");
				}
			}
		});
	}

	private void deleteRestDay(String restDay){
		SalonLoading.getInstance().deleteRestDay_hp(context, true, restDay, new LibraryLoadingCallback() {
			@Override
			public void onCompleted(Exception e, int code, String result) {

				// An exception shows a failure message; the rows stay as they are.
				if (CheckUtil.isEmpty(e)) {
					Lg.d("WorkTimeSetFragment","i=="+code);
					if (code == 200) {
						Lg.d("WorkTimeSetFragment","i=="+code);
						ToastUtil.toast("取消成功");
						// Refetches so the deleted row disappears, since rows come only from the
						// server list.
						getRestDay();

					} else {
						ToastUtil.toast("取消失败");
					}
				} else {
					ToastUtil.toast("取消失败,请稍后重试");
				}

			}
		});
	}

	private void addRestDay(String restDay){
		SalonLoading.getInstance().addRestDay_hp(context, true, restDay, new SalonRequest.SalonRequestCallback() {
			@Override
			public void requestSuccess(Exception e, int code, String result,boolean isCache) {
				// On success the list is refetched so the new rest day appears as a row.
				if(!CheckUtil.isEmpty(e)){
					ToastUtil.toast("添加失败,请稍后重试");

				}else{
					Lg.d("WorkTimeSetFragment","add==result=="+result);
					if(code==200){
						getRestDay();
					}else{
						ToastUtil.toast("添加失败");
					}
				}
			}
		});
	}

	/**
	 * 检查该日期能否设为休息日，可以则弹窗确认添加
	 * @param data
	 */
	private void addCheckRestDay_hp(final String data){
		SalonLoading.getInstance().addCheckRestDay_hp(context, true, data, new SalonRequest.SalonRequestCallback() {
			@Override
			public void requestSuccess(Exception e, int code, String result,boolean isCache) {
				// The exception argument is not checked here. The HTTP code decides first, then
				// the code inside the parsed MsgInfoEntity. An HTTP 200 with a non-200 inner code
				// shows the server's own message.
				switch (code){
					case  200:
						MsgInfoEntity msg = MsgInfoEntity.getObjectData(result);
						switch (msg.code){
							case 200:
								showDialog(context, new DialogInfoEntity("","您将添加"+data+"为休息日，用户将在"+data+"日无法预约，是否确定？", "否", "是"), new DialogListener() {
									@Override
									public void clickCancel() {
									}

									@Override
									public void clickConfirm() {
									addRestDay(data);

									}
								});
								break;
							default:ToastUtil.toast(msg.msg);
								break;
						}
						break;
					default:ToastUtil.toast("服务器忙请稍候重试");
						break;


				}
			}
		});
	}





	/**
	 * Hides the title row, and hides the left button when its text is empty, leaving only the
	 * right button. Each button calls its listener method and then dismisses the dialog stored in
	 * the field.
	 */
	public void showDialog(Context mContext,DialogInfoEntity entity,final DialogListener dialogListener){
		View view = View.inflate(mContext, R.layout.common_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, false);

		TextView common_dialog_content = (TextView)view.findViewById(R.id.common_dialog_content);
		LinearLayout common_dialog_llayout_left = (LinearLayout)view.findViewById(R.id.common_dialog_llayout_left);
		LinearLayout common_dialog_llayout_right = (LinearLayout)view.findViewById(R.id.common_dialog_llayout_right);
		LinearLayout common_dialog_title_layout = (LinearLayout)view.findViewById(R.id.common_dialog_title_layout);

		TextView common_left_bn = (TextView)view.findViewById(R.id.common_left_bn);
		TextView common_right_bn = (TextView)view.findViewById(R.id.common_right_bn);

		common_dialog_title_layout.setVisibility(View.GONE);

		common_dialog_content.setText(entity.message);
		if(CheckUtil.isEmpty(entity.leftButton)){
			common_dialog_llayout_left.setVisibility(View.GONE);
		}else{
			common_dialog_llayout_left.setVisibility(View.VISIBLE);
			common_left_bn.setText(entity.leftButton);
		}

		common_right_bn.setText(entity.rightButton);

		common_dialog_llayout_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogListener.clickCancel();
				dialog.dismiss();
			}
		});
		common_dialog_llayout_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogListener.clickConfirm();
				dialog.dismiss();
			}
		});
	}

	/**
	 * Callback pair for showDialog: clickCancel is called by the left button and clickConfirm by
	 * the right one.
	 */
	public interface DialogListener{
		void clickCancel();
		void clickConfirm();
	}

}

/*
 * Builds two dialogs from inflated layouts: a year/month/day wheel picker for a work date, and a
 * wheel for choosing a refund reason from a list of entries. The shared instance keeps the wheels,
 * the date and weekday labels and a Calendar in fields. The wheel listeners and confirm handlers
 * read these fields. Month and day changes rebuild the "yyyy-MM-dd" label and its weekday; a month
 * change also rebuilds the day list for that month's length. On confirm, a date before today gets
 * a toast; otherwise the suffixed wheel labels go to the listener. Each call to a show method
 * overwrites the fields, so the closures always read the most recent dialog's views.
 */
package com.fenrenix.salon.app.back_customer.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.RefundReasonEntity;
import com.fenrenix.salon.app.back_customer.ui.widget.ArrayWheelAdapter;
import com.fenrenix.salon.app.back_customer.ui.widget.ListWheelAdapter;
import com.fenrenix.salon.app.back_customer.ui.widget.OnWheelChangedListener;
import com.fenrenix.salon.app.back_customer.ui.widget.RefundWheelAdapter;
import com.fenrenix.salon.app.back_customer.ui.widget.SortWheelView;
import com.fenrenix.salon.app.back_customer.ui.widget.WheelView;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkTimeDialogUtil {

	private static WorkTimeDialogUtil instance;
	
	/**
	 * Creates the instance lazily on the first call and returns that same object afterwards.
	 */
	public static WorkTimeDialogUtil getInstance() {
		if (instance == null) {
			instance = new WorkTimeDialogUtil();
		}
		return instance;
	}
	
	/**
	 * 选择工作日期的日历弹窗
	 * @param context
	 * @param workTimeListener
	 */
	public void showTimeDialog(final Activity context,
			final WorkTimeListener workTimeListener) {
		
		View view = View.inflate(context, R.layout.work_time_set_dialog, null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);
		
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		
		// These views go into fields rather than locals because the listeners below read them; a
		// later showTimeDialog call replaces them.
		dialog_year = (WheelView) view.findViewById(R.id.pkyear);
		dialog_month = (WheelView) view.findViewById(R.id.pkmonth_day);
		dialog_day = (WheelView) view.findViewById(R.id.pktime);
		work_time_set_dialog_date = (TextView) view.findViewById(R.id.work_time_set_dialog_date);
		work_time_set_dialog_week = (TextView) view.findViewById(R.id.work_time_set_dialog_week);
		
		
		// Same pattern that getWeekDay parses, so the initial label and its weekday agree.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		String date = sDateFormat.format(new java.util.Date());
		
		work_time_set_dialog_date.setText(date);
		work_time_set_dialog_week.setText(getWeekDay(date));
		
		LinearLayout work_time_set_dialog_unclick = (LinearLayout) view.findViewById(R.id.work_time_set_dialog_unclick);
		Button work_time_set_dialog_commit = (Button) view.findViewById(R.id.work_time_set_dialog_commit);
		
		dialog_year.setVisibleItems(3);
		dialog_month.setVisibleItems(3);
		dialog_day.setVisibleItems(3);
		
		work_time_set_dialog_unclick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		/**
		 * 默认显示的年月日
		 */
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so it serves directly as the month wheel index. DATE is
		// one-based, which is why the day index below is dayC - 1.
		int monthC = calendar.get(Calendar.MONTH);
		int dayC = calendar.get(Calendar.DATE);
		Lg.d("monthC" ,"monthC===" + monthC);
		Lg.d("monthC" ,"dayC===" + dayC);
		
		// The year wheel holds a single entry, the current year, so on confirm its index can only
		// be 0.
		String year = calendar.get(Calendar.YEAR) + "年";
		//***********************年******************************
		final String[] years = new String[]{year};
		dialog_year.setAdapter(new ArrayWheelAdapter<String>(years));
		
		//***********************月******************************
		final String[] months = new String[] {"1月", "2月", "3月", "4月",
				"5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
		dialog_month.setAdapter(new ArrayWheelAdapter<String>(months));
		dialog_month.setCurrentItem(monthC);
		
		//***********************日******************************
		int clickYear = calendar.get(Calendar.YEAR);
		// Recovers the one-based month number from its label, e.g. index 1 → "2月" → split on "月" →
		// 2.
		int clickMonth = Integer.parseInt(months[dialog_month.getCurrentItem()].split("月")[0]);
		int maxDaysByDate = getDaysByYearMonth(clickYear, clickMonth);
		
		List<String> days = new ArrayList<String>();
		// Builds "1日" up to "N日", one label per day of the month, so wheel index i means day i +
		// 1.
		for (int i = 0; i < maxDaysByDate; i++) {
			days.add((i + 1) + "日");
		}
		dialog_day.setAdapter(new ListWheelAdapter<String>(days));
		dialog_day.setCurrentItem(dayC - 1);//-1是因为滚轮下标从0开始
		
		dialog_month.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(Object wheel, int oldValue, int newValue) {
				Log.d("newValue", "new=====" + newValue);
				
				// newValue is the zero-based month index; adding 1 and zero-padding gives the
				// two-digit MM part, e.g. index 2 → "3" → "03".
				String newValueStr = "" + (newValue + 1);
				if (newValueStr.length() < 2) {
					newValueStr = "0" + newValueStr;
				}
				// Reads the day index before the day list is replaced and clamped below.
				String newDay = "" + (dialog_day.getCurrentItem() + 1);
				if (newDay.length() < 2) {
					newDay = "0" + newDay;
				}
				// The year always comes from the Calendar captured when the dialog opened, because
				// the year wheel has only that one entry.
				String dateStr = calendar.get(Calendar.YEAR) + "-" + newValueStr + "-" + newDay;
				work_time_set_dialog_date.setText(dateStr);
				
				work_time_set_dialog_week.setText(getWeekDay(dateStr));
				
				int clickYear = calendar.get(Calendar.YEAR);
				// Converts the zero-based index to the one-based month that getDaysByYearMonth
				// expects.
				int maxDaysByDate = getDaysByYearMonth(clickYear, newValue + 1);
				
				List<String> days = new ArrayList<String>();
				for (int i = 0; i < maxDaysByDate; i++) {
					days.add((i + 1) + "日");
				}
				dialog_day.setAdapter(new ListWheelAdapter<String>(days));
				// After swapping in the new day list the day picked before stays, moved back to the
				// new month's last day where that month is shorter.
				dialog_day.setCurrentItem(Math.min(dialog_day.getCurrentItem(), maxDaysByDate - 1));
			}
		});
		// Rebuilds the label from the current month index and the new day index. The padding is
		// the same as in the month listener.
		dialog_day.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(Object wheel, int oldValue, int newValue) {
				String newValueStr = "" + (dialog_month.getCurrentItem() + 1);
				if (newValueStr.length() < 2) {
					newValueStr = "0" + newValueStr;
				}
				String newDay = "" + (newValue + 1);
				if (newDay.length() < 2) {
					newDay = "0" + newDay;
				}
				String dateStr = calendar.get(Calendar.YEAR) + "-" + newValueStr + "-" + newDay;
				work_time_set_dialog_date.setText(dateStr);
				work_time_set_dialog_week.setText(getWeekDay(dateStr));
			}
		});
		
		
		//点击确定
		work_time_set_dialog_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The past-date check uses the label text rather than the wheels. Today is
				// formatted and then reparsed with the same pattern, so both longs come from
				// strings of the same form.
				String selected = work_time_set_dialog_date.getText().toString();
				long selectedL = DateUtils.getDateLong(selected, DateUtils.FORMATOR_YMD_1);
				String today = DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMD_1);
				long todayL = DateUtils.getDateLong(today, DateUtils.FORMATOR_YMD_1);
				
				// Only strictly earlier dates are refused; picking today passes.
				if (selectedL < todayL) {
					ToastUtil.toast("不能选择之前的时间！");
				} else {
					
					// The listener receives suffixed labels, e.g. "3月" and "15日", not numbers.
					String year = years[dialog_year.getCurrentItem()];
					String month = months[dialog_month.getCurrentItem()];
					// 切换月份后日滚轮会换成新的列表，这里按下标生成
					String day = (dialog_day.getCurrentItem() + 1) + "日";
					Log.d("yaer + month + day =====", "ddd==" + year + month + day);
					
					// With a null listener, the click neither notifies anyone nor dismisses the
					// dialog.
					if (workTimeListener != null) {
						workTimeListener.clickOk(year, month, day);
						dialog.dismiss();
					}
					
				}
				
			}
		});
		
	}
	
	/**
	 * 得到某一年某一月有多少天
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDaysByYearMonth(int year, int month) {
		// Sets day 1 of the target month and rolls DATE back by one. roll wraps inside the month
		// without changing it, landing on the last day: a leap year with month 2 → 29, month 4 →
		// 30.
		Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR, year);
		// Calendar months are zero-based, so a one-based month argument is shifted down.
		calendar.set(Calendar.MONTH, month - 1);
		// Moving to day 1 first keeps the date inside the target month before the roll.
		calendar.set(Calendar.DATE, 1);
		
		calendar.roll(Calendar.DATE, -1);
		
		return calendar.get(Calendar.DATE);
	}
	
	/**
	 * 根据年 月 日  得到星期几
	 * 
	 * @param dateStr
	 * @return
	 */
	public String getWeekDay(String dateStr) {
		
		
		// "E" formats the parsed date as the day-of-week name in the default locale.
		SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat formatD = new SimpleDateFormat("E");
		java.util.Date d;
		String weekDay = "";
		try {
			// Input that does not match yyyy-MM-dd is caught and logged, and the method returns an
			// empty string.
			d = formatYMD.parse(dateStr);
			weekDay = formatD.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return weekDay;
	}
	
	/**
	 * 选择退款原因的弹窗
	 * @param activity
	 * @param list
	 * @param workTimeCause
	 */
	public void showCauseDialog(final Activity activity,List<RefundReasonEntity> list ,final WorkTimeCause workTimeCause) {
		// The wheel shows the entries of list, and the picked index is read back from that same
		// list on confirm.
		View view = View.inflate(activity, R.layout.order_cause_dialog,
				null);
		RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);

		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(activity,
				view, true);

		dialog_cause = (SortWheelView) view.findViewById(R.id.dialog_cause);
		LinearLayout order_cause_dialog_unclick = (LinearLayout) view
				.findViewById(R.id.order_cause_dialog_unclick);

		Button cause_dialog_commit = (Button) view
				.findViewById(R.id.cause_dialog_commit);
		
		List<String> cause = new ArrayList<String>();
		cause.add("对服务不满意");
		cause.add("对发型不满意");
		cause.add("协商一致退款");
		cause.add("没空/不想做");
		cause.add("其他");
		
		// Five rows are visible and the start index is 2; that index is set before the adapter.
		dialog_cause.setVisibleItems(5);
		dialog_cause.setCurrentItem(2);
		dialog_cause.setAdapter(new RefundWheelAdapter<RefundReasonEntity>(list));
		dialog_cause.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(Object wheel, int oldValue, int newValue) {

			}
		});

		order_cause_dialog_unclick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();

			}
		});

		cause_dialog_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (workTimeCause != null) {
					// The current wheel index selects the entry whose msg and id are passed on.
					// The list must hold an entry at that index.
					String cause = list.get(dialog_cause.getCurrentItem()).msg;
					String id = list.get(dialog_cause.getCurrentItem()).id;
					workTimeCause.onClickOk(cause,id);
				}
				
				// Unlike the date dialog, this one is dismissed whether or not a callback is set.
				dialog.dismiss();


			}
		});
	}

	/**
	 * Receives the year, month and day labels with their suffixes as shown on the wheels.
	 */
	public interface WorkTimeListener {
		public void clickOk(String year, String month, String day);
	}
	
	/**
	 * Receives the msg and id of the refund reason entry that was picked.
	 */
	public interface WorkTimeCause {
		public void onClickOk(String cause,String id);
	}

	
	/**
	 * Shared by the show methods and their listener closures; each show call reassigns them.
	 */
	private Calendar calendar;
	private WheelView dialog_year;
	private WheelView dialog_month;
	private WheelView dialog_day;
	private TextView work_time_set_dialog_date;
	private TextView work_time_set_dialog_week;
	private SortWheelView dialog_cause;

}

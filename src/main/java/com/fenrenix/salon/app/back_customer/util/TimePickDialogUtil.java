/*
 * Shows a dialog in which the user picks a run of consecutive hours on one of several calendar
 * days, with or without an existing order to move. A getInstance overload loads shared static
 * state and must run before showPickDialog. That state is the day list built from the hairdresser
 * calendar, the service length in hours, and the order's day and hours. showPickDialog inflates
 * the layout, focuses a day and draws its 12 hour slots. Two header tabs show a pair of adjacent
 * days; presentId indexes the day in focus, presentPosition says which tab holds it, and the arrow
 * and tab listeners move both together. Tapping a free or selected slot runs setOrderTime, which
 * replaces the day's selection and redraws the title and grid, and the confirm button hands the
 * focused day and the title's range to DialogListener.clickOk after a prompt.
 */
package com.fenrenix.salon.app.back_customer.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.entity.HairdresserCalendarEntity;
import com.fenrenix.salon.app.back_customer.entity.HourEntity;
import com.fenrenix.salon.app.back_customer.entity.TimeEntity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All dialogs share the static lists below and the one instance getInstance reuses, so per-dialog
 * fields such as presentId and isFirst carry over between dialogs unless reset.
 */
public class TimePickDialogUtil {

    /**
     * Days the picker can show, rebuilt by getInstance from data via
     * HairdresserCalendarEntity.getAllDate; each entry carries a date string, a restDay flag, its
     * hour slots and the hours selected on it.
     */
    private static List<TimeEntity> timeEntityList = new ArrayList<TimeEntity>();

    private TextView act_timepickdialog_time_tv;
    private TextView act_timepickdialog_ordertime_tv;
    private LinearLayout act_timepickdialog_lastday_ll;
    private RelativeLayout act_timepickdialog_today_rl;
    private TextView act_timepickdialog_today_tv;
    private View act_timepickdialog_today_v;
    private RelativeLayout act_timepickdialog_tomorrow_rl;
    private TextView act_timepickdialog_tomorrow_tv;
    private View act_timepickdialog_tomorrow_v;
    private LinearLayout act_timepickdialog_nextday_ll;
    private LinearLayout act_timepickdialog_time_ll;
    private TextView act_timepickdialog_ensure_tv;
    private LinearLayout act_timepickdialog_unclikable_ll;
    private LinearLayout act_timepickdialog_llayout_top;
    private View oldClikedView;
    private TextView oldClock = null;
    private TextView oldState = null;
    private String oldStateStr = "";

    private Activity mContext;
    private Dialog dialog;
    private static TimePickDialogUtil instance;
    private boolean presentPosition = false;// 真则选中右侧（第二天），否则选中左侧（第一天）
    /**
     * Index in timeEntityList of the day in focus. With presentPosition false the tabs show
     * presentId and presentId+1; with it true they show presentId-1 and presentId.
     */
    private int presentId = 0;
    /**
     * Lets the first setInfo call skip rebuilding the grid, because showPickDialog builds it at
     * its end; it is never set back to true, so on this shared instance every later setInfo call
     * rebuilds.
     */
    private boolean isFirst = true;

    private boolean isFirstH = true;

    /**
     * Number of consecutive hours a booking needs; shown in the header, e.g. 2 gives "2h", and
     * used as the run length in setOrderTime.
     */
    private static int serviceTime;
    /**
     * Day of the order being edited, formatted with FORMATOR_YMD_1 for comparison with the day
     * date strings.
     */
    private static long orderDay;
    private static List<HairdresserCalendarEntity> data = new ArrayList<HairdresserCalendarEntity>();
    /**
     * Hours of the order being edited, e.g. [14, 15]; read for the title fallback, slot
     * highlighting, freeing its slots and the change check on confirm.
     */
    private static List<Integer> orderTime = new ArrayList<Integer>();

    public TimePickDialogUtil() {
    }

    /**
     * Loads the order's day and hours, the service length and a copy of the calendar into the
     * static state, then returns the shared instance. Call it before each showPickDialog. The
     * order's hour list is normalised in place, so the caller's OrderEntity is changed.
     */
    public static TimePickDialogUtil getInstance(int _type, OrderEntity orderEntity, int time, List<HairdresserCalendarEntity> tempData) {
        if (instance == null) {
            instance = new TimePickDialogUtil();
        }

        instance.isFirstH = true;

        orderTime.clear();

        // 三位及以上的时间值（如 1400）换算成小时
        if (!CheckUtil.isEmpty(orderEntity.orderTime) && orderEntity.orderTime.get(0).toString().length() >= 3) {
            int hour = orderEntity.orderTime.get(0) / 100;
            // The whole list is replaced by that one hour, e.g. [1400, 1500] becomes [14]; only
            // the first value is checked and converted.
            orderEntity.orderTime.clear();
            orderEntity.orderTime.add(hour);
        }

        orderTime.addAll(orderEntity.orderTime);
        orderDay = orderEntity.orderDay;
        serviceTime = time;
        data.clear();
        // The caller's list is copied element by element, so adding to or removing from it later
        // doesn't change the day list built here.
        data.addAll(tempData);
        timeEntityList.clear();
        timeEntityList.addAll(HairdresserCalendarEntity.getAllDate(data));
        return instance;
    }

    /**
     * Overload without an order: clears the order hours and day an earlier edit left.
     */
    public static TimePickDialogUtil getInstance(int _type, int time, List<HairdresserCalendarEntity> tempData) {
        if (instance == null) {
            instance = new TimePickDialogUtil();
        }
        orderTime.clear();
        orderDay = 0;
        serviceTime = time;
        data.clear();
        data.addAll(tempData);
        timeEntityList.clear();
        timeEntityList.addAll(HairdresserCalendarEntity.getAllDate(data));
        return instance;
    }

    /**
     * Builds and shows the picker for the state loaded by getInstance. Focus starts on the first
     * day, or on the order's day when it is found in the list. The day list needs at least two
     * entries, because the tabs read a neighbouring day.
     */
    public void showPickDialog(final Activity mContext, DialogListener dialogListener) {
        this.mContext = mContext;

        // Reset because the instance is shared: a previous dialog may have left focus on another
        // day.
        presentId = 0;
        presentPosition = false;

        final View view = View.inflate(mContext, R.layout.act_timepickdialog, null);
        RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);

        dialog = UIDialogUtil.getInstance().buildDialog(mContext, view, true);

        act_timepickdialog_llayout_top = (LinearLayout) view.findViewById(R.id.act_timepickdialog_llayout_top);
        act_timepickdialog_time_tv = (TextView) view.findViewById(R.id.act_timepickdialog_time_tv);
        act_timepickdialog_ordertime_tv = (TextView) view.findViewById(R.id.act_timepickdialog_ordertime_tv);
        act_timepickdialog_lastday_ll = (LinearLayout) view.findViewById(R.id.act_timepickdialog_lastday_ll);
        act_timepickdialog_today_rl = (RelativeLayout) view.findViewById(R.id.act_timepickdialog_today_rl);
        act_timepickdialog_today_tv = (TextView) view.findViewById(R.id.act_timepickdialog_today_tv);
        act_timepickdialog_today_v = view.findViewById(R.id.act_timepickdialog_today_v);
        act_timepickdialog_tomorrow_rl = (RelativeLayout) view.findViewById(R.id.act_timepickdialog_tomorrow_rl);
        act_timepickdialog_tomorrow_tv = (TextView) view.findViewById(R.id.act_timepickdialog_tomorrow_tv);
        act_timepickdialog_tomorrow_v = view.findViewById(R.id.act_timepickdialog_tomorrow_v);
        act_timepickdialog_nextday_ll = (LinearLayout) view.findViewById(R.id.act_timepickdialog_nextday_ll);
        act_timepickdialog_time_ll = (LinearLayout) view.findViewById(R.id.act_timepickdialog_time_ll);
        act_timepickdialog_ensure_tv = (TextView) view.findViewById(R.id.act_timepickdialog_ensure_tv);
        act_timepickdialog_unclikable_ll = (LinearLayout) view.findViewById(R.id.act_timepickdialog_unclikable_ll);

        act_timepickdialog_llayout_top.setVisibility(View.VISIBLE);

        act_timepickdialog_time_tv.setText(serviceTime + "h");
        // Runs while presentId is still 0, so the title reflects the first day's selection, or the
        // order's hours if that day has none; later tab and arrow clicks recompute it.
        setTitleInfo();

        // Provisional tab indexes, replaced once the focused day is known.
        act_timepickdialog_today_tv.setTag(0);
        act_timepickdialog_tomorrow_tv.setTag(1);
        setClickListener(dialog, dialogListener);

        if (!CheckUtil.isEmpty(timeEntityList)) {
            act_timepickdialog_nextday_ll.setClickable(true);
            act_timepickdialog_lastday_ll.setClickable(true);
        }


        // Moves focus to the order's day when one is set. A match on the last day puts it on the
        // right tab beside the day before. Any other match, or no match (presentId stays 0), puts
        // it on the left tab beside the day after.
        if (!CheckUtil.isEmpty(orderDay)) {
            Lg.d("tg", "======orderDay=====.>" + DateUtils.getDateStr(orderDay, DateUtils.FORMATOR_YMD_1));
            boolean isLast = false;

            for (int i = 0; i < timeEntityList.size(); i++) {
                if (DateUtils.getDateStr(orderDay, DateUtils.FORMATOR_YMD_1).equals(timeEntityList.get(i).date)) {
                    presentId = i;

                    if (i == timeEntityList.size() - 1) {
                        isLast = true;
                    }

                    break;
                }
            }

            if (isLast) {
                String[] dates = DateUtils.getDate(timeEntityList.get(presentId - 1).date, timeEntityList.get(presentId).date);
                setInfo(dates[0], dates[1]);
                presentPosition = true;
                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                act_timepickdialog_today_v.setVisibility(View.GONE);
                act_timepickdialog_tomorrow_v.setVisibility(View.VISIBLE);
            } else {
                String[] dates = DateUtils.getDate(timeEntityList.get(presentId).date, timeEntityList.get(presentId + 1).date);
                setInfo(dates[0], dates[1]);
                presentPosition = false;
                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_today_v.setVisibility(View.VISIBLE);
                act_timepickdialog_tomorrow_v.setVisibility(View.GONE);
            }
        } else {
            String[] dates = DateUtils.getDate(timeEntityList.get(presentId).date, timeEntityList.get(presentId + 1).date);
            setInfo(dates[0], dates[1]);
        }

        // The tags store the indexes of the two days on the tabs, which the tab click handlers
        // parse back. With 7 days, an order on index 6 gives tags 5 and 6; an order on index 2
        // gives 2 and 3.
        act_timepickdialog_today_tv.setTag(presentPosition ? presentId - 1 : presentId);
        act_timepickdialog_tomorrow_tv.setTag(presentPosition ? presentId : presentId + 1);

        // Draws the focused day's slots; setInfo above skipped this only on the shared instance's
        // first call.
        initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
    }

    /**
     * Title shows the span of the selected hours as start to end of the last hour, e.g. hours
     * 14,15,16 give "14:00-17:00". While editing an order with no hours picked on the day in focus,
     * the title shows the order's hours.
     */
    private void setTitleInfo() {
        String time = "--";
        if (!CheckUtil.isEmpty(timeEntityList)) {
            List<HourEntity> selectedList = timeEntityList.get(presentId).selectedHourList;
            if (!CheckUtil.isEmpty(selectedList)) {
                int min = selectedList.get(0).hour;
                int max = selectedList.get(0).hour;
                for (int i = 0; i < selectedList.size(); i++) {
                    if (min > selectedList.get(i).hour) {
                        min = selectedList.get(i).hour;
                    }
                    if (max < selectedList.get(i).hour) {
                        max = selectedList.get(i).hour;
                    }
                }
                time = min + ":00-" + (max + 1) + ":00";
            }
        }

        isFirstH = false;

        if ("--".equals(time) && !CheckUtil.isEmpty(orderTime)) {
            int min = orderTime.get(0);
            int max = orderTime.get(0);
            for (int i = 0; i < orderTime.size(); i++) {
                if (min > orderTime.get(i)) {
                    min = orderTime.get(i);
                }
                if (max < orderTime.get(i)) {
                    max = orderTime.get(i);
                }
            }
            time = min + ":00-" + (max + 1) + ":00";
        }

        // This text is also what the confirm button passes to clickOk, so its format reaches the
        // caller.
        act_timepickdialog_ordertime_tv.setText(time);
    }

    /** Whether the day in focus is the day of the order being edited. */
    private boolean isOrderDayInFocus() {
        // Compares the order's day, formatted as FORMATOR_YMD_1, with the focused day's date
        // string, so both must use that format to match.
        return DateUtils.getDateStr(orderDay, DateUtils.FORMATOR_YMD_1).equals(timeEntityList.get(presentId).date);
    }

    /**
     * Writes the two tab labels as HTML: the day text from DateUtils.getDate, then a coloured 忙
     * (busy) marker if that day's restDay is set, or 闲 (free) otherwise. d1 and d2 must be the
     * days the tabs show for the current presentId and presentPosition. After the shared
     * instance's first call it also redraws the focused day's grid.
     */
    private void setInfo(String d1, String d2) {
        String date1, date2 = null;
        if (presentId >= 0) {
            if (!presentPosition) {
                if (timeEntityList.get(presentId).restDay) {
                    date1 = "<font color='#ffffff'>" + d1 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    date1 = "<font color='#ffffff'>" + d1 + "</font><font color='#6ce459'>(闲)</font>";
                }
                // On the last day the right tab has no neighbour, so date2 stays null and the
                // right label keeps its old text.
                if (timeEntityList.size() > presentId + 1) {
                    if (timeEntityList.get(presentId + 1).restDay) {
                        date2 = "<font color='#ffffff'>" + d2 + "</font><font color='#ff7286'>(忙)</font>";
                    } else {
                        date2 = "<font color='#ffffff'>" + d2 + "</font><font color='#6ce459'>(闲)</font>";
                    }
                }
            } else {
                if (timeEntityList.get(presentId - 1).restDay) {
                    date1 = "<font color='#ffffff'>" + d1 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    date1 = "<font color='#ffffff'>" + d1 + "</font><font color='#6ce459'>(闲)</font>";
                }
                if (timeEntityList.get(presentId).restDay) {
                    date2 = "<font color='#ffffff'>" + d2 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    date2 = "<font color='#ffffff'>" + d2 + "</font><font color='#6ce459'>(闲)</font>";
                }
            }
            if (!CheckUtil.isEmpty(date2)) {
                act_timepickdialog_tomorrow_tv.setText(Html.fromHtml(date2));
            }
            if (!CheckUtil.isEmpty(date1)) {
                act_timepickdialog_today_tv.setText(Html.fromHtml(date1));
            }
            if (!isFirst) {
                initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
            }
            isFirst = false;
        }

    }

    /**
     * Rebuilds the grid from scratch as 3 rows of 4 slots, one per hour entry at index
     * row*4+column, so hourEntityList needs at least 12 entries. Each slot gets its state label,
     * colours and a click listener.
     */
    private void initWidget(Activity mContext, List<HourEntity> hourEntityList) {
        act_timepickdialog_time_ll.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(mContext, R.layout.item_times, null);
            RelayoutViewTool.relayoutViewWithScale(view, Salon.screenWidthScale);

            View[] views = {view.findViewById(R.id.item_times_llone), view.findViewById(R.id.item_times_lltwo), view.findViewById(R.id.item_times_llthree), view.findViewById(R.id.item_times_llfour)};

            for (int index = 0; index < 4; index++) {
                TextView item_times_clock_tv = (TextView) views[index % 4].findViewById(R.id.item_times_clock_tv);
                TextView item_times_state_tv = (TextView) views[index % 4].findViewById(R.id.item_times_state_tv);

                // Checkerboard background: a slot is grey (tag "1") when row and column parity
                // differ, e.g. row 0 column 1 or row 1 column 0, and white (tag "0") otherwise.
                // Selected slots and order-hour slots overwrite it below.
                if (i % 2 == 1 && index % 2 != 1) {
                    views[index % 4].setBackgroundResource(R.color.act_timepickdialog_greybg_clr);
                    views[index % 4].setTag("1");
                } else if (i % 2 != 1 && index % 2 == 1) {
                    views[index % 4].setBackgroundResource(R.color.act_timepickdialog_greybg_clr);
                    views[index % 4].setTag("1");
                } else {
                    views[index % 4].setBackgroundResource(R.color.white);
                    views[index % 4].setTag("0");
                }

                HourEntity hourEntity = hourEntityList.get(i * 4 + index);
                String hour = hourEntity.hour + ":00";
                item_times_clock_tv.setText(hour);

                // Labels: 可预约 free, 已预约 booked, 休息 rest, 已选择 selected.
                String stateStr = "可预约";
                int colorResouce = 0;
                switch (hourEntity.state) {
                    case HourEntity.STATE_FREE:// 可预约
                        stateStr = "可预约";
                        colorResouce = R.color.dialog_time_picker_font_xian;
                        break;
                    case HourEntity.STATE_BUSY:// 已预约
                        stateStr = "已预约";
                        colorResouce = R.color.dialog_time_picker_font_mang;
                        // Hours of the order being edited show as booked but highlighted as the
                        // current choice, on the order's own day.
                        if (!CheckUtil.isEmpty(orderTime) && isOrderDayInFocus()) {
                            for (Integer selectedTime : orderTime) {
                                if (selectedTime == hourEntity.hour) {
                                    colorResouce = R.color.white;
                                    views[index % 4].setBackgroundResource(R.color.act_wd_txt_price_font);
                                    item_times_clock_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                                    break;
                                }
                            }
                        }
                        break;
                    case HourEntity.STATE_REST:// 休息
                        stateStr = "休息";
                        colorResouce = R.color.dialog_time_picker_font_mang;
                        break;
                    case HourEntity.STATE_SELECTED:// 选择
                        stateStr = "已选择";
                        colorResouce = R.color.white;
                        views[index % 4].setBackgroundResource(R.color.act_wd_txt_price_font);
                        item_times_clock_tv.setTextColor(mContext.getResources().getColor(R.color.white));
                        break;
                }

                item_times_state_tv.setText(stateStr);
                item_times_state_tv.setTextColor(mContext.getResources().getColor(colorResouce));

                // The listener gets the slot's list index, e.g. row 2 column 3 gives 11.
                setSlotClickListener(mContext, views[index % 4], item_times_clock_tv, item_times_state_tv, hourEntity, hourEntityList, i * 4 + index);
            }

            act_timepickdialog_time_ll.addView(view);
        }
    }

    /**
     * Only free and selected slots respond; booked and rest slots ignore taps. The entry is
     * re-read from the list by position at tap time rather than taken from the captured parameter.
     */
    private void setSlotClickListener(final Activity mContext, final View v, final TextView clock, final TextView state, final HourEntity hourEntity, final List<HourEntity> hourEntityList, final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HourEntity hourEntity = hourEntityList.get(position);
                if (!CheckUtil.isEmpty(hourEntity)) {
                    switch (hourEntity.state) {
                        case HourEntity.STATE_FREE:// 可预约
                            setOrderTime(hourEntityList, position);
                            break;
                        case HourEntity.STATE_SELECTED:// 已选
                            setOrderTime(hourEntityList, position);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Replaces the focused day's selection with serviceTime consecutive hours starting at
     * position. A past start time is refused with a toast before anything changes. Otherwise the
     * old selection is cleared first, so a start that fails the checks below leaves the day with
     * nothing selected.
     */
    private void setOrderTime(final List<HourEntity> hourEntityList, final int position) {
        if (!CheckUtil.isEmpty(timeEntityList.get(presentId).date)) {
            String selectedDate = timeEntityList.get(presentId).date;
            String seletedHour = hourEntityList.get(position).hour + "";
            // Builds " HH:00" to append to the day's date, e.g. hour 9 gives " 09:00" and 14 gives
            // " 14:00", so it parses with FORMATOR_YMDHM.
            if (seletedHour.length() == 1) {
                seletedHour = " 0" + seletedHour + ":00";
            } else {
                seletedHour = " " + seletedHour + ":00";
            }

            selectedDate = selectedDate + seletedHour;
            long selectdDateL = DateUtils.getDateLong(selectedDate, DateUtils.FORMATOR_YMDHM);

            // Now is formatted and parsed back with the same pattern, so both sides are cut to the
            // minute before comparing. A start in the current hour, e.g. 14:00 at 14:20, is
            // earlier and refused.
            String today = DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMDHM);
            long todayL = DateUtils.getDateLong(today, DateUtils.FORMATOR_YMDHM);

            if (selectdDateL < todayL) {
                ToastUtil.toast("不能选择之前的时间！");
                return;
            }
        }

        // Clears the previous selection before a new one is made: selected slots (3) go back to 0,
        // and on the order's own day slots holding its hours (1 matching orderTime) are freed too,
        // so the order can move onto or across its current hours.
        for (HourEntity hourEntity : hourEntityList) {
            if (hourEntity.state == HourEntity.STATE_SELECTED) {
                hourEntity.state = HourEntity.STATE_FREE;
            }

            if (hourEntity.state == HourEntity.STATE_BUSY && !CheckUtil.isEmpty(orderTime) && isOrderDayInFocus()) {
                for (Integer seletedTime : orderTime) {
                    if (hourEntity.hour == seletedTime) {
                        hourEntity.state = HourEntity.STATE_FREE;
                    }
                }
            }
        }

        timeEntityList.get(presentId).selectedHourList.clear();

        // The list was just cleared, so this is 0 and the branch below fires only when serviceTime
        // is below 1.
        int selectedTime = timeEntityList.get(presentId).selectedHourList.size();// 已选时间个数

        if (selectedTime + 1 > serviceTime) {
            ToastUtil.toast("选择的时间不能大于服务时间！");
        } else {
            // The run must fit before the end of the list: with 12 slots and serviceTime 3,
            // position 9 (slots 9-11) passes and position 10 is refused.
            if (hourEntityList.size() - position >= serviceTime) {
                boolean isDuration = true;
                // Every slot of the run must be free after the clearing above; e.g. hours 14-16
                // with 15 booked fail. Tapping an already selected slot re-anchors the run there:
                // with 14-16 selected, a tap on 15 gives 15-17 if 17 is free.
                for (int k = position, j = 0; k < hourEntityList.size() && j < serviceTime; k++, j++) {
                    HourEntity hourEntity = hourEntityList.get(k);
                    Lg.d("tg", "===calendar.k=====>" + k + ",====state====>" + hourEntity.state);
                    if (hourEntity.state != HourEntity.STATE_FREE) {
                        isDuration = false;
                        break;
                    }
                }

                if (isDuration) {
                    for (int k = position, j = 0; k < hourEntityList.size() && j < serviceTime; k++, j++) {
                        HourEntity hourEntity = hourEntityList.get(k);
                        if (hourEntity.state == HourEntity.STATE_FREE) {
                            hourEntity.state = HourEntity.STATE_SELECTED;
                            timeEntityList.get(presentId).selectedHourList.add(hourEntity);
                        }
                    }
                    // Title first, then grid, both from the updated selection.
                    setTitleInfo();
                    initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
                } else {
                    ToastUtil.toast("请选择正确的开始时间！");
                }
            } else {
                ToastUtil.toast("请选择正确的时间！");
            }
        }
    }


    /**
     * Wires the day arrows, the two tabs, the outside area and the confirm button. Each day
     * handler moves presentId and presentPosition together, resets the tab tags and highlights,
     * and recomputes the title from the newly focused day.
     */
    private void setClickListener(final Dialog dialog, final DialogListener dialogListener) {
        act_timepickdialog_lastday_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Left arrow: with focus on the left tab the pair shifts back a day, e.g. tabs
                // (3,4) become (2,3), clamped at day 0 with a toast. With focus on the right tab,
                // focus only moves to the left day of the same pair, e.g. from 4 to 3.
                presentId = presentId - 1;

                if (!presentPosition) {
                    if (presentId < 0) {
                        presentId = 0;
                        ToastUtil.toast("不能选过去的时间");
                    }

                    String[] dates = DateUtils.getDate(timeEntityList.get(presentId).date, timeEntityList.get(presentId + 1).date);
                    setInfo(dates[0], dates[1]);
                } else {
                    if (presentId < 0) {
                        presentId = 0;
                    }
                    // Labels stay as they are because the pair is unchanged; only the grid is
                    // redrawn for the left day.
                    initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
                }

                act_timepickdialog_today_tv.setTag(presentId);
                act_timepickdialog_tomorrow_tv.setTag(presentId + 1);

                Lg.d("calender", "========left.presentId====>" + presentId);
                presentPosition = false;

                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_today_v.setVisibility(View.VISIBLE);
                act_timepickdialog_tomorrow_v.setVisibility(View.GONE);

                setTitleInfo();
            }
        });

        act_timepickdialog_nextday_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Right arrow mirrors the left: with focus on the right tab the pair shifts
                // forward, e.g. (3,4) to (4,5), clamped at the last day with a toast giving the
                // day count. With focus on the left tab, focus only moves to the right day of the
                // same pair.
                presentId = presentId + 1;

                if (presentPosition) {
                    if (presentId > 0) {
                        if (presentId >= timeEntityList.size()) {
                            presentId = timeEntityList.size() - 1;
                            ToastUtil.toast("最多可提前" + timeEntityList.size() + "天预约");
                        }

                        String[] dates = DateUtils.getDate(timeEntityList.get(presentId - 1).date, timeEntityList.get(presentId).date);
                        setInfo(dates[0], dates[1]);

                        // setInfo may already have redrawn this grid; it is drawn again here.
                        initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
                    }
                } else {
                    if (presentId > timeEntityList.size() - 1) {
                        presentId = timeEntityList.size() - 1;
                    }
                    initWidget(mContext, timeEntityList.get(presentId).hourEntityList);
                }

                act_timepickdialog_today_tv.setTag(presentId - 1);
                act_timepickdialog_tomorrow_tv.setTag(presentId);

                Lg.d("calender", "========right.presentId====>" + presentId);
                presentPosition = true;

                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                act_timepickdialog_today_v.setVisibility(View.GONE);
                act_timepickdialog_tomorrow_v.setVisibility(View.VISIBLE);

                setTitleInfo();
            }
        });

        act_timepickdialog_today_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tabs jump to the day index stored in their tag by showPickDialog or the arrow
                // handlers.
                int pid = Integer.parseInt(act_timepickdialog_today_tv.getTag().toString());
                presentId = pid;
                Lg.d("calender", "========today.pid====>" + pid);
                initWidget(mContext, timeEntityList.get(pid).hourEntityList);

                presentPosition = false;

                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_today_v.setVisibility(View.VISIBLE);
                act_timepickdialog_tomorrow_v.setVisibility(View.GONE);

                setTitleInfo();
            }
        });

        act_timepickdialog_tomorrow_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right tab needs a second day; with only one, it shows the day-limit toast
                // and focus stays put.
                if (timeEntityList.size() > 1) {
                    int pid = Integer.parseInt(act_timepickdialog_tomorrow_tv.getTag().toString());
                    presentId = pid;
                    Lg.d("calender", "========tomorrow.pid====>" + pid);
                    initWidget(mContext, timeEntityList.get(pid).hourEntityList);

                    presentPosition = true;

                    act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                    act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                    act_timepickdialog_today_v.setVisibility(View.GONE);
                    act_timepickdialog_tomorrow_v.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.toast("最多可提前" + timeEntityList.size() + "天预约");
                }

                setTitleInfo();
            }
        });

        // Tapping this area closes the dialog without calling the listener.
        act_timepickdialog_unclikable_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        act_timepickdialog_ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected on the focused day the dialog just closes without a
                // callback. Otherwise a 修改预约时间 prompt decides. Its confirm closes the picker and
                // passes the focused day and the title text to clickOk; its cancel closes the
                // picker too.
                int selectedSize = timeEntityList.get(presentId).selectedHourList.size();// 已选时间个数

                if (selectedSize == 0) {
                    dialog.dismiss();
                } else {
                    // On the order's own day, the order's hours and the selection are compared by
                    // their sums, and equal sums close without a callback. E.g. order 14,15 (29)
                    // matches a selection of 14,15, while a selection of 15,16 (31) prompts.
                    if (isOrderDayInFocus()) {
                        int seletedTime = 0;
                        int seletedTimeAfter = 0;
                        if (!CheckUtil.isEmpty(orderTime)) {
                            for (Integer st : orderTime) {
                                seletedTime += st;
                            }
                        }

                        if (!CheckUtil.isEmpty(timeEntityList.get(presentId).selectedHourList)) {
                            for (HourEntity hourEntity : timeEntityList.get(presentId).selectedHourList) {
                                seletedTimeAfter += hourEntity.hour;
                            }
                        }

                        if (seletedTime != seletedTimeAfter) {

                            DialogUtil.getInstance().showCommonDialog(mContext, new DialogInfoEntity("修改预约时间", "您确定要修改此订单的时间吗？", "取消", "确定"), new DialogUtil.CommonDialogListener() {
                                @Override
                                public void clickConfirm() {
                                    dialog.dismiss();
                                    dialogListener.clickOk(timeEntityList.get(presentId), act_timepickdialog_ordertime_tv.getText().toString().trim());
                                }

                                @Override
                                public void clickCancel() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        // On any other day, including when there is no order, the prompt always
                        // appears.
                        DialogUtil.getInstance().showCommonDialog(mContext, new DialogInfoEntity("修改预约时间", "您确定要修改此订单的时间吗？", "取消", "确定"), new DialogUtil.CommonDialogListener() {
                            @Override
                            public void clickConfirm() {
                                dialog.dismiss();
                                dialogListener.clickOk(timeEntityList.get(presentId), act_timepickdialog_ordertime_tv.getText().toString().trim());
                            }

                            @Override
                            public void clickCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Receives the focused day, whose selectedHourList holds the chosen hours, and the title
     * range, such as "14:00-17:00".
     */
    public interface DialogListener {
        void clickOk(TimeEntity timeEntity, String time);
    }

}

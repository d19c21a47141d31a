/*
 * Shows a hairdresser's work calendar. getData requests fourteen days of schedule for the
 * hairdresser id kept in preferences and splits the reply into per-day schedules (calendarEntity)
 * and a list of dates (dateAllEntity). It then hands the busy and rest hours of the selected day
 * to TimeArrangeAdapter, which draws the time slots. A two-tab strip shows a pair of neighbouring
 * dates: presentId indexes the selected date, and presentPosition says whether it sits on the left
 * or right tab; the previous, next and tab click handlers move both together, while setInfo
 * relabels the pair as busy or free. The save button sends the last tapped slot through
 * saveSatate, whose reply always triggers a fresh getData.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.HairdresserCalendarEntity;
import com.fenrenix.salon.app.back_customer.entity.TimeEntity;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.hairdresser.entity.MsgInfoEntity;
import com.fenrenix.salon.app.hairdresser.entity.TestTimeEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.TimeArrangeAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 美发师日历
 */
public class WorkTimeArrangeFragment extends BaseFragment {
    private TextView fra_work_time_arrange_week_txt, fra_work_time_arrange_date_txt;
    private XListView fra_work_time_arrange_list;

    /**
     * Lists the time slots of the selected day; its listener reports each tapped slot into dayTime
     * and optStr, and hasUnsavedTap tells the save button whether anything was tapped since the
     * last setClearSet.
     */
    private TimeArrangeAdapter adapter;

    private LinearLayout act_timepickdialog_lastday_ll;//上一天
    private RelativeLayout act_timepickdialog_today_rl, act_timepickdialog_tomorrow_rl;//今天，明天所在ll
    private TextView act_timepickdialog_today_tv;//今天
    private TextView act_timepickdialog_tomorrow_tv;//明天
    private View act_timepickdialog_today_v, act_timepickdialog_tomorrow_v;//指示去
    private LinearLayout act_timepickdialog_nextday_ll;//下一天
    private LinearLayout act_timepickdialog_time_ll;
    private LinearLayout ll_time;
    /**
     * Time and operation of the slot last tapped in the adapter, sent as-is by the save button;
     * nothing in this class resets them after a reload.
     */
    private String dayTime;
    private String optStr;
    /**
     * Replaced by a newly parsed list on each successful load rather than cleared, so a lookup
     * matches only days the server returned a schedule for.
     */
    private List<HairdresserCalendarEntity> calendarEntity = new ArrayList<HairdresserCalendarEntity>();//根据获取的日期动态生成的时间表
    /**
     * Cleared and refilled in place on each successful load; every handler indexes it with
     * presentId, so it must be filled before the date strip is used.
     */
    private List<TimeEntity> dateAllEntity = new ArrayList<TimeEntity>();//根据获取的日期动态生成的时间表
    /**
     * Lets setInfo skip pushing a schedule to the adapter on its very first call, when getData
     * pushes one itself.
     */
    private boolean isFirst = true;

    /**
     * Index into dateAllEntity of the selected date, e.g. 0 for the first date returned.
     */
    private int presentId = 0;
    /**
     * False when the selected date is on the left tab, so the pair shown is (presentId, presentId
     * + 1); true when it is on the right tab, so the pair is (presentId - 1, presentId).
     */
    private boolean presentPosition = false;
    private Button act_bespeak_bn;


    /**
     * Set after a save request so the following showDay keeps the adapter's data instead of
     * resetting it; showDay clears it again.
     */
    private boolean b_act_bespeak_on = false;

    /**
     * Returns a new fragment on every call, with no arguments.
     */
    public static WorkTimeArrangeFragment getInStance() {
        return new WorkTimeArrangeFragment();
    }

    @Override
    public View onCreateView() {
        return View.inflate(getActivity(), R.layout.fra_work_time_arrange, null);
    }

    @Override
    public void initWidget(View parentView) {
        fra_work_time_arrange_date_txt = (TextView) parentView.findViewById(R.id.fra_work_time_arrange_date_txt);
        fra_work_time_arrange_week_txt = (TextView) parentView.findViewById(R.id.fra_work_time_arrange_week_txt);
        fra_work_time_arrange_list = (XListView) parentView.findViewById(R.id.fra_work_time_arrange_list);
        act_timepickdialog_lastday_ll = (LinearLayout) parentView.findViewById(R.id.act_timepickdialog_lastday_ll);
        act_timepickdialog_today_rl = (RelativeLayout) parentView.findViewById(R.id.act_timepickdialog_today_rl);
        act_timepickdialog_today_tv = (TextView) parentView.findViewById(R.id.act_timepickdialog_today_tv);
        act_timepickdialog_today_v = parentView.findViewById(R.id.act_timepickdialog_today_v);
        act_timepickdialog_tomorrow_rl = (RelativeLayout) parentView.findViewById(R.id.act_timepickdialog_tomorrow_rl);
        act_timepickdialog_tomorrow_tv = (TextView) parentView.findViewById(R.id.act_timepickdialog_tomorrow_tv);
        act_timepickdialog_tomorrow_v = parentView.findViewById(R.id.act_timepickdialog_tomorrow_v);
        act_timepickdialog_nextday_ll = (LinearLayout) parentView.findViewById(R.id.act_timepickdialog_nextday_ll);
        act_timepickdialog_time_ll = (LinearLayout) parentView.findViewById(R.id.act_timepickdialog_time_ll);
        ll_time = (LinearLayout) parentView.findViewById(R.id.ll_time);
        act_bespeak_bn = (Button) parentView.findViewById(R.id.act_bespeak_bn);

        // Each tab's tag holds the dateAllEntity index it shows; the tab click handlers parse it
        // back with Integer.parseInt, so only integers may be stored here.
        act_timepickdialog_today_tv.setTag(0);
        act_timepickdialog_tomorrow_tv.setTag(1);
        fra_work_time_arrange_list.showOrHideFooter(false);
        adapter = new TimeArrangeAdapter(getActivity(), new TimeArrangeAdapter.TimeListener() {

            @Override
            public void OnClickEntity(String time, String opt) {
                // Remembers only the latest tap, so a save sends a single slot even if several
                // were tapped.
                dayTime = time;
                optStr = opt;
            }

        });
        fra_work_time_arrange_list.setAdapter(adapter);
    }

    /**
     * Sends one slot change for the given date and shows any server message from the reply.
     */
    private void saveSatate(String date, String time, String opt) {
        SalonLoading.getInstance().schedule_hp(context, true, date, time, opt, new SalonRequest.SalonRequestCallback() {

            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (!CheckUtil.isEmpty(result)) {
                    MsgInfoEntity msgEntity = MsgInfoEntity.getObjectData(result);
                    msgEntity.showMsg();
                }
                // Both branches do the same thing: the tap selection is cleared and the calendar
                // is reloaded whatever the code, so the list always reflects the server state.
                if (code == 200) {
                    adapter.setClearSet();
                    getData();
                } else {
                    adapter.setClearSet();
                    getData();
                }
            }
        });
    }

    @Override
    public void addListener() {
        act_bespeak_bn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date sent is the date label's text, which every navigation path sets to the
                // selected date; with no tap recorded it only shows "You have not changed any
                // time".
                if (adapter.hasUnsavedTap()) {
                    saveSatate(fra_work_time_arrange_date_txt.getText().toString(), dayTime, optStr);
                    // Marks that the reload after this save should keep the adapter data, see
                    // showDay.
                    b_act_bespeak_on = true;
                } else {
                    ToastUtil.toast("您还没有修改时间");
                }
            }
        });
        act_timepickdialog_lastday_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no dates loaded, every index below would fail, so the click does nothing.
                if (CheckUtil.isEmpty(dateAllEntity) || dateAllEntity.size() == 0) {
                    return;
                }
                presentId--;
                // Right tab selected: the pair stays on screen and only the selection moves left,
                // e.g. presentId 4 on the pair (3, 4) becomes 3 on the same pair.
                if (presentPosition) {//在明天位置
                    if (presentId < 0) {
                        presentId = 0;
                    }
                    // Every entry before the matching date pushes an empty schedule, and the
                    // matching entry's schedule is pushed last; if no entry matches, the last push
                    // is empty, so a day without server data shows no busy or rest hours.
                    for (int i = 0; i < calendarEntity.size(); i++) {
                        if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(i).date)) {//改变特殊外观时间
                            adapter.busyTime(calendarEntity.get(i).busyTime, calendarEntity.get(i).restTime, calendarEntity.get(i).restDay, dateAllEntity.get(presentId).date);
                            break;
                        }
                        List<Integer> busyTime = new ArrayList<Integer>();
                        List<Integer> restTime = new ArrayList<Integer>();
                        adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                    }

                } else {
                    // Left tab selected on the first date: stepping back shows "You cannot choose
                    // a past time" and returns with presentId back at 0, leaving the screen
                    // unchanged.
                    if (presentId < 0) {
                        presentId = 0;
                        ToastUtil.toast("不能选过去的时间");
                        return;
                    }
                    // Left tab selected: the whole pair shifts back one day, e.g. presentId 3 on
                    // (3, 4) becomes 2 and the tabs are relabelled for (2, 3); setInfo also pushes
                    // that day's schedule.
                    String[] date = DateUtils.getDate(dateAllEntity.get(presentId).date, dateAllEntity.get(presentId + 1).date);
                    setInfo(date[0], date[1]);
                }
                // Drops any unsaved tap from the previous day so the save button cannot send it
                // against the new date.
                adapter.setClearSet();
                fra_work_time_arrange_date_txt.setText(dateAllEntity.get(presentId).date);
                fra_work_time_arrange_week_txt.setText(getWeekDay(dateAllEntity.get(presentId).date));
                //显示上⽇期
                act_timepickdialog_today_tv.setTag(presentId);
                // The selection now sits on the left tab, so the tags are presentId and presentId
                // + 1.
                act_timepickdialog_tomorrow_tv.setTag(presentId + 1);
                Lg.d("calender", "========left.presentId====>" + presentId);
                //显示上⽇期
                presentPosition = false;
                setBackground();
            }
        });
        act_timepickdialog_nextday_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Left tab selected: the selection moves to the right tab of the same pair, e.g.
                // presentId 3 on (3, 4) becomes 4; it is clamped to the last date when only one
                // date exists.
                presentId++;
                if (CheckUtil.isEmpty(dateAllEntity) || dateAllEntity.size() == 0) {
                    return;
                }
                if (!presentPosition) {
                    if (presentId > dateAllEntity.size() - 1) {
                        presentId = dateAllEntity.size() - 1;
                    }

                    for (int i = 0; i < calendarEntity.size(); i++) {
                        if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(i).date)) {//改变特殊外观时间
                            adapter.busyTime(calendarEntity.get(i).busyTime, calendarEntity.get(i).restTime, calendarEntity.get(i).restDay, dateAllEntity.get(presentId).date);
                            break;
                        }
                        List<Integer> busyTime = new ArrayList<Integer>();
                        List<Integer> restTime = new ArrayList<Integer>();
                        adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                    }
                } else if (presentId > 0) {
                    if (presentId >= dateAllEntity.size()) {
                        presentId = dateAllEntity.size() - 1;
                        // Past the last date the index is pulled back and a toast gives the count
                        // of dates as the booking limit, e.g. 14 when fourteen dates were
                        // returned.
                        ToastUtil.toast("最多可提前" + dateAllEntity.size() + "天预约");
                        return;
                    }
                    String[] date = DateUtils.getDate(dateAllEntity.get(presentId - 1).date, dateAllEntity.get(presentId).date);
                    setInfo(date[0], date[1]);
                }
                adapter.setClearSet();
                fra_work_time_arrange_date_txt.setText(dateAllEntity.get(presentId).date);
                fra_work_time_arrange_week_txt.setText(getWeekDay(dateAllEntity.get(presentId).date));
                //显示该⽇期
                act_timepickdialog_today_tv.setTag(presentId - 1);
                act_timepickdialog_tomorrow_tv.setTag(presentId);
                presentPosition = true;
                act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);

                act_timepickdialog_today_v.setVisibility(View.GONE);
                act_timepickdialog_tomorrow_v.setVisibility(View.VISIBLE);
                //显示该⽇期
            }
        });
        act_timepickdialog_today_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only acts while the right tab is selected; the pair stays and the selection
                // moves to the left tab's date.
                if (presentPosition) {
                    // The tag index is clamped into 0 to size - 1 before it is used to index
                    // dateAllEntity.
                    presentId = Integer.parseInt(act_timepickdialog_today_tv.getTag().toString());
                    if (presentId <= 0) {
                        presentId = 0;
                    }
                    if (presentId >= dateAllEntity.size()) {
                        presentId = dateAllEntity.size() - 1;
                    }
                    for (int i = 0; i < calendarEntity.size(); i++) {

                        if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(i).date)) {//改变特殊外观时间
                            adapter.busyTime(calendarEntity.get(i).busyTime, calendarEntity.get(i).restTime, calendarEntity.get(i).restDay, dateAllEntity.get(presentId).date);
                            break;
                        }
                        List<Integer> busyTime = new ArrayList<Integer>();
                        List<Integer> restTime = new ArrayList<Integer>();
                        adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                    }
                    adapter.setClearSet();
                    fra_work_time_arrange_date_txt.setText(dateAllEntity.get(presentId).date);
                    fra_work_time_arrange_week_txt.setText(getWeekDay(dateAllEntity.get(presentId).date));
                    presentPosition = false;
                    act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
                    act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);

                    act_timepickdialog_today_v.setVisibility(View.VISIBLE);
                    act_timepickdialog_tomorrow_v.setVisibility(View.GONE);
                }
            }
        });
        act_timepickdialog_tomorrow_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only acts while the left tab is selected, and needs at least two dates;
                // otherwise it shows the booking-limit toast.
                if (!presentPosition) {
                    if (dateAllEntity.size() > 1) {
                        presentId = Integer.parseInt(act_timepickdialog_tomorrow_tv.getTag().toString());
                        if (presentId <= 0) {
                            presentId = 0;
                        }
                        if (presentId >= dateAllEntity.size()) {
                            presentId = dateAllEntity.size() - 1;
                        }
                        for (int i = 0; i < calendarEntity.size(); i++) {

                            if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(i).date)) {//改变特殊外观时间
                                adapter.busyTime(calendarEntity.get(i).busyTime, calendarEntity.get(i).restTime, calendarEntity.get(i).restDay, dateAllEntity.get(presentId).date);
                                break;
                            }
                            List<Integer> busyTime = new ArrayList<Integer>();
                            List<Integer> restTime = new ArrayList<Integer>();
                            adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                        }
                        adapter.setClearSet();
                        fra_work_time_arrange_date_txt.setText(dateAllEntity.get(presentId).date);
                        fra_work_time_arrange_week_txt.setText(getWeekDay(dateAllEntity.get(presentId).date));
                        presentPosition = true;
                        act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
                        act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);

                        act_timepickdialog_today_v.setVisibility(View.GONE);
                        act_timepickdialog_tomorrow_v.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.toast("最多可提前" + dateAllEntity.size() + "天预约");
                    }
                }
            }
        });
    }

    private void showDay(boolean isCurrentDay) {
        // Replaces the adapter's slots with TestTimeEntity.getData() unless a save has just been
        // sent; because the flag is cleared on every call, one save skips exactly one reset.
        if (!b_act_bespeak_on) {
            adapter.resetData(TestTimeEntity.getData());
        }
        b_act_bespeak_on = false;
    }

    @Override
    public void initData() {
        // Starts again from the first date; presentPosition keeps its value, and getData relies on
        // it to pick the pair.
        presentId = 0;
        adapter.setClearSet();
        getData();
    }


    private void getData() {
        String id = PreferencesUtil.getPreferences("get_hairdresser", "");
        // Asks for 14 days starting at DateUtils.getAppointDate(0), for the hairdresser id stored
        // under "get_hairdresser" (empty string if none).
        SalonLoading.getInstance().calendar_cp(context, true, id, DateUtils.getAppointDate(0), 14, new SalonRequest.SalonRequestCallback() {

            @Override
            public void requestSuccess(Exception e, int status, String text, boolean isFromCache) {
                String[] date = null;
                // On a request exception or any status other than 200, the date strip is hidden
                // with INVISIBLE, so the layout keeps its space.
                if (!CheckUtil.isEmpty(e)) {
                    Lg.d(e.toString());
                    ToastUtil.toast("获取数据失败，请稍后重试！");
                    ll_time.setVisibility(View.INVISIBLE);
                } else if (status == 200) {
                    calendarEntity = HairdresserCalendarEntity.getHairdresserCalendarEntityList(text);
                    dateAllEntity.clear();
                    dateAllEntity.addAll(HairdresserCalendarEntity.getAllDate(calendarEntity));
                    // An empty date list hides the strip and returns before any index is read.
                    if (CheckUtil.isEmpty(dateAllEntity)) {
                        ll_time.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        ll_time.setVisibility(View.VISIBLE);
                    }
                    fra_work_time_arrange_date_txt.setText(dateAllEntity.get(presentId).date);
                    fra_work_time_arrange_week_txt.setText(getWeekDay(dateAllEntity.get(presentId).date));
                    // The pair labels come from presentId and presentId + 1 when a next date
                    // exists; with the right tab selected they are replaced by presentId - 1 and
                    // presentId, so a reload keeps the pair on screen.
                    if (dateAllEntity.size() > presentId + 1) {
                        date = DateUtils.getDate(dateAllEntity.get(presentId).date, dateAllEntity.get(presentId + 1).date);
                    }

                    if (presentPosition) {//当天和明天交换
                        date = DateUtils.getDate(dateAllEntity.get(presentId - 1).date, dateAllEntity.get(presentId).date);
                    }
                    setInfo(date[0], date[1]);
                    if (!CheckUtil.isEmpty(calendarEntity)) {
                        // The index defaults to 0 when no date matches, so the equality check
                        // below decides again whether entry 0 really belongs to the selected date
                        // or an empty schedule is pushed.
                        int calendarIndex = 0;
                        for (int i = 0; i < calendarEntity.size(); i++) {
                            if (dateAllEntity.get(presentId).date.compareTo(calendarEntity.get(i).date) == 0) {//改变特殊外观时间
                                calendarIndex = i;
                                break;
                            }
                        }
                        if (calendarIndex >= calendarEntity.size()) {
                            calendarIndex = 0;
                        }
                        if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(calendarIndex).date)) {//改变特殊外观时间
                            adapter.busyTime(calendarEntity.get(calendarIndex).busyTime, calendarEntity.get(calendarIndex).restTime, calendarEntity.get(calendarIndex).restDay, dateAllEntity.get(presentId).date);
                        } else {
                            List<Integer> busyTime = new ArrayList<Integer>();
                            List<Integer> restTime = new ArrayList<Integer>();
                            adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                        }
                    } else if (CheckUtil.isEmpty(calendarEntity)) {
                        List<Integer> busyTime = new ArrayList<Integer>();
                        List<Integer> restTime = new ArrayList<Integer>();
                        adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);

                    }
                } else {
                    ToastUtil.toast("获取数据失败，请稍后重试！");
                    ll_time.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Called right after the request is issued, before any code in the callback above has run.
        showDay(true);
    }

    /**
     * 根据日期获得星期
     */
    public String getWeekDay(String DateStr) {
        // New formatters are made on each call; "E" gives the short weekday name in the default
        // locale, and an unparsable date returns an empty string.
        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatD = new SimpleDateFormat("E");
        String weekday = "";
        try {
            Date date = formatYMD.parse(DateStr);
            weekday = formatD.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekday;
    }

    /**
     * Highlights the left tab and shows only its indicator; used after stepping back, which always
     * leaves the selection on the left.
     */
    private void setBackground() {
        act_timepickdialog_today_tv.setBackgroundResource(R.color.act_timepickdialog_presentday_clr);
        act_timepickdialog_tomorrow_tv.setBackgroundResource(R.color.act_timepickdialog_tomorrow_clr);
        act_timepickdialog_today_v.setVisibility(View.VISIBLE);
        act_timepickdialog_tomorrow_v.setVisibility(View.GONE);
    }

    /**
     * Labels the left tab with time1 and the right with time2; each label is white text followed
     * by a red busy mark (忙) when that date's statusCode is 1 and a green free mark (闲) otherwise.
     */
    private void setInfo(String time1, String time2) {
        if (presentId >= 0) {
            if (presentId >= dateAllEntity.size()) {
                presentId = dateAllEntity.size();
            }
            int dateIndex = presentId;
            String text1 = null;
            String text2 = null;
            // Left tab selected: the left status comes from presentId and the right from presentId
            // + 1.
            if (!presentPosition) {
                if (dateAllEntity.get(dateIndex).statusCode == 1) {
                    //今天
                    text1 = "<font color='#ffffff'>" + time1 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    text1 = "<font color='#ffffff'>" + time1 + "</font><font color='#6ce459'>(闲)</font>";
                }

                if (dateIndex + 1 >= dateAllEntity.size()) {
                    dateIndex = dateAllEntity.size();
                } else {
                    dateIndex = dateIndex + 1;
                }
                if (dateAllEntity.get(dateIndex).statusCode == 1) {
                    text2 = "<font color='#ffffff'>" + time2 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    text2 = "<font color='#ffffff'>" + time2 + "</font><font color='#6ce459'>(闲)</font>";
                }
            } else {
                // Right tab selected: the left status comes from presentId - 1, held at 0 for
                // small indexes, e.g. presentId 5 reads index 4 while presentId 1 or 0 reads index
                // 0; the right status comes from presentId.
                dateIndex = dateIndex - 1 <= 0 ? 0 : presentId;
                if (dateAllEntity.get(dateIndex <= 0 ? 0 : dateIndex - 1).statusCode == 1) {
                    //今天
                    text1 = "<font color='#ffffff'>" + time1 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    text1 = "<font color='#ffffff'>" + time1 + "</font><font color='#6ce459'>(闲)</font>";
                }

                dateIndex = presentId;
                if (dateAllEntity.get(dateIndex <= 0 ? 0 : dateIndex).statusCode == 1) {
                    text2 = "<font color='#ffffff'>" + time2 + "</font><font color='#ff7286'>(忙)</font>";
                } else {
                    text2 = "<font color='#ffffff'>" + time2 + "</font><font color='#6ce459'>(闲)</font>";
                }
            }
            act_timepickdialog_today_tv.setText(Html.fromHtml(text1));
            act_timepickdialog_tomorrow_tv.setText(Html.fromHtml(text2));
            // After the first call, the selected date's schedule is pushed to the adapter, using
            // the same loop as the click handlers: the matching entry is pushed last, or an empty
            // schedule when none matches.
            if (!isFirst) {
                for (int i = 0; i < calendarEntity.size(); i++) {
                    if (dateAllEntity.get(presentId).date.equals(calendarEntity.get(i).date)) {//改变特殊外观时间
                        adapter.busyTime(calendarEntity.get(i).busyTime, calendarEntity.get(i).restTime, calendarEntity.get(i).restDay, dateAllEntity.get(presentId).date);
                        break;
                    }
                    List<Integer> busyTime = new ArrayList<Integer>();
                    List<Integer> restTime = new ArrayList<Integer>();
                    adapter.busyTime(busyTime, restTime, false, dateAllEntity.get(presentId).date);
                }
            }
            isFirst = false;
        }
    }
}

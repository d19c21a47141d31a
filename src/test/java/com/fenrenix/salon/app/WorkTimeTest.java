/*
 * Drives the hairdresser work-time screens under Robolectric, using AppTest's login, backend and
 * wait helpers. The schedule page shows hours 10 to 21 as cells, four to a row. Helpers find a
 * cell by hour, read its state text and force the shown day to be drawn again after a lock or
 * unlock request. Tests cover locking and freeing an hour, booked and rest days, how
 * TimeArrangeAdapter groups slots into rows, adding and deleting rest days through the date and
 * confirm dialogs, and which title button each page shows. Many steps idle the main looper or poll
 * with waitUntil because the screens update after replies arrive.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrenix.salon.app.back_customer.ui.widget.WheelView;
import com.fenrenix.salon.app.hairdresser.entity.TestTimeEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeArrangeFragment;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeSetFragment;
import com.fenrenix.salon.app.hairdresser.ui.adapter.TimeArrangeAdapter;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class WorkTimeTest extends AppTest {

    /** From the launcher: login, the Mine tab, its work-time entry; waits for the calendar. */
    private WorkTimeActivity open() throws Exception {
        // Each step waits before the next: the work-time entry exists only after the Mine page is
        // built, and the activity is returned only once the date label has text.
        HMainActivity main = login();
        main.findViewById(R.id.act_hmain_llayout_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_hair_job_time) != null);
        main.findViewById(R.id.ll_hair_job_time).performClick();
        WorkTimeActivity a = next(main, WorkTimeActivity.class);
        waitUntil(() -> text(a, R.id.fra_work_time_arrange_date_txt).length() > 0);
        return a;
    }

    /** The cell of hour (10..21) in the schedule list, four to a row. */
    private static View cell(Activity a, int hour) {
        ListView list = (ListView) a.findViewById(R.id.fra_work_time_arrange_list);
        // getChildAt counts only the views on screen, so the list position (headers plus (hour -
        // 10) / 4) is shifted by the first visible position; for hour 15 that is headers + 1, the
        // second data row.
        View row = list.getChildAt(list.getHeaderViewsCount() + (hour - 10) / 4 - list.getFirstVisiblePosition());
        int[] cells = {R.id.item_times_llone, R.id.item_times_lltwo, R.id.item_times_llthree, R.id.item_times_llfour};
        // The remainder picks the column: hour 15 gives 5 % 4 = 1, the second cell,
        // item_times_lltwo.
        return row.findViewById(cells[(hour - 10) % 4]);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so updates posted by clicks are applied before
        // the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String state(Activity a, int hour) {
        // Reads the state label of one hour's cell, such as 已预约, 空闲 or 已锁定.
        return text(cell(a, hour), R.id.item_times_state_tv);
    }

    /** Taps the day tabs back and forth so the shown day is drawn again from the last calendar. */
    private static void redraw(Activity a, int hour, String state) {
        // Each poll switches to today and back to tomorrow, which rebuilds tomorrow's cells, then
        // idles and checks the label, repeating until the lock or unlock reply shows. It always
        // leaves tomorrow shown, and later next-day steps count from there.
        waitUntil(() -> {
            a.findViewById(R.id.act_timepickdialog_today_rl).performClick();
            a.findViewById(R.id.act_timepickdialog_tomorrow_rl).performClick();
            idle();
            return state.equals(state(a, hour));
        });
    }

    @Test
    public void scheduleLocksAndFreesHours() throws Exception {
        WorkTimeActivity a = open();
        // 今天14点有预约，不能点
        assertEquals("已预约", state(a, 14));
        // A booked hour is disabled as well as labelled.
        assertFalse(cell(a, 14).isEnabled());

        // The next-day button moves the shown date forward one day, so the label must then show
        // the date one day ahead.
        a.findViewById(R.id.act_timepickdialog_nextday_ll).performClick();
        idle();
        assertEquals(DateUtils.getAppointDate(1), text(a, R.id.fra_work_time_arrange_date_txt));
        assertEquals("空闲", state(a, 15));
        // Selecting the free cell and pressing the bespeak button locks it; a second round on the
        // same cell unlocks it, so the hour ends up free again.
        cell(a, 15).performClick();
        a.findViewById(R.id.act_bespeak_bn).performClick();
        redraw(a, 15, "已锁定");

        cell(a, 15).performClick();
        a.findViewById(R.id.act_bespeak_bn).performClick();
        redraw(a, 15, "空闲");

        // 第3天是休息日
        a.findViewById(R.id.act_timepickdialog_nextday_ll).performClick();
        a.findViewById(R.id.act_timepickdialog_nextday_ll).performClick();
        idle();
        assertEquals(DateUtils.getAppointDate(3), text(a, R.id.fra_work_time_arrange_date_txt));
        assertEquals("已锁定", state(a, 10));
    }

    @Test
    public void slotsFillRowsOfFour() {
        // The adapter groups slots four to a row and counts a part row as a row: one slot added to
        // getData's list brings the count to four rows, and three slots still make one row.
        TimeArrangeAdapter adapter = new TimeArrangeAdapter(RuntimeEnvironment.getApplication(), null);
        List<TestTimeEntity> slots = TestTimeEntity.getData();
        slots.add(new TestTimeEntity());
        adapter.resetData(slots);
        assertEquals(4, adapter.getCount());
        adapter.resetData(slots.subList(0, 3));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void dayTabsShowTheirDatesWhenNoDayIsSent() throws Exception {
        // An empty calendar reply gives no day from the backend, so the date label can only come
        // from the day tab that was clicked.
        backend.on("GET", "/api/hairdresser/{id}/calendar", req -> new JsonArray()); // nothing on any day
        WorkTimeActivity a = open();
        a.findViewById(R.id.act_timepickdialog_tomorrow_rl).performClick();
        assertEquals(DateUtils.getAppointDate(1), text(a, R.id.fra_work_time_arrange_date_txt));
        a.findViewById(R.id.act_timepickdialog_nextday_ll).performClick();
        a.findViewById(R.id.act_timepickdialog_today_rl).performClick();
        assertEquals(DateUtils.getAppointDate(1), text(a, R.id.fra_work_time_arrange_date_txt));
    }

    private static ViewGroup restDays(Activity a) {
        // The rest-day container of the set page; it is null until that page's view exists, which
        // is why callers check it before counting rows.
        return (ViewGroup) a.findViewById(R.id.fra_work_time_set_add);
    }

    /** Picks day in the date dialog of the title's add button and confirms it. */
    private static void addRestDay(Activity a, Calendar day) {
        a.findViewById(R.id.common_title_layout_right).performClick();
        // The date dialog is the newest one shown. Calendar.MONTH is zero-based and the day wheel
        // is set to DAY_OF_MONTH - 1, so both wheels take zero-based indexes: 5 March becomes
        // month item 2 and day item 4.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.pkmonth_day)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) d.findViewById(R.id.pktime)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        // Commit sends the month and day chosen; no year is picked in this dialog.
        d.findViewById(R.id.work_time_set_dialog_commit).performClick();
    }

    /** Waits for the confirm dialog and answers 是. */
    private static void confirm() {
        // The newest dialog may still be an earlier one without this right button, so polling on
        // that view waits until the confirm dialog has appeared.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_llayout_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_llayout_right).performClick();
    }

    @Test
    public void restDaysAreCheckedAddedAndDeleted() throws Exception {
        WorkTimeActivity a = open();
        // The set tab starts with the one seeded rest day, three days ahead.
        a.findViewById(R.id.fra_work_set_rb).performClick();
        waitUntil(() -> restDays(a) != null && restDays(a).getChildCount() == 1);
        assertEquals(DateUtils.getAppointDate(3), text(restDays(a).getChildAt(0), R.id.set_restday_date));

        // 今天有预约：后台拒绝
        Calendar day = Calendar.getInstance();
        // Today has an order, so the backend refuses, and its reply, prefixed with today's date,
        // shows as a toast.
        addRestDay(a, day);
        waitUntil(() -> (DateUtils.getAppointDate(0) + "已有预约，不能设为休息日").equals(ShadowToast.getTextOfLatestToast()));

        // Tomorrow is tried next; because the dialog picks only a month and a day, tomorrow in the
        // next year cannot be chosen.
        day.add(Calendar.DATE, 1);
        if (day.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            // 12月31日只能选今天：取消今天的预约
            day.add(Calendar.DATE, -1);
            backend.list("orders").forEach(o -> o.getAsJsonObject().addProperty("status", 4));
        }
        // Formatted with FORMATOR_YMD_1 to match the label of the new row.
        String added = DateUtils.getDateStr(day.getTime(), DateUtils.FORMATOR_YMD_1);
        addRestDay(a, day);
        confirm();
        // The new day is earlier than the seeded day three days out and is expected as the first
        // of the two rows.
        waitUntil(() -> restDays(a).getChildCount() == 2);
        assertEquals(added, text(restDays(a).getChildAt(0), R.id.set_restday_date));

        // Deleting also goes through the confirm dialog, and afterwards only the seeded day is
        // left.
        restDays(a).getChildAt(0).findViewById(R.id.set_restday_cancel).performClick();
        confirm();
        waitUntil(() -> restDays(a).getChildCount() == 1);
        assertEquals(DateUtils.getAppointDate(3), text(restDays(a).getChildAt(0), R.id.set_restday_date));
    }

    @Test
    public void pagesShowTheirTitleButton() throws Exception {
        WorkTimeActivity a = open();
        // The second right-hand title view is hidden on the schedule page, shown on the set page,
        // and hidden again on return; each switch first waits for the fragment in the frame to
        // change.
        View add = a.findViewById(R.id.common_title_txt_right2);
        assertEquals(View.GONE, add.getVisibility());
        a.findViewById(R.id.fra_work_set_rb).performClick();
        waitUntil(() -> page(a) instanceof WorkTimeSetFragment);
        assertEquals(View.VISIBLE, add.getVisibility());
        a.findViewById(R.id.fra_work_time_arrange_rb).performClick();
        waitUntil(() -> page(a) instanceof WorkTimeArrangeFragment);
        assertEquals(View.GONE, add.getVisibility());
    }

    private static Object page(WorkTimeActivity a) {
        // The fragment now held in the work frame, which tells the tests which page is showing.
        return a.getSupportFragmentManager().findFragmentById(R.id.fra_work_frameLay);
    }
}

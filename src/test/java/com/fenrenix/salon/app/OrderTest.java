/*
 * Tests of the order detail screen and of the actions on an order: starting and finishing it,
 * cancelling it, moving its time, choosing assistants, adding items, calling the customer and
 * opening the booked work. Most tests edit the orders in backend before login so the first load
 * sees the change. They then act through the screen and read the backend's order again to check
 * that the write arrived. detail opens an order's detail from a list tab, pick drives the time
 * picker dialog, and giveResult hands a finished child's result back to the screen that started
 * it. Status values 2, 3 and 4 mark an order in progress, finished and cancelled.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.salon.app.hairdresser.entity.AssistantEntity;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.AddItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.ChooseItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorksDetailsActivity2;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/** Issue 5: the order detail and the actions on an order. */
public class OrderTest extends AppTest {

    /** Logs in and opens the detail of order id from the waiting orders' list. */
    private HOrderDetailActivity detail(String id) throws Exception {
        return detail(R.id.fra_horder_wait_rb, R.id.fra_wait_horder_list, id);
    }

    /** Logs in and opens the detail of order id from the orders tab's list listId, shown by tab. */
    private HOrderDetailActivity detail(int tab, int listId, String id) throws Exception {
        HMainActivity main = login();
        // The orders tab is opened first, and the click on the sub tab then picks which list is
        // shown.
        main.findViewById(R.id.act_hmain_llayout_order).performClick();
        main.findViewById(tab).performClick();
        // The list's fragment builds its views lazily, so the list is null until the tab is
        // displayed.
        waitUntil(() -> main.findViewById(listId) != null);
        ListView list = main.findViewById(listId);
        // The order may arrive after the list is first drawn, so the test waits until it has
        // loaded.
        waitUntil(() -> row(list, id) >= 0);
        // The row is built from the adapter rather than taken from the screen, so the order need
        // not be scrolled into view.
        list.getAdapter().getView(row(list, id), null, list).findViewById(R.id.adapter_common_horder_lay).performClick();
        HOrderDetailActivity a = next(main, HOrderDetailActivity.class);
        // The detail loads asynchronously, and its label puts a prefix before the id, so endsWith
        // is used.
        waitUntil(() -> text(a, R.id.fra_hhome_txt_order_id).endsWith(id));
        return a;
    }

    /** The position of order id in list, or -1. */
    private static int row(ListView list, String id) {
        // Header, footer and loading entries are not OrderEntity objects and are skipped; the
        // first matching order wins.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof OrderEntity && id.equals(((OrderEntity) o).id)) return i;
        }
        return -1;
    }

    /** Logs in; the home tab shows the current order, o2. */
    private HMainActivity home() throws Exception {
        HMainActivity main = login();
        waitUntil(() -> text(main, R.id.fra_hhome_txt_order_id).equals("订单：o2"));
        return main;
    }

    private JsonObject order(String id) {
        // Returns the backend's own record, so edits change what it serves and reads see what the
        // app wrote.
        return backend.find("orders", id);
    }

    /** Clicks view id of the newest dialog. */
    private static void clickInDialog(int id) {
        // Uses the newest dialog, so it must be called after the dialog in question has opened.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    /** Hands the result that child finished with back to parent, which started it as cls. */
    private static void giveResult(Activity parent, Activity child, Class<?> cls) {
        // A new intent for cls is built; Robolectric matches it against the intent the parent
        // started for a result, so cls must be the class that was started.
        Intent request = new Intent(parent, cls);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void detailShowsTheOrder() throws Exception {
        // Sets o1's dye assistant to a3, whose name the assistant label must then show.
        backend.find("orders", "o1").addProperty("dyeAssistantId", "a3");
        HOrderDetailActivity a = detail("o1");
        assertEquals("等待中...", text(a, R.id.act_horder_detail_state));
        assertEquals("未付款", text(a, R.id.fra_horder_detail_pay_state));
        assertEquals("张先生", text(a, R.id.fra_hhome_txt_user_nick));
        assertEquals("13900000001", text(a, R.id.fra_hhome_txt_phone_number));
        assertEquals("清爽短发", text(a, R.id.fra_hhome_txt_modeling_name));
        assertEquals("￥88", text(a, R.id.act_horder_detail_price));
        // o1 is booked for today at 14:00; the date is worked out at run time in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 14:00",
                text(a, R.id.fra_hhome_txt_service_time));
        assertEquals("1小时", text(a, R.id.fra_hhome_txt_service_duration));
        // No wash worker is set, so the placeholder string is shown.
        assertEquals(a.getString(R.string.str_null), text(a, R.id.fra_hhome_txt_wash_worker));
        assertEquals("小陈", text(a, R.id.fra_hhome_txt_assistant));
    }

    @Test
    public void reviewedOrderShowsItsEvaluation() throws Exception {
        HOrderDetailActivity a = detail(R.id.fra_horder_complete_rb, R.id.fra_complete_order_list, "o3");
        assertEquals("已完成", text(a, R.id.act_horder_detail_state));
        // The full five stars, compared with no tolerance.
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.act_horder_detail_conduct_assess_ratingBar)).getRating(), 0f);
        assertEquals("剪得很好", text(a, R.id.act_horder_detail_conduct_assess_content));
    }

    @Test
    public void startAndFinish() throws Exception {
        // 已付款，预约时间已到
        JsonObject o1 = order("o1");
        // 60000 ms puts the start time one minute before now.
        o1.addProperty("paymentStatus", 2);
        o1.addProperty("orderStartTime", System.currentTimeMillis() - 60000);
        HOrderDetailActivity a = detail("o1");
        // The same button starts the order and, relabeled, finishes it; the backend's status goes
        // to 2 and then to 3.
        a.findViewById(R.id.act_horder_detail_order_complete).performClick();
        waitUntil(() -> text(a, R.id.act_horder_detail_state).equals("进行中..."));
        assertEquals(2, o1.get("status").getAsInt());
        assertEquals("订单完成", text(a, R.id.act_horder_detail_order_complete));
        a.findViewById(R.id.act_horder_detail_order_complete).performClick();
        waitUntil(() -> text(a, R.id.act_horder_detail_state).equals("已完成"));
        assertEquals(3, o1.get("status").getAsInt());
    }

    @Test
    public void cancelFromHomeMovesToCancelledList() throws Exception {
        // With o2 finished, the home tab's current order becomes o1.
        order("o2").addProperty("status", 3);
        HMainActivity main = login();
        waitUntil(() -> text(main, R.id.fra_hhome_txt_order_id).equals("订单：o1"));
        main.findViewById(R.id.fra_hhome_txt_order_cancel).performClick();
        // The right button of the confirmation dialog accepts the cancellation.
        clickInDialog(R.id.common_dialog_llayout_right);
        // 取消成功后就地显示为已取消，而不是换成下一个订单
        waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The action bar at the bottom of the cancelled order is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.fra_hhome_llayout_bottom).getVisibility());
        assertEquals("订单：o1", text(main, R.id.fra_hhome_txt_order_id));
        // 4 is the cancelled status on the backend.
        assertEquals(4, order("o1").get("status").getAsInt());

        main.findViewById(R.id.act_hmain_llayout_order).performClick();
        main.findViewById(R.id.fra_horder_cancel_rb).performClick();
        waitUntil(() -> main.findViewById(R.id.fra_cancel_order_list) != null
                && row(main.findViewById(R.id.fra_cancel_order_list), "o1") >= 0);
    }

    @Test
    public void changeTimeAndTakenHourRefused() throws Exception {
        HOrderDetailActivity a = detail("o1");
        Calendar c = Calendar.getInstance();
        // Tomorrow's date, in the same format that the service time label uses.
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        // Here the right-hand day tab is tomorrow, and the empty runnable does nothing between
        // choosing and confirming.
        pick(a, R.id.act_timepickdialog_tomorrow_rl, 16, () -> { });
        waitUntil(() -> text(a, R.id.fra_hhome_txt_service_time).equals(tomorrow + " 16:00"));
        // orderTime is stored as a JSON array of hours, so a single hour reads as [16].
        assertEquals("[16]", order("o1").get("orderTime").toString());

        // 选时框从订单当天（已是明天）开始，明天在左边；选好后、确认前另一个订单占了 17 点
        pick(a, R.id.act_timepickdialog_today_rl, 17, () -> {
            // o3 is given o1's new day and hour 17 only after the cell was chosen, so the screen
            // cannot see the clash and the refusal must come from the backend.
            JsonObject other = order("o3");
            other.add("orderDay", order("o1").get("orderDay"));
            JsonArray hours = new JsonArray();
            hours.add(17);
            other.add("orderTime", hours);
        });
        waitUntil(() -> "17:00已被预约，请选择其他时间".equals(ShadowToast.getTextOfLatestToast()));
        // The refused move leaves o1 at 16.
        assertEquals("[16]", order("o1").get("orderTime").toString());
    }

    /** Opens the time picker, picks the day of tab and its hour (10 to 21), runs meanwhile, and confirms. */
    private void pick(Activity a, int tab, int hour, Runnable meanwhile) {
        // The steps run in this order: open the dialog, choose the day, choose the hour, run
        // meanwhile, confirm the pick, then confirm in the common dialog.
        openPicker(a);
        clickInDialog(tab);
        cell(hour).performClick();
        meanwhile.run();
        clickInDialog(R.id.act_timepickdialog_ensure_tv);
        clickInDialog(R.id.common_dialog_llayout_right);
    }

    private static void openPicker(Activity a) {
        a.findViewById(R.id.fra_hhome_llayout_update_time).performClick();
        // Both conditions are checked on the newest dialog, the same one that cell later searches
        // for its hour grid.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.act_timepickdialog_time_ll) != null);
    }

    /** The picker's cell of hour (10 to 21), four to a row. */
    private static View cell(int hour) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.act_timepickdialog_time_ll);
        int[] cells = {R.id.item_times_llone, R.id.item_times_lltwo, R.id.item_times_llthree, R.id.item_times_llfour};
        // The row is (hour - 10) / 4 and the cell is (hour - 10) % 4: hour 16 gives row 1, cell 2,
        // and hour 21 gives row 2, cell 3; hours outside 10 to 21 give wrong indexes.
        return rows.getChildAt((hour - 10) / 4).findViewById(cells[(hour - 10) % 4]);
    }

    /** The day n days from today. */
    private static Calendar day(int n) {
        // Keeps the current time of day in the default time zone; only the day moves.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return c;
    }

    @Test
    public void orderOnThePickersLastDayMovesFromEitherTab() throws Exception {
        // 订单在选时框的最后一天（第14天）：右边是它，左边是前一天
        order("o1").addProperty("orderDay", day(13).getTimeInMillis());
        // day(13) is the fourteenth day, counting today as the first.
        HOrderDetailActivity a = detail("o1");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The right-hand tab is the order's own day, so the hour changes but the date stays at day
        // 13.
        pick(a, R.id.act_timepickdialog_tomorrow_rl, 16, () -> { });
        waitUntil(() -> text(a, R.id.fra_hhome_txt_service_time).equals(f.format(day(13).getTime()) + " 16:00"));
        // The left-hand tab is the day before, so the order moves to day 12.
        pick(a, R.id.act_timepickdialog_today_rl, 16, () -> { });
        waitUntil(() -> text(a, R.id.fra_hhome_txt_service_time).equals(f.format(day(12).getTime()) + " 16:00"));
    }

    @Test
    public void anotherDaysBookingAtTheOrdersHourStaysTaken() throws Exception {
        // o1 今天14点；明天14点是 o3 的
        JsonObject o3 = order("o3");
        // o3 books hour 14 tomorrow, while o1 holds hour 14 today.
        o3.addProperty("orderDay", day(1).getTimeInMillis());
        JsonArray hours = new JsonArray();
        hours.add(14);
        o3.add("orderTime", hours);
        HOrderDetailActivity a = detail("o1");
        openPicker(a);
        clickInDialog(R.id.act_timepickdialog_tomorrow_rl);
        // Hour 10 is chosen before the state of the hour-14 cell is read.
        cell(10).performClick();
        // Tomorrow's hour-14 cell shows the booked state; o1 holding the same hour today does not
        // free it on another day.
        assertEquals("已预约", ((TextView) cell(14).findViewById(R.id.item_times_state_tv)).getText().toString());
    }

    @Test
    public void chooseAndClearAssistants() throws Exception {
        HMainActivity main = home();
        main.findViewById(R.id.fra_hhome_llayout_choose_assistant).performClick();
        ChooseItemActivity dye = next(main, ChooseItemActivity.class);
        ListView list = dye.findViewById(R.id.act_choose_item_xlv_items);
        // More than two entries means at least one assistant row besides the header and the
        // footer.
        waitUntil(() -> list.getCount() > 2);
        // Position 1 is the first assistant, a3; performItemClick is given no view.
        list.performItemClick(null, 1, 0);
        waitUntil(dye::isFinishing);
        // The choice is written to the backend before the chooser closes.
        assertEquals("a3", order("o2").get("dyeAssistantId").getAsString());
        // The home tab updates its assistant label only after it receives the chooser's result.
        giveResult(main, dye, ChooseItemActivity.class);
        waitUntil(() -> text(main, R.id.fra_hhome_txt_assistant).equals("小陈"));

        main.findViewById(R.id.fra_hhome_llayout_choose_wash_worker).performClick();
        ChooseItemActivity wash = next(main, ChooseItemActivity.class);
        // The title's right button clears the choice once the dialog confirms it.
        wash.findViewById(R.id.common_title_layout_right).performClick();
        clickInDialog(R.id.common_dialog_llayout_right);
        waitUntil(wash::isFinishing);
        // Clearing removes the field from the order rather than setting it to an empty value.
        assertFalse(order("o2").has("washAssistantId"));
        giveResult(main, wash, ChooseItemActivity.class);
        waitUntil(() -> text(main, R.id.fra_hhome_txt_wash_worker).equals(main.getString(R.string.str_null)));
    }

    @Test
    public void assistantsPageAndARefusedChoiceIsUndone() throws Exception {
        // 21 extra assistants of type 2, with ids d0 to d20, push the list past one page.
        for (int i = 0; i < 21; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", "d" + i);
            a.addProperty("name", "助理" + i);
            a.addProperty("type", 2);
            backend.list("assistants").add(a);
        }
        HMainActivity main = home();
        main.findViewById(R.id.fra_hhome_llayout_choose_assistant).performClick();
        ChooseItemActivity dye = next(main, ChooseItemActivity.class);
        ListView list = dye.findViewById(R.id.act_choose_item_xlv_items);
        // 20 rows plus header and footer; the bottom loads the other two
        waitUntil(() -> list.getCount() == 22);
        // Position 21 is the footer, and reaching it loads the second page; the looper runs 20 ms
        // per poll so the layout that shows the new rows happens.
        list.setSelection(21);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getCount() == 24;
        });

        // the order ends meanwhile: the choice is refused, shown and unmarked, and can be made again
        order("o2").addProperty("status", 3);
        // Finishing o2 on the backend makes it refuse this choice.
        list.performItemClick(null, 1, 0);
        waitUntil(() -> "设置失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the row's selected mark is cleared again.
        assertFalse(((AssistantEntity) list.getItemAtPosition(1)).selectState);
        // With o2 back in progress, the same row can be chosen, and this time the choice is saved.
        order("o2").addProperty("status", 2);
        list.performItemClick(null, 1, 0);
        waitUntil(dye::isFinishing);
        assertEquals("a3", order("o2").get("dyeAssistantId").getAsString());
    }

    @Test
    public void addAndRemoveItems() throws Exception {
        order("o2").addProperty("productType", 2);
        HMainActivity main = home();
        main.findViewById(R.id.fra_hhome_llayout_add_item).performClick();
        AddItemActivity add = next(main, AddItemActivity.class);
        ListView list = add.findViewById(R.id.act_add_item_xlv_items);
        waitUntil(() -> list.getCount() > 3);
        // Choosing the item at position 2 fills the fee field with its fee, 388.
        list.performItemClick(null, 2, 0);
        assertEquals("388", text(add, R.id.act_add_item_footer_et));
        // the fee is typed over: 388 becomes 380
        EditText fee = add.findViewById(R.id.act_add_item_footer_et);
        // The cursor goes after the third character, so DEL removes the last 8 and the 0 is typed
        // after 38.
        fee.setSelection(3);
        fee.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        fee.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        // The title's right button saves the item and closes the screen.
        add.findViewById(R.id.common_title_layout_right).performClick();
        waitUntil(add::isFinishing);
        giveResult(main, add, AddItemActivity.class);
        ViewGroup added = main.findViewById(R.id.act_horder_detail_conduct_add_new);
        // One added-item row appears once the home tab has the result.
        waitUntil(() -> added.getChildCount() == 1);
        assertEquals("烫发", ((TextView) added.findViewById(R.id.act_horder_detail_add_name)).getText().toString());
        assertEquals("￥380", text(main, R.id.act_horder_detail_conduct_add_price));
        // 388 for the order plus 380 for the added item gives 768.
        assertEquals("￥768", text(main, R.id.act_horder_detail_conduct_total_price));

        added.findViewById(R.id.act_hdcn_rlayout_item).performClick();
        clickInDialog(R.id.common_dialog_llayout_right);
        waitUntil(() -> added.getChildCount() == 0);
        // Removing the only added item brings the added price back to 0.
        assertEquals("￥0", text(main, R.id.act_horder_detail_conduct_add_price));
    }

    @Test
    public void callTheCustomer() throws Exception {
        HOrderDetailActivity a = detail("o1");
        a.findViewById(R.id.fra_hhome_llayout_user).performClick();
        // The call dialog's call button starts a call intent.
        clickInDialog(R.id.dialog_call_txt_call);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the customer's phone number from the order.
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void openTheWork() throws Exception {
        HOrderDetailActivity a = detail("o1");
        a.findViewById(R.id.fra_hhome_llayout_modeling).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WorksDetailsActivity2.class.getName(), intent.getComponent().getClassName());
        // The work opened is the order's product, p1.
        assertEquals("p1", intent.getStringExtra("pass_data_product_id"));
    }
}

package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.salon.app.hairdresser.ui.activity.home.AddItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.ChooseItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorksDetailsActivity2;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Issue 5: the order detail and the actions on an order. */
public class OrderTest extends AppTest {

    /** Logs in and opens the detail of order id the way the order lists do. */
    private HOrderDetailActivity detail(String id) throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HOrderDetailActivity.class).putExtra("entity", id);
        HOrderDetailActivity a = Robolectric.buildActivity(HOrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(a, R.id.fra_hhome_txt_order_id).endsWith(id));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject order(String id) {
        return backend.find("orders", id);
    }

    /** Clicks view id of the newest dialog. */
    private static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    /** Hands the result that child finished with back to parent, which started it as cls. */
    private static void giveResult(Activity parent, Activity child, Class<?> cls) {
        Intent request = new Intent(parent, cls);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void detailShowsTheOrder() throws Exception {
        HOrderDetailActivity a = detail("o2");
        assertEquals("进行中...", text(a, R.id.act_horder_detail_state));
        assertEquals("李小姐", text(a, R.id.fra_hhome_txt_user_nick));
        assertEquals("13900000002", text(a, R.id.fra_hhome_txt_phone_number));
        ViewGroup items = a.findViewById(R.id.act_horder_detail_add_lay);
        assertEquals("空气卷", ((TextView) items.findViewById(R.id.fra_hhome_txt_modeling_name)).getText().toString());
        assertEquals("￥388", text(a, R.id.act_horder_detail_conduct_total_price));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 10:00",
                text(a, R.id.fra_hhome_txt_service_time));
        assertEquals("2小时", text(a, R.id.fra_hhome_txt_service_duration));
        assertEquals("小李", text(a, R.id.fra_hhome_txt_wash_worker));
        assertEquals(a.getString(R.string.str_null), text(a, R.id.fra_hhome_txt_assistant));
    }

    @Test
    public void startAndFinish() throws Exception {
        HOrderDetailActivity a = detail("o5");
        a.findViewById(R.id.act_horder_detail_order_complete).performClick();
        waitUntil(() -> text(a, R.id.act_horder_detail_state).equals("进行中..."));
        assertEquals(2, order("o5").get("status").getAsInt());
        assertEquals("订单完成", text(a, R.id.act_horder_detail_order_complete));
        a.findViewById(R.id.act_horder_detail_order_complete).performClick();
        waitUntil(() -> text(a, R.id.act_horder_detail_state).equals("已完成"));
        assertEquals(3, order("o5").get("status").getAsInt());
    }

    @Test
    public void cancelAfterConfirming() throws Exception {
        HOrderDetailActivity a = detail("o1");
        a.findViewById(R.id.act_horder_detail_order_cancel).performClick();
        clickInDialog(R.id.common_dialog_llayout_right);
        waitUntil(() -> text(a, R.id.act_horder_detail_state).equals("已取消"));
        assertEquals(4, order("o1").get("status").getAsInt());
    }

    @Test
    public void changeTimeAndTakenHourRefused() throws Exception {
        HOrderDetailActivity a = detail("o1");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());

        pickTomorrow(a, 16);
        waitUntil(() -> text(a, R.id.fra_hhome_txt_service_time).equals(tomorrow + " 16:00"));
        assertEquals("[16]", order("o1").get("orderTime").toString());

        // 选时后、确认前另一个订单占了 17 点
        JsonObject other = order("o5");
        other.add("orderDay", order("o1").get("orderDay"));
        JsonArray hours = new JsonArray();
        hours.add(17);
        other.add("orderTime", hours);
        pickTomorrow(a, 17);
        waitUntil(() -> "17:00已被预约，请选择其他时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[16]", order("o1").get("orderTime").toString());
    }

    /** Opens the time picker, moves to tomorrow, picks hour (10 to 21) and confirms. */
    private void pickTomorrow(Activity a, int hour) {
        int before = ShadowDialog.getShownDialogs().size();
        a.findViewById(R.id.fra_hhome_llayout_update_time).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > before);
        clickInDialog(R.id.act_timepickdialog_tomorrow_rl);
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.act_timepickdialog_time_ll);
        int[] cells = {R.id.item_times_llone, R.id.item_times_lltwo, R.id.item_times_llthree, R.id.item_times_llfour};
        rows.getChildAt((hour - 10) / 4).findViewById(cells[(hour - 10) % 4]).performClick();
        clickInDialog(R.id.act_timepickdialog_ensure_tv);
        clickInDialog(R.id.common_dialog_llayout_right);
    }

    @Test
    public void chooseAndClearAssistants() throws Exception {
        HOrderDetailActivity a = detail("o2");
        a.findViewById(R.id.act_horder_detail_conduct_hairdresser_assistant).performClick();
        ChooseItemActivity dye = next(a, ChooseItemActivity.class);
        ListView list = dye.findViewById(R.id.act_choose_item_xlv_items);
        waitUntil(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        waitUntil(dye::isFinishing);
        assertEquals("a3", order("o2").get("dyeAssistantId").getAsString());
        giveResult(a, dye, ChooseItemActivity.class);
        waitUntil(() -> text(a, R.id.fra_hhome_txt_assistant).equals("小陈"));

        a.findViewById(R.id.act_horder_detail_conduct_hairdresser_shampoo).performClick();
        ChooseItemActivity wash = next(a, ChooseItemActivity.class);
        wash.findViewById(R.id.common_title_layout_right).performClick();
        clickInDialog(R.id.common_dialog_llayout_right);
        waitUntil(wash::isFinishing);
        assertFalse(order("o2").has("washAssistantId"));
        giveResult(a, wash, ChooseItemActivity.class);
        waitUntil(() -> text(a, R.id.fra_hhome_txt_wash_worker).equals(a.getString(R.string.str_null)));
    }

    @Test
    public void addAndRemoveItems() throws Exception {
        HOrderDetailActivity a = detail("o2");
        a.findViewById(R.id.fra_hhome_llayout_add_item).performClick();
        AddItemActivity add = next(a, AddItemActivity.class);
        ListView list = add.findViewById(R.id.act_add_item_xlv_items);
        waitUntil(() -> list.getAdapter().getCount() > 3);
        list.performItemClick(null, 2, 0);
        assertEquals("388", text(add, R.id.act_add_item_footer_et));
        add.findViewById(R.id.common_title_layout_right).performClick();
        waitUntil(add::isFinishing);
        giveResult(a, add, AddItemActivity.class);
        ViewGroup added = a.findViewById(R.id.act_horder_detail_conduct_add_new);
        waitUntil(() -> added.getChildCount() == 1);
        assertEquals("烫发", ((TextView) added.findViewById(R.id.act_horder_detail_add_name)).getText().toString());
        assertEquals("￥388", text(a, R.id.act_horder_detail_conduct_add_price));
        assertEquals("￥776", text(a, R.id.act_horder_detail_conduct_total_price));

        added.findViewById(R.id.act_hdcn_rlayout_item).performClick();
        clickInDialog(R.id.common_dialog_llayout_right);
        waitUntil(() -> added.getChildCount() == 0);
        assertEquals("￥0", text(a, R.id.act_horder_detail_conduct_add_price));
    }

    @Test
    public void callTheCustomer() throws Exception {
        HOrderDetailActivity a = detail("o2");
        a.findViewById(R.id.fra_hhome_llayout_user).performClick();
        clickInDialog(R.id.dialog_call_txt_call);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void openTheWork() throws Exception {
        HOrderDetailActivity a = detail("o2");
        a.findViewById(R.id.fra_hhome_llayout_modeling).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WorksDetailsActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals("p2", intent.getStringExtra("pass_data_product_id"));
    }
}

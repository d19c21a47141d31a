/*
 * Robolectric tests of HMainActivity, the screen that login() lands on, covering its four tabs:
 * home, orders, income and mine. Each test reads or edits the orders held in backend and checks
 * what the tabs show. An edit reaches the screen only on its next load, so tests change the data
 * first and then pull a list or resume the activity. pull feeds a synthetic drag to a list,
 * waitLaidOut advances the main looper's clock while polling, and secondPageThenTop pages a list
 * down and back up. Status 3 marks a finished order and 4 a cancelled one.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.BigIconActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HMyInfoActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairCusActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderDetailActivity;
import com.fenrenix.salon.app.net.SalonLoading;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * login, waitUntil and text and the backend field are inherited from AppTest; waitUntil is static,
 * since the static helpers here call it.
 */
public class HMainTest extends AppTest {

    /**
     * assertTab treats the icon at index i as page i's icon, so this array must follow the pager's
     * page order.
     */
    private static final int[] TAB_ICONS = {R.id.act_hmain_v_home, R.id.act_hmain_v_order, R.id.act_hmain_v_income, R.id.act_hmain_v_mine};

    private static void assertTab(Activity a, int page) {
        assertEquals(page, ((ViewPager) a.findViewById(R.id.act_hmain_vp)).getCurrentItem());
        // Exactly one icon may be selected: for page 1 the expected selections are false, true,
        // false, false.
        for (int i = 0; i < TAB_ICONS.length; i++) assertEquals(i == page, a.findViewById(TAB_ICONS[i]).isSelected());
    }

    /** Pulls the list down past its header height and lets go. */
    private static void pull(ListView list) {
        // Every event uses t as both its down time and its event time, so the gesture takes no
        // time on the clock.
        long t = SystemClock.uptimeMillis();
        // The first y is the ACTION_DOWN point and the rest are moves, so the finger travels 390
        // pixels, from 10 to 400, before the release.
        int[] ys = {10, 40, 60, 400};
        for (int i = 0; i < ys.length; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        // The release is sent at the last move's point, so lifting adds no distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Like waitUntil, but lets the clock run so that posted layout frames happen. */
    private static void waitLaidOut(BooleanSupplier cond) {
        waitUntil(() -> {
            // Each poll first runs 20 ms of main-looper time; without it, delayed posts such as
            // layout passes never run and the condition could stay false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Scrolls to the bottom, which loads the second page (two more rows), and back to the top, where nothing loads. */
    private static void secondPageThenTop(ListView list) {
        // The last position is the footer, and reaching it asks for the next page.
        list.setSelection(list.getCount() - 1);
        // The caller's list holds 22 entries at this point, so two more rows make 24.
        waitLaidOut(() -> list.getCount() == 24);
        list.setSelection(0);
        // Waiting until the top is laid out makes sure the scroll back has finished before the
        // test goes on.
        waitLaidOut(() -> list.getFirstVisiblePosition() == 0);
    }

    private void setStatus(String orderId, int status) {
        // Changes the order object that the backend serves, in place; the app sees the new status
        // only on its next request.
        backend.find("orders", orderId).addProperty("status", status);
    }

    @Test
    public void tabsSwitchByTapSwipeAndExtraAndBackTwiceExits() throws Exception {
        HMainActivity main = login();
        assertTab(main, HMainActivity.PAGE_HOME);
        // A tap on a tab's layout switches the page, and assertTab also checks that the icons
        // followed.
        main.findViewById(R.id.act_hmain_llayout_order).performClick();
        assertTab(main, HMainActivity.PAGE_ORDER);
        ((ViewPager) main.findViewById(R.id.act_hmain_vp)).setCurrentItem(HMainActivity.PAGE_INCOME);
        assertTab(main, HMainActivity.PAGE_INCOME);
        main.findViewById(R.id.act_hmain_llayout_home).performClick();
        assertTab(main, HMainActivity.PAGE_HOME);

        // The ORDER_PAGE extra chooses the start page; a second activity is built so the first
        // one's state does not carry over.
        Intent intent = new Intent(main, HMainActivity.class).putExtra(HMainActivity.ORDER_PAGE, HMainActivity.PAGE_MINE);
        HMainActivity mine = Robolectric.buildActivity(HMainActivity.class, intent).setup().get();
        assertTab(mine, HMainActivity.PAGE_MINE);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast and leaves the activity running.
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(mine.getString(R.string.exit_info), ShadowToast.getTextOfLatestToast());
        assertFalse(mine.isFinishing());
        // A second press right after the first, with the clock not advanced, finishes the
        // activity.
        mine.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(mine.isFinishing());
    }

    /** On the width that the layouts were written for, the rescaled order card reads at its layout size (15sp). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void homeShowsCurrentOrderNoticesAndEmptyStateAfterRefresh() throws Exception {
        HMainActivity main = login();
        // The home tab loads asynchronously; the order id label shows o2 once the current order
        // arrives.
        waitUntil(() -> text(main, R.id.fra_hhome_txt_order_id).equals("订单：o2"));
        assertEquals("李小姐", text(main, R.id.fra_hhome_txt_user_nick));
        // mdpi has density 1, so 15sp at the default font scale is exactly 15 pixels; the 0.01
        // delta only allows for float rounding.
        assertEquals(15f, ((TextView) main.findViewById(R.id.fra_hhome_txt_user_nick)).getTextSize(), 0.01f);
        assertEquals("13900000002", text(main, R.id.fra_hhome_txt_phone_number));
        assertEquals("空气卷", text(main, R.id.fra_hhome_txt_modeling_name));
        assertEquals("￥388", text(main, R.id.act_horder_detail_conduct_total_price));
        assertEquals("2小时", text(main, R.id.fra_hhome_txt_service_duration));
        assertEquals(main.getString(R.string.fra_hhome_txt_order_complete), text(main, R.id.fra_hhome_txt_order_state));
        waitUntil(() -> text(main, R.id.hairdresser_notice_tag).equals("有新消息"));

        // With o1 cancelled and o2 finished, no order is left to show, so the pull must switch the
        // header to its empty state.
        setStatus("o1", 4);
        setStatus("o2", 3);
        pull((ListView) main.findViewById(R.id.fra_hhome_xlv));
        waitUntil(() -> main.findViewById(R.id.fra_hhome_header_layout_notify).getVisibility() == View.VISIBLE);
        // The order header is hidden rather than left showing the old order.
        assertEquals(View.GONE, main.findViewById(R.id.fra_hhome_header_layout).getVisibility());
    }

    @Test
    public void endedSessionOnHomeGoesToLogin() throws Exception {
        HMainActivity main = login();
        waitUntil(() -> text(main, R.id.fra_hhome_txt_order_id).equals("订单：o2"));
        // Clearing the backend's sessions makes the token the app holds unknown, so every
        // following request is refused.
        backend.sessions.clear();
        // The toast count is taken before the pull, so only the pull's own toasts are counted.
        int toasts = ShadowToast.shownToastCount();
        pull((ListView) main.findViewById(R.id.fra_hhome_xlv));
        // both of the pull's requests (the order and the notices) are refused, each with its toast
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("请您先登录！", ShadowToast.getTextOfLatestToast());
        // A refused session also sends the user to the login screen.
        assertEquals(HairLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderListsPageRefreshAndOpenDetail() throws Exception {
        JsonObject o1 = backend.find("orders", "o1");
        // The 21 copies of o1 push the waiting list past one page of 20 rows.
        for (int i = 0; i < 21; i++) {
            // deepCopy keeps each copy's id change off o1 and off the other copies.
            JsonObject copy = o1.deepCopy();
            copy.addProperty("id", "w" + i);
            backend.list("orders").add(copy);
        }
        HMainActivity main = login();
        main.findViewById(R.id.act_hmain_llayout_order).performClick();
        // The order tab's fragment builds its views lazily, so the list is null until the tab has
        // been shown.
        waitUntil(() -> main.findViewById(R.id.fra_wait_horder_list) != null);
        ListView wait = (ListView) main.findViewById(R.id.fra_wait_horder_list);
        // 20 rows plus the pull header and the footer
        waitUntil(() -> wait.getCount() == 22);
        // Loads the second page, after which the list holds 24 entries, and returns to the top.
        secondPageThenTop(wait);
        // back from another screen: reloaded from the first page
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> wait.getCount() == 22);
        secondPageThenTop(wait);
        // A pull likewise drops the second page and reloads 20 rows.
        pull(wait);
        waitUntil(() -> wait.getCount() == 22);

        main.findViewById(R.id.fra_horder_complete_rb).performClick();
        // header and footer alone are two children: wait for the row between them
        waitLaidOut(() -> main.findViewById(R.id.fra_complete_order_list) != null
                && ((ListView) main.findViewById(R.id.fra_complete_order_list)).getChildCount() > 2);
        ListView done = (ListView) main.findViewById(R.id.fra_complete_order_list);
        // The three entries are the pull header, one completed order and the footer.
        assertEquals(3, done.getCount());
        // Child 0 is the header, so child 1 is the only order row.
        done.getChildAt(1).findViewById(R.id.adapter_common_horder_lay).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order's id in the entity extra.
        assertEquals("o3", detail.getStringExtra("entity"));

        main.findViewById(R.id.fra_horder_cancel_rb).performClick();
        // The cancelled tab likewise holds one order between its header and footer.
        waitUntil(() -> main.findViewById(R.id.fra_cancel_order_list) != null
                && ((ListView) main.findViewById(R.id.fra_cancel_order_list)).getCount() == 3);
    }

    @Test
    public void incomeComputedFromFinishedOrdersAndRefreshedByPull() throws Exception {
        HMainActivity main = login();
        main.findViewById(R.id.act_hmain_llayout_income).performClick();
        // The income fragment's views exist only after the tab is first shown, so the label is
        // null until then; 88 is the month's income from the one finished order.
        waitUntil(() -> main.findViewById(R.id.fra_hincome_txt_month_income) != null
                && text(main, R.id.fra_hincome_txt_month_income).equals("88"));
        // Today's income is 0 while the month's is 88, so the finished order counts for the month
        // but not for today.
        assertEquals("0", text(main, R.id.fra_hincome_txt_today_income));
        assertEquals("1", text(main, R.id.fra_hincome_txt_order_total_num));
        assertEquals("1", text(main, R.id.fra_hincome_txt_old_customer_num));
        assertEquals("1", text(main, R.id.fra_hincome_txt_curr_ranking));
        assertEquals("88", text(main, R.id.fra_hincome_txt_first_income));

        // Finishing o2, priced 388 on the home tab, adds to both today's total and the month's
        // total.
        setStatus("o2", 3);
        pull((ListView) main.findViewById(R.id.fra_hincome_list));
        waitUntil(() -> text(main, R.id.fra_hincome_txt_today_income).equals("388"));
        // 88 + 388 = 476 for the month, and the count of finished orders goes from 1 to 2.
        assertEquals("476", text(main, R.id.fra_hincome_txt_month_income));
        assertEquals("2", text(main, R.id.fra_hincome_txt_order_total_num));
    }

    @Test
    public void mineShowsProfileOpensEntriesAndLogsOut() throws Exception {
        HMainActivity main = login();
        main.findViewById(R.id.act_hmain_llayout_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_hair_mine_nick) != null
                && text(main, R.id.tv_hair_mine_nick).equals("王磊"));
        assertEquals("首席", text(main, R.id.tv_hair_type_name));

        // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
        int[] ids = {R.id.iv_hair_mine_head, R.id.ll_hair_my_info, R.id.ll_hair_job_time, R.id.ll_hair_my_page, R.id.ll_hair_my_cus};
        Class<?>[] screens = {BigIconActivity.class, HMyInfoActivity.class, WorkTimeActivity.class, WorkActivity.class, HairCusActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // activity that its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.ll_hair_my_exit).performClick();
        // The right button of the common dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_llayout_right).performClick();
        waitUntil(main::isFinishing);
        // Logout must end the session on the backend, empty the token held locally and open the
        // login screen.
        assertTrue(backend.sessions.isEmpty());
        assertEquals("", SalonLoading.getInstance().token.token);
        assertEquals(HairLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

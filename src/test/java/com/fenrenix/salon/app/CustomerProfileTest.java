/*
 * Drives the hairdresser's Mine tab end to end against the stub backend from AppTest: the customer
 * list with sorting, paging, SMS reminders and cache, a customer's order history, profile editing,
 * avatar choosing, cutting and upload, and the big avatar view. Each test first seeds or edits the
 * backend's JSON lists, then mine() logs in, waits for the profile nick to load and taps one
 * entry, and next() builds the activity that tap started. Network results arrive asynchronously,
 * so checks go through waitUntil, which idles the main looper. Activity results are handed back by
 * hand with receiveResult.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.BigIconActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HMyInfoActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HMyInfoEditActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairCusActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.ImageCutActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.MyCusHistoryActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.order.HOrderDetailActivity;
import com.fenrenix.salon.app.hairdresser.ui.widget.ImageCutView;
import com.fenrenix.salon.app.lib.net.FileCallback;
import com.fenrenix.salon.app.lib.net.FileUpLoad;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.util.FileUtils;
import com.fenrenix.salon.stub.Backend;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The tests rely on the backend's seed data: hairdresser h1 named 王磊, customer c1 and orders o2
 * and o3.
 */
public class CustomerProfileTest extends AppTest {

    /**
     * Set by mine(); later steps tap it again or pause and resume it.
     */
    private HMainActivity main;

    private static View row(ListView list, int i) {
        // Position i + 1 skips the list's pull header, so row(list, 0) is the first data row; a
        // null convertView gives a freshly built view on each call.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /** Logs in, opens the Mine tab once the profile is in, taps entry id and builds the screen. */
    private <T extends Activity> T mine(int id, Class<T> cls) throws Exception {
        main = login();
        main.findViewById(R.id.act_hmain_llayout_mine).performClick();
        // The nick view may not exist until the Mine tab is shown, hence the null check; waiting
        // for 王磊 ensures the profile has loaded before the entry is tapped.
        waitUntil(() -> main.findViewById(R.id.tv_hair_mine_nick) != null && text(main, R.id.tv_hair_mine_nick).equals("王磊"));
        main.findViewById(id).performClick();
        return next(main, cls);
    }

    private void paidOrder(String id, String customer, int daysBefore) {
        // deepCopy leaves the seed order o3 unchanged while the copy gets a new id and customer.
        JsonObject o = backend.find("orders", "o3").deepCopy();
        o.addProperty("id", id);
        o.addProperty("customerId", customer);
        // The start moves back daysBefore days of 86400000 ms each; the long literal keeps the
        // product from overflowing int, which 31 days (2678400000 ms) would.
        o.addProperty("orderStartTime", o.get("orderStartTime").getAsLong() - daysBefore * 86400000L);
        backend.list("orders").add(o);
    }

    private static File photo(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "head.jpg");
        try (OutputStream out = new FileOutputStream(f)) {
            // A 300 by 150 picture, so the 2:1 ratio checked later proves this photo came through.
            Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Draws v as the screen does (Ion loads an image on its first draw); the bitmap shown or null. */
    private static Bitmap shown(ImageView v) {
        // The view must have a drawable; any drawable other than Ion's counts as nothing shown.
        Drawable d = v.getDrawable();
        if (!d.getClass().getSimpleName().equals("IonDrawable")) return null;
        try {
            // Drawing onto a 1 by 1 canvas is enough to start Ion's load; the bitmap info stays
            // null until it finishes, which is why callers poll this.
            d.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            Method info = d.getClass().getMethod("getBitmapInfo");
            info.setAccessible(true); // Ion's drawable class is package-private
            BitmapInfo shown = (BitmapInfo) info.invoke(d);
            return shown == null ? null : shown.bitmap;
        } catch (Exception e) {
            // Reflective failures are rethrown unchecked so the lambdas given to waitUntil need
            // not declare exceptions.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void customersListedSortedPagedAndReminded() throws Exception {
        // 20 more customers, each paid once before the seed's ones; the last one came three times
        for (int i = 0; i < 20; i++) {
            JsonObject c = backend.find("customers", "c1").deepCopy();
            c.addProperty("id", "x" + i);
            c.addProperty("nick", "顾客" + i);
            // Customer x19 gets mobile 13700001019, the number the SMS reminder is checked
            // against.
            c.addProperty("mobile", "1370000" + (1000 + i));
            backend.list("customers").add(c);
            paidOrder("xo" + i, "x" + i, i + 1);
        }
        // x19 also gets orders 30 and 31 days back: three orders in all, yet its latest is the
        // oldest of the added customers' latest, 20 days.
        paidOrder("xa", "x19", 30);
        paidOrder("xb", "x19", 31);
        HairCusActivity cus = mine(R.id.ll_hair_my_cus, HairCusActivity.class);
        ListView list = (ListView) cus.findViewById(R.id.lv_hair_my_cus);
        // 20 rows plus the pull header and the footer
        waitUntil(() -> list.getCount() == 22);
        View first = row(list, 0);
        assertEquals("李小姐", text(first, R.id.tv_item_my_cus));
        assertEquals("388元", text(first, R.id.tv_consumer_money));
        // Sorted by time, the newest comes first: 李小姐 with one order of 388元.
        assertEquals("1次", text(first, R.id.tv_consumer_count));
        View second = row(list, 1);
        assertEquals("张先生", text(second, R.id.tv_item_my_cus));
        // Whole days since o3's start by integer division, for example 3.7 days giving "3天前".
        long days = (System.currentTimeMillis() - backend.find("orders", "o3").get("orderStartTime").getAsLong()) / 86400000L;
        assertEquals(days + "天前", text(second, R.id.tv_consumer_before));

        // Selecting the footer loads the next page; 24 counts are 22 customers, the two seed ones
        // plus 20, with 顾客19, whose latest order is oldest, at the end.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getCount() == 24);
        assertEquals("顾客19", text(row(list, 21), R.id.tv_item_my_cus));

        TextView byTime = cus.findViewById(R.id.tv_hair_cus_by_time), byCount = cus.findViewById(R.id.tv_hair_cus_by_count);
        // The tab colors are read before switching so the test can check they swap.
        int chosen = byTime.getCurrentTextColor(), other = byCount.getCurrentTextColor();
        byCount.performClick();
        // Sorting by count reloads the first page with 顾客19 and its three orders on top.
        waitUntil(() -> list.getCount() == 22 && text(row(list, 0), R.id.tv_item_my_cus).equals("顾客19"));
        assertEquals("3次", text(row(list, 0), R.id.tv_consumer_count));
        assertEquals(chosen, byCount.getCurrentTextColor());
        assertEquals(other, byTime.getCurrentTextColor());

        row(list, 0).findViewById(R.id.tv_hair_toast).performClick();
        // The reminder opens an SMS view addressed to that customer's mobile.
        Intent sms = shadowOf(cus).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:13700001019", sms.getDataString());

        // the backend unreachable: the list opens again from the cache, and its rows remind too
        DomainSwitch.instance().setApiUrl("http://127.0.0.1:1/salon");
        main.findViewById(R.id.ll_hair_my_cus).performClick();
        HairCusActivity cached = next(main, HairCusActivity.class);
        ListView rows = (ListView) cached.findViewById(R.id.lv_hair_my_cus);
        assertEquals("顾客19", text(row(rows, 0), R.id.tv_item_my_cus));
        row(rows, 0).findViewById(R.id.tv_hair_toast).performClick();
        assertEquals("smsto:13700001019", shadowOf(cached).getNextStartedActivity().getDataString());
    }

    /**
     * A copy of o2 for a second hairdresser h2 must not show in h1's history of the same customer.
     */
    @Test
    public void customerHistoryShowsMyOrdersAndOpensDetail() throws Exception {
        // another hairdresser's order of the same customer is not shown
        JsonObject h2 = backend.find("hairdressers", "h1").deepCopy();
        h2.addProperty("id", "h2");
        h2.addProperty("mobile", "13800138002");
        backend.list("hairdressers").add(h2);
        JsonObject other = backend.find("orders", "o2").deepCopy();
        other.addProperty("id", "y1");
        other.addProperty("hairdresserId", "h2");
        backend.list("orders").add(other);
        HairCusActivity cus = mine(R.id.ll_hair_my_cus, HairCusActivity.class);
        ListView list = (ListView) cus.findViewById(R.id.lv_hair_my_cus);
        // 4 counts are two customers plus header and footer.
        waitUntil(() -> list.getCount() == 4);
        row(list, 0).findViewById(R.id.ll_my_history).performClick();
        MyCusHistoryActivity history = next(cus, MyCusHistoryActivity.class);
        assertEquals("李小姐的历史订单", text(history, R.id.common_title_center_txt_title));
        ListView orders = (ListView) history.findViewById(R.id.lv_my_cus_history);
        // Two orders plus header and footer; o2 comes first and shows as in progress, the next as
        // cancelled.
        waitUntil(() -> orders.getCount() == 4);
        View o2 = row(orders, 0);
        assertEquals("空气卷", text(o2, R.id.tv_item_cus_history_name));
        assertEquals("￥388", text(o2, R.id.tv_cus_history_money));
        assertEquals(history.getString(R.string.act_my_cus_history_doing), text(o2, R.id.tv_cus_history_status));
        assertEquals(history.getString(R.string.act_my_cus_history_cancel), text(row(orders, 1), R.id.tv_cus_history_status));

        // Position 1 is the first order, past the header at 0; the detail screen gets the order id
        // o2 as its entity extra.
        orders.performItemClick(o2, 1, 1);
        assertEquals("o2", next(history, HOrderDetailActivity.class).getIntent().getStringExtra("entity"));
    }

    @Test
    public void historyFooterTapOpensNothing() throws Exception {
        // Twenty more orders for c1 fill a history page beyond the first.
        for (int i = 0; i < 20; i++) paidOrder("xo" + i, "c1", i + 1);
        HairCusActivity cus = mine(R.id.ll_hair_my_cus, HairCusActivity.class);
        ListView list = (ListView) cus.findViewById(R.id.lv_hair_my_cus);
        waitUntil(() -> list.getCount() == 4);
        row(list, 1).findViewById(R.id.ll_my_history).performClick();
        MyCusHistoryActivity history = next(cus, MyCusHistoryActivity.class);
        ListView orders = (ListView) history.findViewById(R.id.lv_my_cus_history);
        waitUntil(() -> orders.getCount() == 22); // a full page, so the footer shows that more follow
        // The footer is tapped with a null view; no screen must open.
        orders.performItemClick(null, orders.getCount() - 1, 0);
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    /** Opens the edit screen from row, types value and taps 完成. */
    private HMyInfoEditActivity edit(HMyInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        HMyInfoEditActivity edit = next(info, HMyInfoEditActivity.class);
        type(edit, R.id.act_hmyinfoedit_et, value);
        // The title's right button confirms the edit.
        edit.findViewById(R.id.common_title_layout_right).performClick();
        return edit;
    }

    /** Waits for the edit screen to close and hands its result back. */
    private static void back(HMyInfoActivity info, HMyInfoEditActivity edit) {
        // Saving finishes the edit screen only after the backend answers, so the test waits before
        // handing the result back to the info screen.
        waitUntil(edit::isFinishing);
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void profileShownEditedKeptAndEmptyRefused() throws Exception {
        HMyInfoActivity info = mine(R.id.ll_hair_my_info, HMyInfoActivity.class);
        waitUntil(() -> text(info, R.id.common_title_center_txt_title).equals("王磊"));
        assertEquals("老师", text(info, R.id.act_hmyinfo_nick_tv));
        assertEquals("8", text(info, R.id.act_hmyinfo_workyear_tv));
        assertEquals("擅长短发造型", text(info, R.id.act_hmyinfo_introduce_tv));
        assertEquals("精剪", text(info, R.id.act_hmyinfo_goodat_tv));
        assertEquals("2014 发型大赛银奖", text(info, R.id.act_hmyinfo_honor_tv));
        assertEquals("南京西路1601号", text(info, R.id.act_hmyinfo_address_tv));

        // Each saved edit appears on the info screen once its result is received.
        back(info, edit(info, R.id.act_hmyinfo_honor_ll, "2015 金奖"));
        assertEquals("2015 金奖", text(info, R.id.act_hmyinfo_honor_tv));
        back(info, edit(info, R.id.act_hmyinfo_workyear_ll, "12"));
        assertEquals("12", text(info, R.id.act_hmyinfo_workyear_tv));

        // an empty value closes the screen at once without saving; non-digit years are refused
        HMyInfoEditActivity empty = edit(info, R.id.act_hmyinfo_nick_ll, "");
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        // A non-digit year keeps the screen open and shows the toast.
        assertFalse(edit(info, R.id.act_hmyinfo_workyear_ll, "十年").isFinishing());
        assertEquals("工作年限只能输入数字！", ShadowToast.getTextOfLatestToast());

        JsonObject me = backend.find("hairdressers", "h1");
        assertEquals("老师", me.get("nick").getAsString());
        // The saved years come back from the backend as the number 12.
        assertEquals(12, me.get("workYears").getAsInt());
        // A new info screen loads the saved honor from the backend.
        HMyInfoActivity again = Robolectric.buildActivity(HMyInfoActivity.class).setup().get();
        waitUntil(() -> text(again, R.id.act_hmyinfo_honor_tv).equals("2015 金奖"));
    }

    @Test
    public void avatarFromAlbumCutUploadedAndShown() throws Exception {
        HMyInfoActivity info = mine(R.id.ll_hair_my_info, HMyInfoActivity.class);
        info.findViewById(R.id.act_hmyinfo_head_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_camera_choosephoto_tv).performClick();
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The album returns the test photo's file uri as if the user picked it.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(info))));
        ImageCutActivity cut = next(info, ImageCutActivity.class);
        cut.findViewById(R.id.common_title_layout_right).performClick();
        // Confirming the cut finishes the cut screen; its result is handed back to the info screen
        // by hand.
        assertTrue(cut.isFinishing());
        shadowOf(info).receiveResult(cut.getIntent(), shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());

        JsonObject me = backend.find("hairdressers", "h1");
        // Both avatar ids must be set and differ, so the small and big pictures are uploaded
        // separately.
        waitUntil(() -> !me.get("icon").getAsString().isEmpty() && !me.get("bigIcon").getAsString().isEmpty());
        assertFalse(me.get("icon").equals(me.get("bigIcon")));
        waitUntil(() -> shown((ImageView) info.findViewById(R.id.act_hmyinfo_head_iv)) != null);

        // back on the Mine tab
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming the main screen, as on return to the Mine tab, must show the new
        // head picture there too.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> shown((ImageView) main.findViewById(R.id.iv_hair_mine_head)) != null);
    }

    /** Picks uri from the album for the avatar; returns the cut screen it opens. */
    private ImageCutActivity cutFromAlbum(HMyInfoActivity info, Uri uri) {
        info.findViewById(R.id.act_hmyinfo_head_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_camera_choosephoto_tv).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        return next(info, ImageCutActivity.class);
    }

    @Test
    public void avatarCutRefusesMissingPictureAndEmptyBox() throws Exception {
        HMyInfoActivity info = mine(R.id.ll_hair_my_info, HMyInfoActivity.class);
        // a gallery entry no longer there: the cut screen still opens
        assertFalse(cutFromAlbum(info, Uri.parse("content://media/external/images/media/7")).isFinishing());

        // a new box drawn above the old one is under a pixel wide and high
        ImageCutActivity cut = cutFromAlbum(info, Uri.fromFile(photo(info)));
        ImageCutView box = (ImageCutView) cut.findViewById(R.id.act_imgcut_imagecutview);
        // Pressing at y 10 above the box starts a new box; a move of 0.5 right makes it 0.5 by
        // 0.5, under a pixel, so confirming is refused.
        float x = box.getWidth() / 2f;
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 0.5f, 11, 0));
        cut.findViewById(R.id.common_title_layout_right).performClick();
        assertEquals("请选择正确的截图范围", ShadowToast.getTextOfLatestToast());
        assertFalse(cut.isFinishing());
    }

    @Test
    public void avatarCutBoxDrawnFromThePress() throws Exception {
        HMyInfoActivity info = mine(R.id.ll_hair_my_info, HMyInfoActivity.class);
        ImageCutView box = (ImageCutView) cutFromAlbum(info, Uri.fromFile(photo(info))).findViewById(R.id.act_imgcut_imagecutview);
        // pressed above the box, midway between its corners, then dragged down and right
        float x = box.getWidth() / 2f, y = 10;
        // The box starts below y 10, so the press lands above it.
        assertTrue(box.getStart_y() > y);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 100, y + 50, 0));
        assertEquals(x, box.getStart_x(), 0.01);
        assertEquals(y, box.getStart_y(), 0.01);
        assertEquals(x + 100, box.getStop_x(), 0.01);
        // The stop y is y + 100, not y + 50: the box height follows the dragged width of 100.
        assertEquals(y + 100, box.getStop_y(), 0.01);
    }

    @Test
    public void bigAvatarShownAndSavedToPhone() throws Exception {
        // the hairdresser's big avatar, uploaded as the app uploads
        Activity login = launch();
        File photo = photo(login);
        // A one-element array lets the anonymous callback store the id it receives.
        String[] id = new String[1];
        // The photo is uploaded through the app's own upload path so the backend holds real
        // picture bytes for the big avatar.
        FileUpLoad.getInstance().upLoadImage(login, SalonLoading.SERVER_URL + "/api/pub/up", photo.getPath(), "bin", new FileCallback() {
            public void onProgress(long max, long done) {
            }

            public void onSuccess(int code, String body) {
                id[0] = Backend.GSON.fromJson(body, JsonObject.class).get("id").getAsString();
            }

            public void onError(Exception e) {
            }
        });
        waitUntil(() -> id[0] != null);
        // The uploaded id becomes h1's big avatar before the Mine tab loads it.
        backend.find("hairdressers", "h1").addProperty("bigIcon", id[0]);

        BigIconActivity big = mine(R.id.iv_hair_mine_head, BigIconActivity.class);
        ImageView image = (ImageView) big.findViewById(R.id.img_hairdresser_bigicon);
        waitUntil(() -> shown(image) != null);
        // The shown bitmap keeps the uploaded photo's 2:1 shape.
        assertEquals(shown(image).getWidth(), 2 * shown(image).getHeight()); // the 2:1 photo

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(FileUtils.APP_PATH);
        // Deleting first means saved.exists can only turn true from this long press.
        saved.delete();
        image.performLongClick();
        waitUntil(saved::exists);
        // The saved file has the uploaded file's length.
        assertEquals(photo.length(), saved.length());
        List<Intent> sent = shadowOf(big.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the saved file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }
}

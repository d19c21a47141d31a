/*
 * Drives the hairdresser's works screens under Robolectric with AppTest's login, backend data and
 * wait helpers, using real clicks, touches and activity results. openWorks builds WorkActivity
 * from the intent that the Mine page started and keeps its controller in works, so tests can pause
 * and resume it to make the list reload after a publish or delete. Lists are read through their
 * wrapped adapters, and rows are built fresh from those adapters rather than taken from the
 * screen. Child screens such as PageChooseActivity and ImageCutActivity pass their results back
 * through result, after which the tests check the backend data and the views.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.hairdresser.entity.FaceEntity;
import com.fenrenix.salon.app.hairdresser.entity.PublishWorksTypeEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.CusEvaluateActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.FitFaceActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.ImageCutActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.PageChooseActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.PreviewActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.PublishWorksActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorksDetailsActivity2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The works screens: list, publish, delete, details, evaluations with photo preview, face types. */
public class WorksTest extends AppTest {

    /**
     * Kept so that tests can pause and resume the works screen to bring in a changed list; set on
     * each call to openWorks.
     */
    private ActivityController<WorkActivity> works;

    /** Mine tab -> my works. */
    private WorkActivity openWorks() throws Exception {
        HMainActivity main = login();
        main.findViewById(R.id.act_hmain_llayout_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.ll_hair_my_page) != null);
        main.findViewById(R.id.ll_hair_my_page).performClick();
        // Building the started intent here keeps an ActivityController, which the later lifecycle
        // calls need.
        works = Robolectric.buildActivity(WorkActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return works.get();
    }

    private static ListAdapter adapter(ListView list) {
        // The lists carry header or footer views, so getAdapter returns a HeaderViewListAdapter;
        // unwrapping it gives counts and positions of data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView list, int i) {
        // Builds a new view for data row i with no view to reuse, so rows that are off screen can
        // be read too.
        return adapter(list).getView(i, null, list);
    }

    /** The works list of the tab shown, once it holds rows rows. */
    private static ListView worksList(Activity work, int rows) {
        // Looks the list up by id on every poll and waits for the exact row count.
        waitUntil(() -> adapter((ListView) work.findViewById(R.id.fra_hmy_work_list)).getCount() == rows);
        return (ListView) work.findViewById(R.id.fra_hmy_work_list);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Hands the result of done back to from, which started it. */
    private static void result(Activity from, Activity done) {
        // done's own start intent is passed as the request, which Robolectric matches against the
        // call that from made to start it.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 300 by 200 bitmap compressed at quality 90 gives real JPEG bytes for the album
        // file and the uploads.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Adds 20 copies of p2, so the published list has a second page. */
    private void addWorks() {
        for (int i = 0; i < 20; i++) {
            // Each copy is deep, so setting the new id leaves p2 unchanged; the ids run from x0 to
            // x19.
            JsonObject p = backend.find("products", "p2").deepCopy();
            p.addProperty("id", "x" + i);
            backend.list("products").add(p);
        }
    }

    @Test
    public void worksListPagesAndOpensDetails() throws Exception {
        addWorks();
        WorkActivity work = openWorks();
        // The first page holds 10 rows, and scrolling to the end adds an eleventh.
        ListView list = worksList(work, 10);
        list.setSelection(list.getCount() - 1); // the bottom loads page 2
        list = worksList(work, 11);
        // Row 10 is the row that page 2 added; its views ending in 2 show p1 with a visible rating
        // bar, and tapping its image passes p1's id to the details screen.
        View card = row(list, 10);
        assertEquals("清爽短发", text(card, R.id.adapter_hmy_work_name2));
        assertEquals(View.VISIBLE, card.findViewById(R.id.adapter_hmy_work_published_ratingBar2).getVisibility());
        card.findViewById(R.id.adapter_hmy_work_img_modeling2).performClick();
        assertEquals("p1", shadowOf(work).getNextStartedActivity().getStringExtra(WorksDetailsActivity2.PASS_DATA_PRODUCT_ID));

        // The unpublished tab holds one work, whose result label reads 审核失败.
        click(work, R.id.fra_hmy_work_unpublished_rb);
        assertEquals("审核失败", text(row(worksList(work, 1), 0), R.id.adapter_hmy_work_unpublished_result));
    }

    @Test
    public void failedLoadMoreEndsListAndRefreshLoadsAll() throws Exception {
        addWorks();
        WorkActivity work = openWorks();
        ListView list = worksList(work, 10);
        // getAdapter here returns the wrapper, so its last position is the footer, and the check
        // is made on the footer's first child.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        // Pointing the API at port 1 on the loopback address makes the page-2 request fail, and
        // the footer must then hide.
        DomainSwitch.instance().setApiUrl("http://127.0.0.1:1/salon");
        list.setSelection(list.getCount() - 1); // page 2 fails: no more is shown as loading
        waitUntil(() -> footer.getVisibility() == View.GONE);

        DomainSwitch.instance().setApiUrl(backend.url());
        // A one-element array lets the anonymous observer count adapter changes.
        int[] changes = {0};
        adapter(list).registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                changes[0]++;
            }
        });
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        // A 300-pixel pull, from y 100 to 400 at the top of the list; the observer firing marks
        // the reload.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)); // pull to refresh
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        waitUntil(() -> changes[0] > 0);
        // After the refresh, paging works again: reaching the end of the list loads page 2, up to
        // 11 rows.
        list.setSelection(list.getCount() - 1);
        worksList(work, 11);
    }

    @Test
    public void publishWork() throws Exception {
        WorkActivity work = openWorks();
        click(work, R.id.fra_hmy_work_unpublished_rb);
        worksList(work, 1);
        // On the unpublished tab, the right title button opens the publish screen.
        click(work, R.id.common_title_layout_right);
        PublishWorksActivity pub = next(work, PublishWorksActivity.class);
        assertEquals("返回", text(pub, R.id.common_title_v_left));
        ListView faces = (ListView) pub.findViewById(R.id.publish_works_face_type_list);
        // The third face cell becoming visible is taken as the sign that the type lists have
        // loaded.
        waitUntil(() -> row(faces, 0).findViewById(R.id.lay_other_public_works_type_3).getVisibility() == View.VISIBLE);

        // Publishing before a description is typed stops at a dialog that asks for one.
        click(pub, R.id.common_title_layout_right);
        assertEquals("作品描述对您的顾客了解该作品非常重要，请填写作品描述",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.common_dialog_content));
        type(pub, R.id.publish_works_name, "层次短发");
        type(pub, R.id.publish_works_desc, "轻盈有层次");
        choose(pub);
        // The item chosen in PageChooseActivity comes back as the first row of the item list.
        assertEquals("烫发", text(row((ListView) pub.findViewById(R.id.publish_works_choose_item_list), 0), R.id.name_other_public_works_type));

        addPhoto(pub, R.id.publish_works_lay_item1);
        click(pub, R.id.common_title_layout_right);
        // Publishing finishes the screen, and the test reads the last product in the backend as
        // the new one.
        waitUntil(pub::isFinishing);
        JsonArray products = backend.list("products");
        JsonObject made = products.get(products.size() - 1).getAsJsonObject();
        assertEquals("层次短发", made.get("name").getAsString());
        // Face f4 and item i2 are the picks made in choose, and there is one product image for the
        // one photo added.
        assertEquals("[\"f4\"]", made.get("faceType").toString());
        assertEquals("[\"i2\"]", made.get("item").toString());
        assertEquals(1, made.getAsJsonArray("productImages").size());

        // back on the unpublished list, the new work is first (two works a row)
        works.pause().resume();
        // The row count is 1 before and after the reload, since two works share a row, so the name
        // is polled to see the new data.
        ListView list = worksList(work, 1);
        waitUntil(() -> text(row(list, 0), R.id.adapter_hmy_work_name).equals("层次短发"));
        View card = row(list, 0);
        assertEquals("审核中", text(card, R.id.adapter_hmy_work_unpublished_result));
    }

    /** Picks the third face, the second gender and hair length, and the item 烫发. */
    private static void choose(PublishWorksActivity pub) {
        // the third face, shown by the picture public_works_face_tri_*, is 三角脸 (f4)
        int[][] picks = {{R.id.publish_works_face_type_list, R.id.lay_other_public_works_type_3},
                {R.id.publish_works_sex_type_list, R.id.lay_other_public_works_type_2},
                {R.id.publish_works_length_of_list, R.id.lay_other_public_works_type_2}};
        // Each pair names a type list and a cell in its first row; the click goes to the inner
        // lay_other_public_works_type view.
        for (int[] pick : picks) {
            View cell = row((ListView) pub.findViewById(pick[0]), 0).findViewById(pick[1]);
            cell.findViewById(R.id.lay_other_public_works_type).performClick();
        }

        click(pub, R.id.publish_works_choose_lay);
        PageChooseActivity choose = next(pub, PageChooseActivity.class);
        ExpandableListView items = (ExpandableListView) choose.findViewById(R.id.lv_choose_page);
        waitUntil(() -> items.getExpandableListAdapter().getGroupCount() == 2);
        // performItemClick takes a flat position, which counts group headers and expanded
        // children, so child 0 of group 1 is converted first.
        items.performItemClick(null, items.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // Confirming finishes PageChooseActivity, and its result is then delivered to the publish
        // screen.
        click(choose, R.id.common_title_layout_right);
        result(pub, choose);
    }

    /** Puts a photo from the album, cropped with its angle, into slot (a publish_works_lay_item*). */
    private static void addPhoto(PublishWorksActivity pub, int slot) throws Exception {
        // The slot's background opens a sheet dialog whose album entry starts a GET_CONTENT
        // picker.
        pub.findViewById(slot).findViewById(R.id.publish_works_lay_item_bg).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_cus_dialog_album).performClick();
        Intent album = shadowOf(pub).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A real JPEG is written to the cache directory and returned as the picked file Uri.
        File photo = new File(pub.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg());
        }
        shadowOf(pub).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageCutActivity cut = next(pub, ImageCutActivity.class);
        ((RadioButton) cut.findViewById(R.id.act_imgcut_radiobutton1)).setChecked(true);
        // Radio button 1 is checked before the crop is confirmed, and confirming must finish the
        // crop screen.
        click(cut, R.id.common_title_layout_right);
        assertTrue(cut.isFinishing());
        result(pub, cut);
        // The dialog shown once the crop result arrives is watched until it closes, so the next
        // slot starts only after this photo is done.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    /**
     * The six photo slots in screen order; SLOTS[0] holds the main image.
     */
    private static final int[] SLOTS = {R.id.publish_works_lay_item1, R.id.publish_works_lay_item2, R.id.publish_works_lay_item3,
            R.id.publish_works_lay_item4, R.id.publish_works_lay_item5, R.id.publish_works_lay_item6};

    /** The centre of v on screen. */
    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Example: an 80 by 60 view at screen position (40, 100) gives (80, 130).
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    @Test
    public void publishedPhotosFollowDragAndDelete() throws Exception {
        WorkActivity work = openWorks();
        click(work, R.id.fra_hmy_work_unpublished_rb);
        worksList(work, 1);
        click(work, R.id.common_title_layout_right);
        PublishWorksActivity pub = next(work, PublishWorksActivity.class);
        ListView faces = (ListView) pub.findViewById(R.id.publish_works_face_type_list);
        waitUntil(() -> row(faces, 0).findViewById(R.id.lay_other_public_works_type_3).getVisibility() == View.VISIBLE);
        // Only the description is typed here; the face, gender, length and item picks come from
        // choose.
        type(pub, R.id.publish_works_desc, "轻盈有层次");
        choose(pub);
        // With newId as the base, the photo in slot i is expected to get id + i + 1.
        long id = Long.parseLong(backend.newId()); // the six uploads take the next ids
        for (int slot : SLOTS) {
            addPhoto(pub, slot);
        }

        // the third photo dragged onto the first slot (the main image), then the second deleted
        View third = pub.findViewById(SLOTS[2]).findViewById(R.id.publish_works_lay_item_img_ly);
        int[] from = centre(third), to = centre(pub.findViewById(SLOTS[0]));
        // The drag goes to the third photo's view: down at its centre, a 5-pixel move, then a move
        // and an up at the first slot's centre.
        third.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        third.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, from[0] - 5, from[1] + 5, 0));
        third.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        third.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to[0], to[1], 0));
        // The delete button of slot two removes the photo that is there now.
        pub.findViewById(SLOTS[1]).findViewById(R.id.publish_works_item_img_del).performClick();
        // The first five slots must still hold bitmaps that have not been recycled after the
        // moves.
        for (int i = 0; i < 5; i++) {
            ImageView img = (ImageView) pub.findViewById(SLOTS[i]).findViewById(R.id.publish_works_lay_item_img);
            assertFalse(((BitmapDrawable) img.getDrawable()).getBitmap().isRecycled());
        }

        click(pub, R.id.common_title_layout_right);
        waitUntil(pub::isFinishing);
        JsonArray products = backend.list("products");
        JsonObject made = products.get(products.size() - 1).getAsJsonObject();
        // Trace: the uploads give the slots id+1 to id+6; the drag swaps slots one and three,
        // giving id+3, id+2, id+1; deleting slot two closes the gap, leaving id+3, id+1, id+4,
        // id+5, id+6, with id+3 as the main image.
        assertEquals(String.valueOf(id + 3), made.get("img").getAsString());
        List<String> images = new ArrayList<>();
        for (JsonElement image : made.getAsJsonArray("productImages")) {
            images.add(image.getAsJsonObject().get("img").getAsString());
        }
        assertEquals(Arrays.asList(id + 3, id + 1, id + 4, id + 5, id + 6).toString(), images.toString());
    }

    @Test
    public void genderPickShowsAfterRestore() throws Exception {
        HMainActivity main = login();
        Intent intent = new Intent(main, PublishWorksActivity.class);
        ActivityController<PublishWorksActivity> first = Robolectric.buildActivity(PublishWorksActivity.class, intent).setup();
        Bundle saved = new Bundle();
        // Saving after pause and stop, then destroying, gives the bundle that a restarted activity
        // would receive.
        first.pause().stop().saveInstanceState(saved).destroy();
        // the state comes back through a parcel, as after the process was ended
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back forces its values through
        // marshalling, which handing over the same Bundle would not.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(parcel);
        // The app's class loader is set so that its own classes in the bundle can be read back.
        back.setClassLoader(PublishWorksActivity.class.getClassLoader());
        PublishWorksActivity pub = Robolectric.buildActivity(PublishWorksActivity.class, intent).setup(back).get();
        ListView sexes = (ListView) pub.findViewById(R.id.publish_works_sex_type_list);
        // After the restore, clicking the first gender cell must colour its name with the chosen
        // colour.
        row(sexes, 0).findViewById(R.id.lay_other_public_works_type_1).findViewById(R.id.lay_other_public_works_type).performClick();
        TextView girl = (TextView) row(sexes, 0).findViewById(R.id.lay_other_public_works_type_1).findViewById(R.id.name_other_public_works_type);
        assertEquals(pub.getResources().getColor(R.color.public_color_font_choose_color), girl.getCurrentTextColor());
    }

    @Test
    public void deleteFailedWork() throws Exception {
        WorkActivity work = openWorks();
        click(work, R.id.fra_hmy_work_unpublished_rb);
        row(worksList(work, 1), 0).findViewById(R.id.adapter_hmy_work_img_modeling).performClick();
        // The edit screen starts only after a delay, so the test waits for it before taking it.
        waitUntil(() -> shadowOf(work).peekNextStartedActivity() != null);
        PublishWorksActivity edit = next(work, PublishWorksActivity.class);
        click(edit, R.id.ll_publish_delete);
        waitUntil(edit::isFinishing);
        // p3 is the failed work; deleting it removes it from the backend and, after a reload,
        // leaves the unpublished list empty.
        assertNull(backend.find("products", "p3"));
        works.pause().resume();
        worksList(work, 0);
    }

    /** Works list -> details of p1. */
    private WorksDetailsActivity2 openDetails() throws Exception {
        WorkActivity work = openWorks();
        // Without extra works the published list has one row, and its views ending in 2 open p1.
        row(worksList(work, 1), 0).findViewById(R.id.adapter_hmy_work_img_modeling2).performClick();
        WorksDetailsActivity2 details = next(work, WorksDetailsActivity2.class);
        // The title showing p1's name is taken as the sign that the details have loaded.
        waitUntil(() -> text(details, R.id.common_title_center_txt_title).equals("清爽短发"));
        return details;
    }

    @Test
    public void workDetails() throws Exception {
        WorksDetailsActivity2 details = openDetails();
        // Each label is checked as formatted text, for example with the 店面价 prefix and the 人做过
        // suffix.
        assertEquals("88", text(details, R.id.act_wd_txt_price));
        assertEquals("店面价:120", text(details, R.id.act_wd_txt_preprice));
        assertEquals("适合脸型：圆脸 瓜子脸", text(details, R.id.act_wd_txt_fit));
        assertEquals("10人做过", text(details, R.id.act_wd_txt_done_num));
        click(details, R.id.act_wd_llayout_evaluation);
        assertEquals("p1", shadowOf(details).getNextStartedActivity().getStringExtra(CusEvaluateActivity.PASS_DATA_ID));
    }

    /** Uploads an image to the stand-in as the app does; returns its id. */
    private String upload() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/pub/up").openConnection();
        c.setDoOutput(true);
        // A multipart body built by hand, with boundary b and one part, bin, that holds the JPEG.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"bin\"\r\n\r\n".getBytes());
            out.write(jpeg());
            out.write("\r\n--b--\r\n".getBytes());
        }
        // The regex cuts the reply down to the value of its id field; a body of {"id":"17"}
        // returns 17.
        return new String(c.getInputStream().readAllBytes()).replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
    }

    @Test
    public void evaluationsByStarAndPhotoPreview() throws Exception {
        JsonObject e1 = backend.find("evaluations", "e1");
        // Twenty-one copies of e1, each 1000 lower in ct than the one before, from ct - 1000 down
        // to ct - 21000, so the list needs a second page.
        for (int i = 0; i < 21; i++) {
            JsonObject e = e1.deepCopy();
            e.addProperty("id", "v" + i);
            e.addProperty("ct", e1.get("ct").getAsLong() - 1000 * (i + 1));
            backend.list("evaluations").add(e);
        }
        // A four-star copy that carries two uploaded images is the row expected under the
        // four-star filter.
        JsonObject four = e1.deepCopy();
        four.addProperty("id", "v4");
        four.addProperty("star", 4);
        JsonArray img = new JsonArray();
        img.add(upload());
        img.add(upload());
        four.add("img", img);
        backend.list("evaluations").add(four);

        WorksDetailsActivity2 details = openDetails();
        click(details, R.id.act_wd_llayout_evaluation);
        CusEvaluateActivity evaluate = next(details, CusEvaluateActivity.class);
        ListView list = (ListView) evaluate.findViewById(R.id.lv_cus_evaluation);
        // The first page holds 20 evaluations, and scrolling to the end brings the count to 22.
        waitUntil(() -> adapter(list).getCount() == 20);
        list.setSelection(list.getCount() - 1); // the next page
        waitUntil(() -> adapter(list).getCount() == 22);

        click(evaluate, R.id.tv_evaluate_four);
        waitUntil(() -> adapter(list).getCount() == 1);
        // Tapping the second image opens the preview on that image, titled 2/2.
        row(list, 0).findViewById(R.id.iv_evaluation_two).performClick();
        PreviewActivity preview = next(evaluate, PreviewActivity.class);
        assertEquals("2/2", text(preview, R.id.act_picture_title));

        ImageView photo = (ImageView) ((ViewGroup) preview.findViewById(R.id.act_picture_viewpager)).getChildAt(0).findViewById(R.id.item_picture_img);
        // A matrix that is not the identity shows the photo has been fitted, so the later checks
        // measure from that start.
        waitUntil(() -> photo.getDrawable() != null && !photo.getImageMatrix().isIdentity());
        float[] before = values(photo.getImageMatrix());
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 160, 140); // drag
        // The drag from (100, 100) to (160, 140) must move the image by exactly 60 in x.
        assertEquals(before[Matrix.MTRANS_X] + 60, values(photo.getImageMatrix())[Matrix.MTRANS_X], 0.01);
        // The second pointer goes down with its index, 1, shifted into the action, 100 pixels to
        // the right of the first.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 140, 260, 140);
        touch(photo, MotionEvent.ACTION_MOVE, 110, 140, 310, 140); // pinch out to twice the spread
        // Moving the pointers from 100 apart to 310 - 110 = 200 apart doubles the scale.
        assertEquals(before[Matrix.MSCALE_X] * 2, values(photo.getImageMatrix())[Matrix.MSCALE_X], 0.01);
        touch(photo, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 140, 310, 140);
        touch(photo, MotionEvent.ACTION_UP, 110, 140);
        // Neither the drag nor the pinch closes the preview.
        assertFalse(preview.isFinishing());
        // A down and an up only 2 and 1 pixels apart count as a tap.
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        touch(photo, MotionEvent.ACTION_UP, 52, 51); // a tap ends the preview
        assertTrue(preview.isFinishing());
    }

    @Test
    public void evaluationWithoutTextOnARecycledRow() throws Exception {
        JsonObject bare = backend.find("evaluations", "e1").deepCopy();
        bare.addProperty("id", "v0");
        // Removing content gives an evaluation with no text, dated 1000 before e1.
        bare.remove("content");
        bare.addProperty("ct", bare.get("ct").getAsLong() - 1000);
        backend.list("evaluations").add(bare);
        WorksDetailsActivity2 details = openDetails();
        click(details, R.id.act_wd_llayout_evaluation);
        ListView list = (ListView) next(details, CusEvaluateActivity.class).findViewById(R.id.lv_cus_evaluation);
        waitUntil(() -> adapter(list).getCount() == 2);
        // Row 0 is built fresh and shows e1's text; it is then handed back as the view to reuse
        // for row 1.
        View recycled = row(list, 0);
        assertEquals("剪得很好", text(recycled, R.id.tv_evaluate_context));
        // Reusing it for the evaluation with no text must clear the text to empty rather than keep
        // e1's.
        assertEquals("", text(adapter(list).getView(1, recycled, list), R.id.tv_evaluate_context));
    }

    private static float[] values(Matrix m) {
        // The matrix values come as nine floats, read by index such as Matrix.MTRANS_X.
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    /** A touch with one pointer per x, y pair. */
    private static void touch(View v, int action, float... xy) {
        // Pointers come from consecutive pairs, with ids 0, 1 and so on, and an odd last value is
        // dropped; for example, 110, 140, 310, 140 gives two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, both precisions are 1, and the meta, button, device, edge, source and
        // flag values are zero.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The built-in face-shape options keep their ids, 0 to 4. */
    @Test
    public void builtInFaceShapesKeepTheirIds() {
        List<PublishWorksTypeEntity> faces = PublishWorksTypeEntity.getTest();
        // Position i must carry the id i as a string.
        for (int i = 0; i < faces.size(); i++) assertEquals(String.valueOf(i), faces.get(i).id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fitFaceTogglesAndReturns() throws Exception {
        HMainActivity main = login();
        ArrayList<FaceEntity> faces = new ArrayList<>();
        faces.add(new FaceEntity(false, "圆脸", "f1"));
        // The first face starts unchosen and the second chosen; one click on each flips both.
        faces.add(new FaceEntity(true, "方脸", "f2"));
        FitFaceActivity fit = Robolectric.buildActivity(FitFaceActivity.class,
                new Intent(main, FitFaceActivity.class).putExtra(FitFaceActivity.DATA, faces)).setup().get();
        ListView list = (ListView) fit.findViewById(R.id.lv_fit_face);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        // After the clicks, the first face's choose mark is visible.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.tv_fit_face_choose).getVisibility());
        // Leaving by the left title button sets result code 10000 and returns the list with its
        // changed flags.
        click(fit, R.id.common_title_layout_left);
        assertEquals(10000, shadowOf(fit).getResultCode());
        List<FaceEntity> back = (List<FaceEntity>) shadowOf(fit).getResultIntent().getSerializableExtra(FitFaceActivity.DATA);
        assertTrue(back.get(0).chooseStatus);
        assertFalse(back.get(1).chooseStatus);
    }
}

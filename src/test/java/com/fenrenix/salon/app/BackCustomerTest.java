/*
 * Checks the customer-side list adapters, the picture pager's scaling and the booking time picker
 * under Robolectric without inflating their layouts: row() builds a flat LinearLayout of plain
 * views carrying the ids an adapter looks up, and the adapters bind into it as getView's
 * convertView. The project tests pass the same or new rows for a position to mimic a list
 * redrawing and recycling rows while scrolling. They read the selection two ways, through the
 * marker image's visibility and through the chosen list the listener receives. Each test builds
 * its own adapter or dialog.
 */
package com.fenrenix.salon.app;

import static com.fenrenix.salon.app.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.entity.BespeakProjectEntity;
import com.fenrenix.salon.app.back_customer.entity.WorksEntity;
import com.fenrenix.salon.app.back_customer.ui.adapter.BespeakHairdresserAdapter;
import com.fenrenix.salon.app.back_customer.ui.adapter.BespeakProjectAdapter;
import com.fenrenix.salon.app.back_customer.ui.adapter.HairdresserDetailWorksAdapter;
import com.fenrenix.salon.app.back_customer.ui.adapter.ViewPagerAdapter;
import com.fenrenix.salon.app.back_customer.util.TimePickDialogUtil;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The customer side's adapters and booking picker (back_customer), bound to rows built here. */
@RunWith(RobolectricTestRunner.class)
public class BackCustomerTest {

    /**
     * Robolectric's application context, used to build every view and adapter in these tests.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A row holding, for each pair of arguments, a view of that class with that id. */
    private View row(Object... classesAndIds) throws Exception {
        // Arguments come in (class, id) pairs: each class needs a public constructor taking a
        // Context, and each id must be a boxed int, or the reflective call or the cast throws.
        LinearLayout row = new LinearLayout(ctx);
        for (int i = 0; i < classesAndIds.length; i += 2) {
            // Reflection lets any View subclass be used; for example (ImageView.class, R.id.x)
            // adds new ImageView(ctx) with id x.
            View v = (View) ((Class<?>) classesAndIds[i]).getConstructor(Context.class).newInstance(ctx);
            v.setId((Integer) classesAndIds[i + 1]);
            row.addView(v);
        }
        return row;
    }

    @Test
    public void hairdresserRowCountsOrders() throws Exception {
        BespeakHairdresserEntity h = new BespeakHairdresserEntity();
        h.numberOfOrders = 12;
        h.popularity = 99;
        // The second constructor argument is left null; only resetData and getView are driven.
        BespeakHairdresserAdapter adapter = new BespeakHairdresserAdapter(ctx, null);
        adapter.resetData(Collections.singletonList(h));
        // The row is passed to getView as convertView, so the adapter writes into these views and
        // the test reads them back by id.
        View row = row(ImageView.class, R.id.adapter_bespeak_hairdresser_img, TextView.class, R.id.adapter_bespeak_hairdresser_text,
                LinearLayout.class, R.id.adapter_bespeak_hairdresser_margin, ImageView.class, R.id.adapter_bespeak_top_image,
                TextView.class, R.id.adapter_bespeak_top_text, TextView.class, R.id.adapter_bespeak_orders_text,
                RatingBar.class, R.id.adapter_bespeak_hairdresser_ratingBar, TextView.class, R.id.adapter_bespeak_hairdresser_year,
                TextView.class, R.id.adapter_bespeak_hairdresser_service, TextView.class, R.id.adapter_bespeak_hairdresser_skill,
                TextView.class, R.id.adapter_bespeak_hairdresser_distance);
        adapter.getView(0, row, null);
        // The orders text is built from numberOfOrders, 12 giving "接单12次"; popularity is set but
        // not checked.
        assertEquals("接单12次", text(row, R.id.adapter_bespeak_orders_text));
    }

    private static List<BespeakProjectEntity> projects(int n) {
        List<BespeakProjectEntity> list = new ArrayList<>();
        // For example projects(2) gives ids p0 and p1 named 项目0 and 项目1.
        for (int i = 0; i < n; i++) {
            BespeakProjectEntity p = new BespeakProjectEntity();
            p.id = "p" + i;
            p.name = "项目" + i;
            list.add(p);
        }
        return list;
    }

    /** Binds project position into row, or into a new row when row is null; returns the row. */
    private View bind(BespeakProjectAdapter adapter, int position, View row) throws Exception {
        if (row == null) {
            row = row(LinearLayout.class, R.id.adapter_bespeak_project_lay, TextView.class, R.id.adapter_bespeak_project_txt,
                    ImageView.class, R.id.adapter_bespeak_project_img, LinearLayout.class, R.id.act_project_total,
                    LinearLayout.class, R.id.act_project_recently);
            // The marker starts GONE in a new row, so a VISIBLE marker after binding can only come
            // from the adapter.
            row.findViewById(R.id.adapter_bespeak_project_img).setVisibility(View.GONE);
        }
        // Callers use the view getView returns, which is the row passed in or one the adapter
        // made.
        return adapter.getView(position, row, null);
    }

    private static int marker(View row) {
        // VISIBLE means the project is chosen and GONE that it is not, as the assertions below use
        // it.
        return row.findViewById(R.id.adapter_bespeak_project_img).getVisibility();
    }

    private static void tap(View row) {
        // A tap on the row's outer layout toggles that row's project.
        row.findViewById(R.id.adapter_bespeak_project_lay).performClick();
    }

    @Test
    public void chosenProjectsKeepTheirStateWhenRowsAreDrawnAgain() throws Exception {
        List<BespeakProjectEntity> items = projects(4), saved = new ArrayList<>();
        // Item 0 is preselected through a copy of the subList, so changes the adapter makes to its
        // list can't reach items through the subList view.
        BespeakProjectAdapter adapter = new BespeakProjectAdapter(ctx, new ArrayList<>(items.subList(0, 1)), (p, tag, chosen) -> {
            // The listener replaces saved with the chosen list it is given, so saved always holds
            // the latest report.
            saved.clear();
            saved.addAll(chosen);
        });
        adapter.resetData(items);
        // 预选的一项滚动时重画三次，仍只算一项：再选两项正好三项
        View first = bind(adapter, 0, null);
        // Position 0 is bound three times in all; if each bind counted the preselected item again,
        // two taps would report 5 instead of 3.
        bind(adapter, 0, first);
        bind(adapter, 0, first);
        tap(bind(adapter, 1, null));
        tap(bind(adapter, 2, null));
        // Three chosen: the preselected p0 plus the tapped p1 and p2.
        assertEquals(3, saved.size());
        // A brand-new row for p1 shows the marker, so the chosen state is kept by the adapter, not
        // by the row's views.
        assertEquals(View.VISIBLE, marker(bind(adapter, 1, null)));
        // 取消预选的一项，重画后不再选中
        tap(first);
        // p0 is dropped while p1 and p2 stay in the order they were chosen.
        assertEquals(Arrays.asList(items.get(1), items.get(2)), saved);
        assertEquals(View.GONE, marker(bind(adapter, 0, null)));
    }

    @Test
    public void recycledProjectRowDropsTheMarkerOfTheRowBefore() throws Exception {
        // With a null preselected list the adapter starts with nothing chosen.
        BespeakProjectAdapter adapter = new BespeakProjectAdapter(ctx, null, (p, tag, chosen) -> { });
        adapter.resetData(projects(2));
        View row = bind(adapter, 0, null);
        tap(row);
        assertEquals(View.VISIBLE, marker(row));
        // 滚回来时换了一行显示它，在那里取消，再把旧行给第二项
        tap(bind(adapter, 0, null));
        // Reusing that old row for the never-chosen item 1 must hide the marker, so getView has to
        // set it both ways.
        assertEquals(View.GONE, marker(bind(adapter, 1, row)));
    }

    @Test
    public void worksRowsGiveTheirFirstWorkAndLikesToggle() throws Exception {
        List<WorksEntity> works = new ArrayList<>();
        for (int i = 0; i < 3; i++) works.add(new WorksEntity());
        works.get(0).like = 7;
        HairdresserDetailWorksAdapter adapter = new HairdresserDetailWorksAdapter(ctx, new HairdresserDetailWorksAdapter.WorksAdapterListener() {
            public void clickHairdresser(WorksEntity w) { }
            public void clickImage(WorksEntity w) { }
            public void clickCollection(WorksEntity w) { }
        });
        adapter.resetData(works);
        // Each row shows two works, so getItem(i) is works[2 * i]: position 1 gives index 2.
        assertSame(works.get(2), adapter.getItem(1));

        LinearLayout row = new LinearLayout(ctx);
        // Both halves hold the same inner ids and differ only by their outer id, so lookups go
        // through the half to stay inside it.
        for (int id : new int[]{R.id.item_works_llayout1, R.id.item_works_llayout2}) {
            View half = row(LinearLayout.class, R.id.item_works_llayout_hairdresser, ImageView.class, R.id.item_works_img_header,
                    TextView.class, R.id.item_works_txt_name, ImageView.class, R.id.item_works_img_level1,
                    TextView.class, R.id.item_works_txt_level2, ImageView.class, R.id.item_works_img_modeling,
                    TextView.class, R.id.item_works_txt_price, TextView.class, R.id.item_works_txt_num,
                    LinearLayout.class, R.id.item_works_llayout_collection, TextView.class, R.id.item_works_txt_like,
                    View.class, R.id.item_works_forhairdredetail_like_v);
            half.setId(id);
            row.addView(half);
        }
        // Position 0 binds works 0 and 1, the first into llayout1.
        adapter.getView(0, row, null);
        View half = row.findViewById(R.id.item_works_llayout1);
        View like = half.findViewById(R.id.item_works_llayout_collection);
        // Tapping like raises the count from 7 to 8 and a second tap brings it back to 7.
        like.performClick();
        assertEquals("8", text(half, R.id.item_works_txt_like));
        like.performClick();
        assertEquals("7", text(half, R.id.item_works_txt_like));
    }

    @Test
    public void bigPictureFitsTheScreen() {
        DisplayMetrics screen = new DisplayMetrics();
        screen.widthPixels = 1080;
        screen.heightPixels = 1920;
        // The picture is fitted against this static screen size, 1080 by 1920.
        Salon.displayMetrics = screen;
        // Width ratio 1080/2160 = 0.5 and height ratio 1920/2400 = 0.8; the smaller, 0.5, fits the
        // whole picture on screen, which the assertion expects.
        Bitmap bitmap = Bitmap.createBitmap(2160, 2400, Bitmap.Config.ARGB_8888);
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(bitmap);
        // The view is laid out at the screen's size before show() sets its matrix.
        image.layout(0, 0, 1080, 1920);
        new ViewPagerAdapter(ctx, null).show(image, bitmap);
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        assertEquals(0.5f, m[Matrix.MSCALE_X], 0.001f);
    }

    @Test
    public void newBookingPickerForgetsTheOrderEditedBefore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        OrderEntity order = new OrderEntity();
        order.orderDay = System.currentTimeMillis();
        order.orderTime.add(14);
        // The first picker is seeded from an edited order for today at hour 14 and then dismissed.
        TimePickDialogUtil.getInstance(0, order, 1, new ArrayList<>()).showPickDialog(a, (day, time) -> { });
        ShadowDialog.getLatestDialog().dismiss();
        TimePickDialogUtil.getInstance(0, 1, new ArrayList<>()).showPickDialog(a, (day, time) -> { });
        // The later picker, made without an order, must show "--" rather than the hour of the
        // earlier order.
        assertEquals("--", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.act_timepickdialog_ordertime_tv)).getText().toString());
    }
}

/*
 * Tests of the notice list opened from the home tab and of the notice detail page. openList waits
 * for the home tab's notice tag, opens NoticeListActivity and stores its list in the field list,
 * which adapter() and row() read, so openList must run first. The list test covers paging, a
 * failing request made by redirecting the API address, the empty state and the result handed back
 * to the home tab. The detail test opens a notice in the web view.
 */
package com.fenrenix.salon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evraria.salon.base.adapter.BasicAdapter;
import com.evraria.salon.hairdresser.activity.NoticeDetailWebActivity;
import com.evraria.salon.hairdresser.activity.NoticeListActivity;
import com.evraria.salon.model.NoticeModel;
import com.evraria.salon.util.DomainSwitch;
import com.evraria.salon.widget.LoadingErrorView;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NoticeTest extends AppTest {

    /**
     * Set by openList; adapter() and row() fail on a null list before it runs.
     */
    private ListView list;

    /** Opens the notice list from the home tab's notice row. */
    private NoticeListActivity openList(HMainActivity main) {
        TextView tag = (TextView) main.findViewById(R.id.hairdresser_notice_tag);
        // The row is clicked only after the tag shows the unread text, that is, once the home tab
        // has loaded its notices.
        waitUntil(() -> "有新消息".equals(tag.getText().toString()));
        main.findViewById(R.id.ll_hhfragment_notice).performClick();
        NoticeListActivity screen = next(main, NoticeListActivity.class);
        list = (ListView) screen.findViewById(R.id.list);
        return screen;
    }

    private ListAdapter adapter() {
        return list.getAdapter();
    }

    private View row(int position) {
        // Builds a new view from the adapter's current data without reusing an old one, so it
        // shows the item's state as the adapter holds it now.
        return adapter().getView(position, null, list);
    }

    /** Pages through the notices, shows error (retry reloads) and empty rows, refreshes by pull. */
    @Test
    public void listPagesRefreshesAndReturnsHome() throws Exception {
        HMainActivity main = login();
        NoticeListActivity screen = openList(main);
        // The intent is peeked at, not taken, and kept so the list's result can be handed back to
        // main at the end.
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        // 12 notices for h1, 10 a page: first page and the loading row, newest first
        waitUntil(() -> adapter().getCount() == 11);
        assertEquals("新品培训", ((NoticeModel) adapter().getItem(0)).getTitle());
        // Position 10 is the loading row after the first ten notices; bringing it into view asks
        // for the next page.
        list.setSelection(10);
        // 10 + 2 notices make 12 entries, and with none left the last entry is a notice, not a
        // loading row.
        waitUntil(() -> adapter().getCount() == 12 && adapter().getItem(11) instanceof NoticeModel);
        assertEquals("门店周报 10", ((NoticeModel) adapter().getItem(11)).getTitle());

        // the pull frame animates by the clock, which stands still while the looper idles
        PtrFrameLayout ptr = (PtrFrameLayout) screen.findViewById(R.id.ptr_frame_layout);
        // With both times at zero, the header closes and loading ends without waiting on the
        // clock.
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        // Pointing the API at port 1 on the loopback address makes the following requests fail.
        DomainSwitch.instance().setApiUrl("http://127.0.0.1:1/salon");
        ptr.autoRefresh(true, 0);
        waitUntil(() -> adapter().getCount() == 13);
        list.setSelection(12);
        waitUntil(() -> list.getChildAt(list.getChildCount() - 1) instanceof LoadingErrorView);
        TextView error = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals("加载失败，点击重试", error.getText().toString());
        // The working address is restored before the retry so that the reload can succeed.
        DomainSwitch.instance().setApiUrl(backend.url());
        error.performClick();
        // reloads from the first page; the list still shows its end, so the next page follows
        waitUntil(() -> adapter().getCount() == 12 && adapter().getItem(11) instanceof NoticeModel);

        // From here the backend's notices are an empty list, so the next refresh finds none.
        backend.db.add("notices", new JsonArray());
        ptr.autoRefresh(true, 0);
        // An empty result leaves the single EMPTY entry, whose row shows the no-notices text.
        waitUntil(() -> adapter().getCount() == 1 && adapter().getItem(0) == BasicAdapter.EMPTY);
        assertEquals("暂无公告", ((TextView) row(0)).getText().toString());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Robolectric does not pass results back on its own, so the list's result code is
        // delivered to main with the intent captured at the start.
        shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), null);
        TextView tag = (TextView) main.findViewById(R.id.hairdresser_notice_tag);
        // Once the list has been seen, the home tag changes from the unread text to the view text.
        waitUntil(() -> "查看".equals(tag.getText().toString()));
    }

    /** A notice opens its page in the web view and is marked read; without its extra the page closes. */
    @Test
    public void noticeOpensDetailPage() throws Exception {
        NoticeListActivity screen = openList(login());
        waitUntil(() -> adapter().getCount() == 11);
        // Row 0 is the newest notice; clicking it marks it read and opens its detail.
        list.performItemClick(row(0), 0, 0);
        // A freshly built row has its red point hidden, so the read state lives in the adapter's
        // data and not only in the old view.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.item_redpoint_iv).getVisibility());
        NoticeDetailWebActivity detail = next(screen, NoticeDetailWebActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.webView_notice_detail);
        // The page's address carries the clicked notice's id, n2.
        assertEquals("http://www.salon.example/mweb/static/notice.html?id=n2", shadowOf(web).getLastLoadedUrl());
        assertEquals("公告详情", ((TextView) detail.findViewById(R.id.ds_title)).getText().toString());

        // Built without the notice extra, the detail activity finishes during setup.
        assertTrue(Robolectric.buildActivity(NoticeDetailWebActivity.class).setup().get().isFinishing());
    }
}

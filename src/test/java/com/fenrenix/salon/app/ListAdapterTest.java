package com.fenrenix.salon.app;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.evraria.salon.base.BasicAdapter;
import com.evraria.salon.base.BasicDSAdapter;
import com.evraria.salon.model.NoticeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paged list adapter of com.evraria.salon.base. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    /** A failed request hands the adapter no page; the row after the data offers a retry. */
    @Test
    public void failedRequestShowsTheErrorRow() {
        BasicDSAdapter<NoticeModel> adapter = new BasicDSAdapter<NoticeModel>() {
            @Override
            public void loadNextData(int startIndex) {
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        // A null page is how a failed request reaches the adapter. The adapter then holds a single
        // marker item rather than staying empty.
        adapter.appendList(null, true);
        // The error marker is a shared constant, so the check is for identity, not equality.
        assertSame(BasicAdapter.ERROR, adapter.getItem(0));
    }
}

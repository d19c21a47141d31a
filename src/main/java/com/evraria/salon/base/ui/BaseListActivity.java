/*
 * Activity base for a single-ListView screen. It sets base_list_layout as the content view,
 * receives the list and its empty-state views by injection, and offers helpers that show text or a
 * custom view when the list has no items. Item clicks on the list are bound to onItemClick, which
 * does nothing until a subclass overrides it.
 */
package com.evraria.salon.base.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.evraria.salon.annotation.InjectView;
import com.evraria.salon.annotation.OnItemClick;

/**
 * ListView的基类
 */
public class BaseListActivity extends BaseActivityV2 implements AdapterView.OnItemClickListener {

    @InjectView(R.id.list)
    protected ListView mListView;
    @InjectView(R.id.empty_textview)
    TextView txtEmptyView;
    @InjectView(R.id.empty)
    FrameLayout emptyView;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.base_list_layout);
    }

    @Override
    @OnItemClick(R.id.list)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * Attaches the empty frame to the list on every call. The text is set only when the layout
     * provides the text view.
     */
    protected void setEmpty(String emptyStr) {
        if (emptyView != null)
            mListView.setEmptyView(emptyView);
        if (txtEmptyView != null)
            txtEmptyView.setText(emptyStr);
    }

    /**
     * The frame's previous children are removed before the given view is added, so only the latest
     * view is shown.
     */
    protected void setEmptyView(View view) {
        if (emptyView != null)
            mListView.setEmptyView(emptyView);
        if (view != null) {
            emptyView.removeAllViews();
            emptyView.addView(view);
        }
    }
}

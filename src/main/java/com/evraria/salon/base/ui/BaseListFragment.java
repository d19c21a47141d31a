/*
 * Fragment base for a single-ListView screen. It inflates base_list_layout as its view, receives
 * the list and its empty-state views by injection, and offers helpers that show text or a custom
 * view when the list has no items. Item clicks on the list are bound to onItemClick, which does
 * nothing until a subclass overrides it.
 */
package com.evraria.salon.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class BaseListFragment extends BaseFragmentV2 implements AdapterView.OnItemClickListener {
    @InjectView(R.id.list)
    protected ListView mListView;
    @InjectView(R.id.empty_textview)
    TextView txtEmptyView;
    @InjectView(R.id.empty)
    FrameLayout emptyView;

    @Override
    public View onSetView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the returned view is not added to viewGroup here.
        return layoutInflater.inflate(R.layout.base_list_layout, viewGroup, false);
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
     * Both the attach and the child swap are skipped when the layout has no empty frame. A null
     * view leaves the frame's current children in place.
     */
    protected void setEmptyView(View view) {
        if (emptyView != null)
            mListView.setEmptyView(emptyView);
        if (emptyView != null && view != null) {
            emptyView.removeAllViews();
            emptyView.addView(view);
        }
    }
}

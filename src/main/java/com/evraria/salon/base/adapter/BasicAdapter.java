/*
 * Base list adapter that supplies the status rows shown after the content items: a loading row, an
 * error row with a retry callback, and an empty-data row. Each row is inflated from its own layout
 * and tagged with one of the shared marker objects. A recycled convertView is reused only when its
 * tag is that same marker by identity; any other view is ignored and a fresh one is inflated.
 */
package com.evraria.salon.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.evraria.salon.widget.LoadingErrorView;

/**
 * 在内容列表尾部增加一加载view，当滚动到最后一个item时才开始加载
 */
public abstract class BasicAdapter extends BaseAdapter {

    /**
     * These markers are compared with ==, both as getItem results and as view tags, so each plain
     * Object instance only ever matches itself.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object HEAD = new Object();
    public static final Object EMPTY = new Object();
    public static final Object FOOT = new Object();

    /**
     * Reuses the recycled view only if it was tagged LOADING earlier; otherwise it inflates a new
     * row without attaching it to the parent.
     */
    protected View getLoadingView(ViewGroup viewGroup, View convertView) {
        View v = null;
        if (convertView != null && convertView.getTag() == LOADING) {
            v = convertView;
        }

        if (v == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.basic_adapter_loading, viewGroup, false);
            v.setTag(LOADING);
        }

        return v;
    }

    protected View getFailedView(LoadingErrorView.LoadRetry retry, ViewGroup viewGroup, View convertView) {
        return getFailedView("加载失败，点击重试", retry, viewGroup, convertView);
    }

    /**
     * The message and retry callback are set on every call, including on reuse, because a recycled
     * row still carries the previous ones. The cast requires the error layout's root to be a
     * LoadingErrorView.
     */
    protected View getFailedView(String errMsg, LoadingErrorView.LoadRetry retry, ViewGroup viewGroup, View convertView) {
        View v = null;
        if (convertView != null && convertView.getTag() == ERROR) {
            v = convertView;
        }

        if (v == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.basic_adapter_error, viewGroup, false);
            v.setTag(ERROR);
        }
        ((LoadingErrorView) v).setErrorMessage(errMsg);
        ((LoadingErrorView) v).setCallBack(retry);
        return v;
    }


    /**
     * The empty layout must contain a TextView with the id android.R.id.text1. Its text is reset
     * on each call, so a reused row shows the new message.
     */
    protected View getEmptyView(String errMsg, ViewGroup viewGroup, View convertView) {
        View v = null;
        if (convertView != null && convertView.getTag() == EMPTY) {
            v = convertView;
        }
        if (v == null) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.basic_adapter_empty, viewGroup, false);
            v.setTag(EMPTY);
        }

        TextView textView = (TextView) v.findViewById(android.R.id.text1);
        textView.setText(errMsg);

        return v;
    }
}

/*
 * Supplies shared placeholder rows for list adapters: a loading row, a retryable error row and an
 * empty-data row. Sentinel objects tag each inflated view, so a recycled convertView is reused
 * only when its tag matches the placeholder wanted; subclasses choose which one to return.
 */
package com.evraria.salon.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.evraria.salon.widget.LoadingErrorView;

/**
 * Adapter基类，定义加载中、加载失败、空数据时默认视图
 */
public abstract class BasicAdapter extends BaseAdapter {

    /**
     * Plain Object sentinels compared by identity, used both as view tags and as placeholder
     * items, so they never equal a data item.
     */
    public static final Object LOADING = new Object();
    public static final Object ERROR = new Object();
    public static final Object HEAD = new Object();
    public static final Object EMPTY = new Object();
    public static final Object FOOT = new Object();

    protected View getLoadingView(ViewGroup parent, View convertView) {
        if (convertView != null && convertView.getTag() == LOADING)
            return convertView;
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_adapter_loading, parent, false);
        convertView.setTag(LOADING);
        return convertView;
    }

    /**
     * 默认加载失败view
     */
    protected View getFailedView(LoadingErrorView.LoadRetry callBack, ViewGroup parent, View convertView) {
        return getFailedView("加载失败，点击重试", callBack, parent, convertView);
    }

    protected View getFailedView(String failedMsg, LoadingErrorView.LoadRetry callBack, ViewGroup parent, View convertView) {
        if (convertView == null || convertView.getTag() != ERROR) {
            // The error layout's root must be a LoadingErrorView, because the view is cast to it
            // below to set the message and retry callback.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_adapter_error, parent, false);
            convertView.setTag(ERROR);
        }
        ((LoadingErrorView) convertView).setErrorMessage(failedMsg);
        ((LoadingErrorView) convertView).setCallBack(callBack);
        return convertView;
    }

    /**
     * empty内容为你想给用户展示的话，如：“暂无标签信息”等
     */
    protected View getEmptyView(String emptyMsg, ViewGroup parent, View convertView) {
        if (convertView == null || convertView.getTag() != EMPTY) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_adapter_empty, parent, false);
            convertView.setTag(EMPTY);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(emptyMsg);
        return convertView;
    }
}

/*
 * Base Adapter that creates a row only when the list has none to recycle and binds data on every
 * call.
 */
package com.fenrenix.salon.app.lib.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter 模板：没有可复用的行时由 getView() 生成，再由 initData 绑定数据
 */
public abstract class LibraryBaseAdapter extends BaseAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getView();
		}
		// This also runs for reused rows, so initData must reset every view state it changes.
		initData(position, convertView, parent);
		return convertView;
	}

	/** 生成一行 */
	public abstract View getView();

	/** 绑定一行的数据 */
	public abstract void initData(int position, View view, ViewGroup parent);
}

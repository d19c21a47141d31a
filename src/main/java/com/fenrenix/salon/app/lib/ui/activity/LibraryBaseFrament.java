/*
 * Base Fragment whose framework onCreateView gets the view from the subclass, then runs three
 * hooks in order.
 */
package com.fenrenix.salon.app.lib.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 模板：onCreateView() 生成布局后依次执行 initWidget、addListener、initData
 */
public abstract class LibraryBaseFrament extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not passed on, and the hooks run again each time the view
		// is recreated.
		View view = onCreateView();
		initWidget(view);
		addListener();
		initData();
		return view;
	}

	/** 生成布局 */
	public abstract View onCreateView();

	/** 查找控件 */
	public abstract void initWidget(View view);

	/** 控件监听 */
	public abstract void addListener();

	/** 加载数据 */
	public abstract void initData();
}

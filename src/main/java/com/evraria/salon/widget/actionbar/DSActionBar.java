/*
 * RelativeLayout that looks up its back area, title text and menu container by id once inflation
 * finishes; the other methods act on those children.
 */
package com.evraria.salon.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;

/**
 * 标题栏：左侧返回、标题、右侧action（菜单按钮）区域
 */
public class DSActionBar extends RelativeLayout {

	private View homeAsUp;
	private TextView title;
	private ViewGroup menu;

	public DSActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children exist only after inflation, and the layout must contain these ids.
		// Otherwise the fields stay null and the setters throw.
		homeAsUp = findViewById(R.id.ds_home_as_up_container);
		title = (TextView) findViewById(R.id.ds_title);
		menu = (ViewGroup) findViewById(R.id.ds_action_bar_menu);
	}

	public void setLeftViewListener(OnClickListener listener) {
		homeAsUp.setOnClickListener(listener);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void removeAllAction() {
		// Removes every action view from the menu container.
		menu.removeAllViews();
	}
}

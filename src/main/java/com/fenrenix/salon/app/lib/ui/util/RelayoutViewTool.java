/*
 * Multiplies the fixed sizes, margins, paddings and text sizes of a view tree by one factor,
 * recursing into every child.
 */
package com.fenrenix.salon.app.lib.ui.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按屏幕宽度比例缩放布局：尺寸、边距、内边距和字号
 */
public class RelayoutViewTool {

	public static void relayoutViewWithScale(View view, float scale) {
		// Scaling compounds, so calling this twice on the same tree scales by the factor squared.
		if (view == null || scale == 1f) return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes change, so MATCH_PARENT, WRAP_CONTENT (negative constants) and 0
			// stay as they are; results are truncated, for example 15 px at 1.5 gives 22.
			if (params.width > 0) params.width = (int) (params.width * scale);
			if (params.height > 0) params.height = (int) (params.height * scale);
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
				margin.setMargins((int) (margin.leftMargin * scale), (int) (margin.topMargin * scale),
						(int) (margin.rightMargin * scale), (int) (margin.bottomMargin * scale));
			}
		}
		view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
				(int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// getTextSize returns pixels, so the size is set back in pixel units.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				relayoutViewWithScale(group.getChildAt(i), scale);
			}
		}
	}
}

/*
 * FragmentActivity base whose setContentView(int) runs initHeader, initWidget and setWidgetState
 * in that order, so subclasses find views only after the layout is set. The header helpers look up
 * the common title bar views by id in the current layout. That layout must therefore include those
 * views, or the helpers throw on null.
 */
package com.fenrenix.salon.app.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;

/**
 * 含有Fragment的Activity基类：与LibraryBaseActivity相同的模板，标题栏方法与BaseActivity相同
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hooks run from setContentView(int) only. Other setContentView overloads skip them,
        // and a second call runs them again.
        initHeader();
        initWidget();
        setWidgetState();
    }

    /** 标题栏 */
    protected abstract void initHeader();

    /** 查找控件 */
    protected abstract void initWidget();

    /** 控件状态与监听 */
    protected abstract void setWidgetState();

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View.OnClickListener listener) {

        // The whole left container takes the click; the left view is only made visible.
        RelativeLayout common_title_layout_left = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setOnClickListener(listener);
        findViewById(R.id.common_title_v_left).setVisibility(View.VISIBLE);
    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(int titleId) {

        TextView common_title_center_txt_title = (TextView) findViewById(R.id.common_title_center_txt_title);
        // The title comes from a string resource id.
        common_title_center_txt_title.setText(titleId);
        common_title_center_txt_title.setVisibility(View.VISIBLE);

    }

    /**
     * 头部右边的按钮（只有一个图标）
     */
    protected void showRightButton(int resource2, View.OnClickListener listener2) {

        // The listener goes on the whole right container and replaces any earlier one.
        RelativeLayout common_title_layout_right = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener2);

        LinearLayout commont_title_right_llayout_btn1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        // Only the second slot stays visible, showing just the icon.
        commont_title_right_llayout_btn1.setVisibility(View.GONE);

        LinearLayout commont_title_right_llayout_btn2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        commont_title_right_llayout_btn2.setVisibility(View.VISIBLE);

        View common_title_right_v_img2 = findViewById(R.id.common_title_right_v_img2);
        // The icon is set as a background, so it stretches to the view's bounds.
        common_title_right_v_img2.setBackgroundResource(resource2);

    }

    /**
     * 头部右边的按钮
     */
    protected void showRightButton2(String str, View.OnClickListener listener) {

        // Unlike showRightButton, this leaves the visibility of both button slots unchanged.
        RelativeLayout common_title_layout_right = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener);

        TextView common_title_txt_right2 = (TextView) findViewById(R.id.common_title_txt_right2);
        common_title_txt_right2.setVisibility(View.VISIBLE);
        common_title_txt_right2.setText(str);
    }
}

/*
 * Base for the app's activities. onCreate notifies UMsgHelper and passes the full class name to
 * Log.toast. onResume and onPause start and end a GAStatistics page view under that same class
 * name. The remaining helpers configure a shared title bar by looking up fixed view ids in the
 * activity's own layout. The layout must include those views, or findViewById returns null and the
 * call throws. Each helper changes only the views it names, so several can be combined on one
 * screen.
 */
package com.fenrenix.salon.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.lib.ui.activity.LibraryBaseActivity;
import com.evraria.salon.umeng.UMsgHelper;
import com.evraria.salon.util.GAStatistics;
import com.evraria.salon.util.Log;

/**
 * 所有Activity基类
 */
public abstract class BaseActivity extends LibraryBaseActivity {

    /**
     * super.onCreate runs first; afterwards UMsgHelper is given this activity and the full class
     * name goes to Log.toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMsgHelper.onActivityStart(this);
        Log.toast(this,this.getClass().getName());
    }

    /**
     * The page view started here is keyed by the class name, and onPause ends it with the same
     * name, so the two calls pair up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GAStatistics.pageViewStart(this.getClass().getName());
        GAStatistics.onPageViewResume(this);

    }

    /**
     * Ends the page view begun in onResume; the name must match for the pair to close.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GAStatistics.pageViewEnd(this.getClass().getName());
        GAStatistics.onPageViewPause(this);
    }

    /**
     * 设置头部颜色
     *
     * @param color
     */
    protected void setTitleBg(int color) {

        // color is a color resource id, resolved through getResources().getColor, not a raw ARGB
        // value.
        RelativeLayout common_title_layout = (RelativeLayout) findViewById(R.id.common_title_layout);

        common_title_layout.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(String str) {

        // Sets and shows only the left text; it adds no click listener and leaves the left
        // container's visibility as it is.
        TextView common_title_left_txt_name = (TextView) findViewById(R.id.common_title_left_txt_name);
        common_title_left_txt_name.setText(str);
        common_title_left_txt_name.setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View.OnClickListener listener) {

        // Puts the listener on the whole left area and shows common_title_v_left, without setting
        // any text.
        RelativeLayout common_title_layout_left = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setOnClickListener(listener);
        findViewById(R.id.common_title_v_left).setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(int strId, View.OnClickListener listener) {

        // Combines the two variants above; strId is a string resource resolved with getString.
        RelativeLayout common_title_layout_left = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setOnClickListener(listener);

        View common_title_v_left = findViewById(R.id.common_title_v_left);
        common_title_v_left.setVisibility(View.VISIBLE);

        TextView common_title_left_txt_name = (TextView) findViewById(R.id.common_title_left_txt_name);
        common_title_left_txt_name.setText(getString(strId));
        common_title_left_txt_name.setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(String str, View.OnClickListener listener) {

        // Unlike the other left variants, this shows the left container and the city group and
        // writes into common_title_txt_left, not common_title_left_txt_name.
        RelativeLayout common_title_layout_left = (RelativeLayout) findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setVisibility(View.VISIBLE);
        common_title_layout_left.setOnClickListener(listener);

        RelativeLayout common_title_left_rlayout_city = (RelativeLayout) findViewById(R.id.common_title_left_rlayout_city);
        common_title_left_rlayout_city.setVisibility(View.VISIBLE);

        TextView common_title_txt_left = (TextView) findViewById(R.id.common_title_txt_left);
        common_title_txt_left.setText(str);
    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(String title) {

        // Shows a text title; showTitle() below shows a separate view instead.
        TextView common_title_center_txt_title = (TextView) findViewById(R.id.common_title_center_txt_title);
        common_title_center_txt_title.setText(title);
        common_title_center_txt_title.setVisibility(View.VISIBLE);

    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(int titleId) {

        // titleId is a string resource id passed straight to setText.
        TextView common_title_center_txt_title = (TextView) findViewById(R.id.common_title_center_txt_title);
        common_title_center_txt_title.setText(titleId);
        common_title_center_txt_title.setVisibility(View.VISIBLE);

    }

    /**
     * 头部中间的标题
     */
    protected void showTitle() {

        // Shows common_title_center_v_title, a separate view from the text title, and sets no
        // text.
        findViewById(R.id.common_title_center_v_title).setVisibility(View.VISIBLE);

    }

    /**
     * 头部右边的按钮
     */
    protected void showRightButton(int resource1, int resource2, View.OnClickListener listener1, View.OnClickListener listener2) {

        // The right container itself gets no listener here. Each of the two buttons carries its
        // own listener and a background resource as its image.
        RelativeLayout common_title_layout_right = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);

        LinearLayout commont_title_right_llayout_btn1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        commont_title_right_llayout_btn1.setOnClickListener(listener1);
        commont_title_right_llayout_btn1.setVisibility(View.VISIBLE);

        View common_title_right_v_img1 = findViewById(R.id.common_title_right_v_img1);
        common_title_right_v_img1.setBackgroundResource(resource1);

        LinearLayout commont_title_right_llayout_btn2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        commont_title_right_llayout_btn2.setOnClickListener(listener2);
        commont_title_right_llayout_btn2.setVisibility(View.VISIBLE);

        View common_title_right_v_img2 = findViewById(R.id.common_title_right_v_img2);
        common_title_right_v_img2.setBackgroundResource(resource2);

    }

    protected void showRightButton(int resource2, View.OnClickListener listener2) {

        // The listener goes on the whole right container, so a tap anywhere in it reaches
        // listener2. btn1 is hidden and only btn2 shows resource2.
        RelativeLayout common_title_layout_right = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener2);

        LinearLayout commont_title_right_llayout_btn1 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn1);
        commont_title_right_llayout_btn1.setVisibility(View.GONE);

        LinearLayout commont_title_right_llayout_btn2 = (LinearLayout) findViewById(R.id.commont_title_right_llayout_btn2);
        commont_title_right_llayout_btn2.setVisibility(View.VISIBLE);

        View common_title_right_v_img2 = findViewById(R.id.common_title_right_v_img2);
        common_title_right_v_img2.setBackgroundResource(resource2);

    }

    /**
     * 头部右边的按钮
     */
    protected void showRightButton2(String str, View.OnClickListener listener) {

        // The listener goes on the whole right container and the text goes in
        // common_title_txt_right2. Button visibility is left as it is.
        RelativeLayout common_title_layout_right = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener);

        TextView common_title_txt_right2 = (TextView) findViewById(R.id.common_title_txt_right2);
        common_title_txt_right2.setVisibility(View.VISIBLE);
        common_title_txt_right2.setText(str);
    }

    /**
     * 未登录 跳转到登录页面
     */
    protected void IntentLogin() {
        // Starts HairLoginActivity and finishes this activity, so Back does not return here.
        Intent intent = new Intent(this, HairLoginActivity.class);
        startActivity(intent);
        this.finish();

    }


}

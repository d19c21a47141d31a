/*
 * Base for the app's fragments. It keeps the host activity in a public field during onCreate and
 * offers the same title-bar helpers as the activity base. Because a fragment has no layout of its
 * own to search, each helper takes the root view and looks up the fixed title-bar ids inside it.
 * That view must contain those ids, or the lookup returns null and the call throws.
 */
package com.fenrenix.salon.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.lib.ui.activity.LibraryBaseFrament;
import com.fenrenix.salon.app.lib.util.Lg;

public abstract class BaseFragment extends LibraryBaseFrament {
    /**
     * 当前Fragment所在的Activity
     */
    public Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context holds the activity returned by getActivity() when onCreate runs; it stays null
        // if read before then.
        context = getActivity();
        Lg.d("tg","===context..>" + context);

    }

    /**
     * 设置头部颜色
     *
     * @param color
     */
    protected void setTitleBg(View view, int color) {

        // color is a color resource id resolved through the fragment's resources.
        RelativeLayout common_title_layout = (RelativeLayout) view.findViewById(R.id.common_title_layout);

        common_title_layout.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View view, String str) {

        // Sets and shows only the left text inside view, with no listener.
        TextView common_title_left_txt_name = (TextView) view.findViewById(R.id.common_title_left_txt_name);
        common_title_left_txt_name.setText(str);
        common_title_left_txt_name.setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View view, View.OnClickListener listener) {

        // Puts the listener on the left area and shows common_title_v_left, without text.
        RelativeLayout common_title_layout_left = (RelativeLayout) view.findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setOnClickListener(listener);
        view.findViewById(R.id.common_title_v_left).setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View view, int strId, View.OnClickListener listener) {

        // Combines the text and listener variants; strId is resolved with the fragment's
        // getString.
        RelativeLayout common_title_layout_left = (RelativeLayout) view.findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setOnClickListener(listener);

        View common_title_v_left = view.findViewById(R.id.common_title_v_left);
        common_title_v_left.setVisibility(View.VISIBLE);

        TextView common_title_left_txt_name = (TextView) view.findViewById(R.id.common_title_left_txt_name);
        common_title_left_txt_name.setText(getString(strId));
        common_title_left_txt_name.setVisibility(View.VISIBLE);
    }

    /**
     * 头部左边的按钮
     */
    protected void showLeftButton(View view, String str, View.OnClickListener listener) {

        // Shows the left container and the city group and writes into common_title_txt_left, a
        // different text view from the other left variants.
        RelativeLayout common_title_layout_left = (RelativeLayout) view.findViewById(R.id.common_title_layout_left);
        common_title_layout_left.setVisibility(View.VISIBLE);
        common_title_layout_left.setOnClickListener(listener);

        RelativeLayout common_title_left_rlayout_city = (RelativeLayout) view.findViewById(R.id.common_title_left_rlayout_city);
        common_title_left_rlayout_city.setVisibility(View.VISIBLE);

        TextView common_title_txt_left = (TextView) view.findViewById(R.id.common_title_txt_left);
        common_title_txt_left.setText(str);
    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(View view, String title) {

        // Text title inside view; showTitle(View) shows the separate view instead.
        TextView common_title_center_txt_title = (TextView) view.findViewById(R.id.common_title_center_txt_title);
        common_title_center_txt_title.setText(title);
        common_title_center_txt_title.setVisibility(View.VISIBLE);

    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(View view, int titleId) {

        // titleId is a string resource id passed directly to setText.
        TextView common_title_center_txt_title = (TextView) view.findViewById(R.id.common_title_center_txt_title);
        common_title_center_txt_title.setText(titleId);
        common_title_center_txt_title.setVisibility(View.VISIBLE);

    }

    /**
     * 头部中间的标题
     */
    protected void showTitle(View view) {

        // Shows common_title_center_v_title and sets no text.
        view.findViewById(R.id.common_title_center_v_title).setVisibility(View.VISIBLE);

    }

    /**
     * 头部右边的按钮
     */
    protected void showRightButton(View view, int resource1, int resource2, View.OnClickListener listener1, View.OnClickListener listener2) {

        // The container gets no listener. Each button has its own listener and background image
        // resource.
        RelativeLayout common_title_layout_right = (RelativeLayout) view.findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);

        LinearLayout commont_title_right_llayout_btn1 = (LinearLayout) view.findViewById(R.id.commont_title_right_llayout_btn1);
        commont_title_right_llayout_btn1.setOnClickListener(listener1);
        commont_title_right_llayout_btn1.setVisibility(View.VISIBLE);

        View common_title_right_v_img1 = view.findViewById(R.id.common_title_right_v_img1);
        common_title_right_v_img1.setBackgroundResource(resource1);

        LinearLayout commont_title_right_llayout_btn2 = (LinearLayout) view.findViewById(R.id.commont_title_right_llayout_btn2);
        commont_title_right_llayout_btn2.setOnClickListener(listener2);
        commont_title_right_llayout_btn2.setVisibility(View.VISIBLE);

        View common_title_right_v_img2 = view.findViewById(R.id.common_title_right_v_img2);
        common_title_right_v_img2.setBackgroundResource(resource2);

    }

    protected void showRightButton(View view, int resource2, View.OnClickListener listener2) {

        // The listener covers the whole right container; btn1 is hidden and btn2 shows resource2.
        RelativeLayout common_title_layout_right = (RelativeLayout) view.findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener2);

        LinearLayout commont_title_right_llayout_btn1 = (LinearLayout) view.findViewById(R.id.commont_title_right_llayout_btn1);
        commont_title_right_llayout_btn1.setVisibility(View.GONE);

        LinearLayout commont_title_right_llayout_btn2 = (LinearLayout) view.findViewById(R.id.commont_title_right_llayout_btn2);
        commont_title_right_llayout_btn2.setVisibility(View.VISIBLE);

        View common_title_right_v_img2 = view.findViewById(R.id.common_title_right_v_img2);
        common_title_right_v_img2.setBackgroundResource(resource2);

    }

    /**
     * 头部右边的按钮
     */
    protected void showRightButton2(View view, String str, View.OnClickListener listener) {

        // Puts the listener on the right container and shows the text view; the buttons are left
        // as they are.
        RelativeLayout common_title_layout_right = (RelativeLayout) view.findViewById(R.id.common_title_layout_right);
        common_title_layout_right.setVisibility(View.VISIBLE);
        common_title_layout_right.setOnClickListener(listener);

        TextView common_title_txt_right2 = (TextView) view.findViewById(R.id.common_title_txt_right2);
        common_title_txt_right2.setVisibility(View.VISIBLE);
        common_title_txt_right2.setText(str);
    }

    /**
     * 未登录 跳转到登录页面
     */
    protected void IntentLogin() {
        // The intent is built from the stored context, but finish is called on the current
        // getActivity().
        Intent intent = new Intent(context, HairLoginActivity.class);
        startActivity(intent);
        getActivity().finish();

    }

}

/*
 * Shows the signed-in hairdresser's profile card and a menu of settings entries. Each resume
 * reloads the profile through the hairdresser_me request and fills the name, avatar, grade icon
 * and level text from the parsed HairdresserEntity. That entity is also kept for the
 * enlarged-avatar screen. Menu rows and the avatar share one click handler that opens the matching
 * activity. The exit row asks for confirmation, sends a logout request and, on success, clears the
 * stored shop id, the saved hairdresser preference and the token before returning to the login
 * screen.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.HairdresserEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.BigIconActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HMyInfoActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairCusActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.HairLoginActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorkTimeActivity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.evraria.salon.base.ui.DebugPanelActivity;
import com.evraria.salon.util.DSEnvironment;
import com.umeng.analytics.MobclickAgent;

/**
 * description:理发师的我的(设置)模块
 */
public class HMineFragment extends BaseFragment implements View.OnClickListener{
    public static HMineFragment instance;
    private ImageView iv_hair_mine_head;
    private TextView tv_hair_mine_nick;
    private TextView tv_hair_type_name;
    private LinearLayout ll_hair_my_cus;
    private LinearLayout ll_hair_my_page;
    private LinearLayout ll_hair_job_time;
    private LinearLayout ll_hair_my_exit;
    private LinearLayout ll_hair_my_info;
    private ImageView iv_type_scissor;
    /**
     * Last parsed profile; it stays null until a load succeeds and is passed as is to
     * BigIconActivity.
     */
    private HairdresserEntity hairdressEntity;
    /**
     * Each call creates a new fragment and overwrites the static instance field.
     */
    public static HMineFragment getInstance() {
        instance = new HMineFragment();
        return instance;
    }

    @Override
    public View onCreateView() {
        // Sets the host activity's window to pan instead of resize when the keyboard opens; this
        // applies to the whole activity window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return View.inflate(getActivity(), R.layout.fra_hmine, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_hair_mine_nick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname opens the debug panel only when DSEnvironment reports debug mode or
                // a debug source; otherwise the tap does nothing.
                if (DSEnvironment.isDebug() || DSEnvironment.isDebugSource()) {
                    Intent intent = new Intent(getActivity(), DebugPanelActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initWidget(View parent) {
        setTitleBg(parent, R.color.fra_order_title_bg_color);
        showTitle(parent, R.string.act_hmain_txt_mine);
        iv_hair_mine_head = (ImageView) parent.findViewById(R.id.iv_hair_mine_head);
        tv_hair_mine_nick = (TextView) parent.findViewById(R.id.tv_hair_mine_nick);
        tv_hair_type_name = (TextView) parent.findViewById(R.id.tv_hair_type_name);

        ll_hair_my_cus = (LinearLayout) parent.findViewById(R.id.ll_hair_my_cus);
        ll_hair_my_page = (LinearLayout) parent.findViewById(R.id.ll_hair_my_page);
        ll_hair_job_time = (LinearLayout) parent.findViewById(R.id.ll_hair_job_time);
        ll_hair_my_info = (LinearLayout) parent.findViewById(R.id.ll_hair_my_info);
        ll_hair_my_exit = (LinearLayout) parent.findViewById(R.id.ll_hair_my_exit);
        iv_type_scissor = (ImageView) parent.findViewById(R.id.iv_type_scissor);
    }

    @Override
    public void addListener() {
       // The avatar shares the menu rows' handler; onClick dispatches on the view id.
       ll_hair_my_cus.setOnClickListener(this);
        ll_hair_my_page.setOnClickListener(this);
        ll_hair_job_time.setOnClickListener(this);
        ll_hair_my_info.setOnClickListener(this);
        ll_hair_my_exit.setOnClickListener(this);

        iv_hair_mine_head.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // onResume calls this, so the profile is fetched again each time the page is shown.
        SalonLoading.getInstance().hairdresser_me(getActivity(), new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                Lg.d("hairdreesor_Me:",result+"---->e:"+e);
                // Needs both a non-empty body and no exception; otherwise every view keeps what it
                // showed before.
                if(!CheckUtil.isEmpty(result)&&CheckUtil.isEmpty(e)){
                     hairdressEntity = HairdresserEntity.getObjectData(result);
                    if(!CheckUtil.isEmpty(hairdressEntity)){
                      // Each field is applied only when present, so a missing name or level leaves
                      // the earlier text in place.
                      if(!CheckUtil.isEmpty(hairdressEntity.getName())){
                          tv_hair_mine_nick.setText(hairdressEntity.getName());
                      }
                        if(!CheckUtil.isEmpty(hairdressEntity.getIcon())){
                            // Asks for the icon URL sized 128 by 128 and passes the default avatar
                            // drawable to the loader as its fallback image.
                            ImageLoading.getInstance().downLoadImage(iv_hair_mine_head, SalonLoading.getImageUrl(hairdressEntity.getIcon(), 128, 128),R.drawable.hair_my_img_default, 128, true);
                        }else{
                            iv_hair_mine_head.setBackgroundResource(R.drawable.hair_my_img_default);
                        }

                        if(!CheckUtil.isEmpty(hairdressEntity.getGrade())){
                            // The grade is mapped to a drawable id by BespeakHairdresserEntity and
                            // set as the scissor icon's background.
                            iv_type_scissor.setBackgroundResource(BespeakHairdresserEntity.getHairdresserGrade(hairdressEntity.getGrade()));
                        }
                        if(!CheckUtil.isEmpty(hairdressEntity.getLevel())){
                            // The level is mapped to display text by the same helper class.
                            tv_hair_type_name.setText(BespeakHairdresserEntity.getHairdresserLevel(hairdressEntity.getLevel()));
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HMineFragment"); // 统计页面
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HMineFragment");
    }
    private int count = 0;
    private long firClick = 0;
    private long secClick = 0;
    /**
     * Counts touch-down events across calls. The second down shows a toast if it comes within 1000
     * ms of the first, and either way resets the counter and both times. For example, downs at
     * 5000 and 5600 ms (600 apart) show the toast, while 5000 and 6200 (1200 apart) only reset.
     */
    class  onDoubleClick implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                count++;
                if(count==1)
                    firClick = System.currentTimeMillis();
                else if(count==2){
                    secClick = System.currentTimeMillis();
                    if((secClick-firClick)<1000){
                        ToastUtil.toast("开发者模式");
                    }
                    count = 0;
                    firClick = 0;
                    secClick = 0;
                }
            }
            // Returning true consumes every touch event, so a view using this listener gets no
            // click callbacks from its own touch handling.
            return true;
        }
    }
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()){
            case R.id.iv_hair_mine_head:
                toBigIcon();
                break;
            case R.id.ll_hair_my_cus:
                toCus();
                break;
            case R.id.ll_hair_my_page:
                toPage();
                break;
            case R.id.ll_hair_job_time:
                toTime();
                break;
            case R.id.ll_hair_my_info:
                toInfo();
                break;
            case R.id.ll_hair_my_exit:
                exit();
                break;
        }
    }

    private void exit() {
        // Cancel does nothing; only confirm sends the logout request.
        DialogUtil.getInstance().showCommonDialog(getActivity(), new DialogInfoEntity("退出登录", "你确认要退出登录？", "否", "是"), new DialogUtil.CommonDialogListener() {
            @Override
            public void clickCancel() {


            }

            @Override
            public void clickConfirm() {

                SalonLoading.getInstance().logout(getActivity(), false, new SalonRequest.SalonRequestCallback() {
                    @Override
                    public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                        Log.d("logout_hp:", result+"-->e:"+e);
                        // Local logout runs only when the server answers with a body and no
                        // exception; a failed request leaves the user signed in without any
                        // message.
                        if(!CheckUtil.isEmpty(result)&&CheckUtil.isEmpty(e)){
                            ToastUtil.toast("已成功退出！");
                            // Local state is cleared before navigating, so the login screen starts
                            // with no shop id and no token.
                            clearLoginData();
                            SalonLoading.getInstance().token.cleanToken();
                            Intent intent = new Intent(getActivity(),HairLoginActivity.class);
                            // CLEAR_TOP drops any activities above an existing login activity in
                            // the task, and the host activity is then finished explicitly.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            HMineFragment.this.getActivity().finish();

                        }
                    }
                });
            }
        });

    }

    //清除预约过的理发师信息, 清除原来的发型师shopid
    private void clearLoginData() {
        // Resets the shared shop id to an empty string and overwrites the get_hairdresser
        // preference with an empty string.
        Salon.shopId = "";
        PreferencesUtil.putPreferences("get_hairdresser", "");
    }

    private void toBigIcon() {
        Intent intent = new Intent(getActivity(), BigIconActivity.class);
        // HairdresserEntity travels as an intent extra, so it must remain Serializable or
        // Parcelable; it is null here if no profile has loaded yet.
        intent.putExtra("HAIRDRESSER", hairdressEntity);
        startActivity(intent);
    }

    private void toInfo() {
        Intent intent = new Intent();
        // setClass returns the same intent, so it is aimed at HMyInfoActivity and started in one
        // step.
        startActivity(intent.setClass(getActivity(), HMyInfoActivity.class));
    }

    private void toTime() {
        Intent intent_time = new Intent(getActivity(),WorkTimeActivity.class);
        startActivity(intent_time);
    }

    private void toPage() {
        Intent intent_page = new Intent(getActivity(),WorkActivity.class);
        startActivity(intent_page);
    }

    private void toCus() {
        Intent intent_cus = new Intent(getActivity(),HairCusActivity.class);
        startActivity(intent_cus);
    }
}

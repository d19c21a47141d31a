/*
 * Hairdresser login screen that checks the mobile number and password, then calls login_hp. On
 * success, the shop id, hairdresser id, phone and name go into Salon, the preferences and the
 * SalonLoading token, and the token is saved. It then opens HMainActivity, updates the push device
 * token and closes itself. A verification-code countdown works in two halves: a Timer on a
 * background thread decrements codenum each second and posts it, and the main-thread handler shows
 * the value and stops the timer at zero. Pressing back twice within two seconds closes the screen.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.HairdresserEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.main.HMainActivity;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.PhoneNumUtil;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.evraria.salon.base.ui.DebugPanelActivity;
import com.evraria.salon.umeng.UMsgHelper;
import com.evraria.salon.util.DSEnvironment;

import java.util.Timer;
import java.util.TimerTask;

public class HairLoginActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Time of the last back press in milliseconds, compared against the next one.
	 */
	private long back_time;

	private EditText et_hair_login_mobile, et_hair_login_code, et_hair_login_pwd;

	private TextView tv_hair_login_verification, tv_hair_login_btn, tv_hair_login_loss_pwd;

	private String back_code="";

	/**
	 * Seconds left in the countdown; stopTimer puts it back to 60.
	 */
	private int codenum = 60;
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Message code that marks countdown ticks for the handler.
	 */
	private final int TIMER_FLAG = 0x0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hair_login);

		// This view opens the debug panel only when DSEnvironment reports a debug build or a debug
		// source.
		findViewById(R.id.pumpkin_car).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DSEnvironment.isDebug() || DSEnvironment.isDebugSource()) {
					startActivity(new Intent(HairLoginActivity.this, DebugPanelActivity.class));
				}
			}
		});
	}

	@Override
	protected void initHeader() {
		showTitle(R.string.act_cus_login_btn);
	} 

	@Override
	protected void initWidget() {
		et_hair_login_mobile = (EditText)findViewById(R.id.et_hair_login_mobile);
		et_hair_login_code = (EditText)findViewById(R.id.et_hair_login_code);
		et_hair_login_pwd = (EditText)findViewById(R.id.et_hair_login_pwd);

		tv_hair_login_verification = (TextView)findViewById(R.id.tv_hair_login_verification);
		tv_hair_login_btn = (TextView)findViewById(R.id.tv_hair_login_btn);
		tv_hair_login_loss_pwd = (TextView)findViewById(R.id.tv_hair_login_loss_pwd);
	}

	@Override
	protected void setWidgetState() {
		tv_hair_login_verification.setOnClickListener(this);
		tv_hair_login_btn.setOnClickListener(this);
		tv_hair_login_loss_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_hair_login_verification:
				verification();
				break;
			case R.id.tv_hair_login_btn:
				login();
				break;
			case R.id.tv_hair_login_loss_pwd:
				forgetPwd();
				break;
			default:
				break;
		}
	}

	private void forgetPwd() {
		Intent intent = new Intent(this, HairResetPwdActivity.class);
		startActivity(intent);
	}

	private void login() {
		String num = et_hair_login_mobile.getText().toString();
		et_hair_login_code.getText().toString();
		String pwd = et_hair_login_pwd.getText().toString();

		// The number must be non-blank and pass isPhoneNum, and the password must be non-empty,
		// before any request is sent.
		if(CheckUtil.isEmpty(num.trim()) || !PhoneNumUtil.isPhoneNum(num)){
			ToastUtil.toast("请输入正确的手机号！");
			return;
		}

		if (CheckUtil.isEmpty(pwd)) {
      ToastUtil.toast("请输入密码！");
			return;
		}


			SalonLoading.getInstance().login_hp(this, true, num, pwd, new SalonRequest.SalonRequestCallback() {
				@Override public void requestSuccess(Exception e, int code, String result, boolean isCache) {

					Log.d("LOGIN_HP:", "--->e:" + e);
					// Success needs a non-empty body and no exception. With both a body and an
					// exception, the body is shown as a toast; with an empty body nothing is
					// shown.
					if (!CheckUtil.isEmpty(result) && CheckUtil.isEmpty(e)) {


						ToastUtil.toast("登录成功！");
						HairdresserEntity hairdresser = HairdresserEntity.getObjectData(result);

						if (!CheckUtil.isEmpty(hairdresser)) {
							// Salon.shopId is overwritten only when the response has a shop with a
							// non-empty id.
							if (!CheckUtil.isEmpty(hairdresser.getShop()) && !CheckUtil.isEmpty(hairdresser.getShop().id)) {
								Salon.shopId = hairdresser.getShop().id;
							}

							if (!CheckUtil.isEmpty(hairdresser.getId())) {
								// The same hairdresser id is stored under two preference keys.
								PreferencesUtil.putPreferences("get_hairdresser", hairdresser.getId());
								PreferencesUtil.putPreferences("login_id", hairdresser.getId());
							}

							PreferencesUtil.putPreferences("key-login-phone", hairdresser.getMobile());
							PreferencesUtil.putPreferences("key-login-name", hairdresser.getName());

							SalonLoading.getInstance().token.mobile = hairdresser.getMobile();
							SalonLoading.getInstance().token.name = hairdresser.getName();
							// nick is filled from the name, and harID and id both get the
							// hairdresser id.
							SalonLoading.getInstance().token.nick = hairdresser.getName();
							SalonLoading.getInstance().token.harID = hairdresser.getId();
							SalonLoading.getInstance().token.id = hairdresser.getId();
							SalonLoading.getInstance().token.icon = hairdresser.getIcon();
							SalonLoading.getInstance().token.token = hairdresser.getToken();
							SalonLoading.getInstance().token.secretkey = hairdresser.getSecretkey();

							// Saved only after every token field is set, so the stored token holds
							// this login's values.
							SalonLoading.getInstance().token.saveToken();

							Intent intent = new Intent(HairLoginActivity.this,HMainActivity.class);
							startActivity(intent);

							// Runs after HMainActivity is started; finish then removes the login
							// screen from the back stack.
							UMsgHelper.updateDeviceToken(HairLoginActivity.this, true);
							finish();
						}
					} else if (!CheckUtil.isEmpty(result) && !CheckUtil.isEmpty(e)) {
						ToastUtil.toast(result);
					}
				}
			});
	}

	private void verification() {
		String mobile = et_hair_login_mobile.getText().toString();

		// Validates only: each failure shows a toast, and a valid number shows nothing.
		if(TextUtils.isEmpty(mobile.trim())){
			ToastUtil.toast("手机号不能为空！");
		}else{
			if(!PhoneNumUtil.isPhoneNum(mobile)){
				ToastUtil.toast("请输入正确的手机号...");
			}
		}
	}

	private void setCode() {

		// The countdown starts only while the label shows one of its two idle texts. Once it shows
		// a number, further taps cannot start a second timer.
		if(tv_hair_login_verification.getText().equals("获取验证码") ||
				tv_hair_login_verification.getText().equals("重发验证码")){
			tv_hair_login_verification.setText(""+codenum);
			startTimer();
		}
	}

	private void startTimer() {
		timer = new Timer();
		timerTask = new GetCodeTimerTask();
		// Zero delay and a 1000 ms period: the first tick runs at once and takes codenum from 60
		// to 59.
		timer.schedule(timerTask, 0, 1000);
	}

	private class GetCodeTimerTask extends TimerTask {

		@Override
		public void run() {

			// Runs on the Timer's thread, so the new value is passed to the handler rather than
			// written to the view here.
			codenum--;

			Message msg = new Message();
			msg.what = TIMER_FLAG;
			msg.arg1 = codenum;
			handler.sendMessage(msg);
		}
	}

	private void stopTimer(){

		// Makes the button tappable again with the resend label and rearms the count, then cancels
		// the task and timer and clears their references.
		tv_hair_login_verification.setClickable(true);
		tv_hair_login_verification.setText("重发验证码");
		codenum = 60;

		if(timerTask!=null){
			timerTask.cancel();
			timerTask = null;
		}
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Built without a Looper argument, so it binds to the thread constructing the activity and its
	 * handleMessage runs where views may be touched.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case TIMER_FLAG:

					int time = msg.arg1;
					tv_hair_login_verification.setText(time+"");
					// After 60 ticks arg1 reaches 0, so the label briefly shows 0 before stopTimer
					// replaces it.
					if(time<=0){
						stopTimer();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press, or one more than 2000 ms after the last, shows the exit hint and records
		// the time; a second press sooner finishes. Key repeats from a held key are ignored, and
		// the event is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - back_time > 2000) {
				ToastUtil.toast(getResources().getString(R.string.exit_info));
				back_time = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}

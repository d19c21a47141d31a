/*
 * Lets a user reset a password using an SMS verification code. The verification button checks the
 * phone number and requests a code. When the reply is accepted, the button becomes unclickable and
 * shows a 60-second countdown. The reset button checks the mobile number, the code and that both
 * password fields match, then sends the request and closes the screen when the reply is accepted.
 * For the countdown, a Timer runs GetCodeTimerTask every second. The task decrements the shared
 * codenum and posts it to handler, which writes the number on the button and calls stopTimer at
 * zero.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.PhoneNumUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.Timer;
import java.util.TimerTask;

public class HairResetPwdActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_hair_reset_btn;
	private EditText et_hair_mobile;
	private EditText et_hair_code;
	private EditText et_hair_pwd;
	private EditText et_hair_confirm_pwd;
	private TextView tv_hair_reset_verification;
	/**定时器*/
	private Timer timer = null;
	private TimerTask timerTask = null;
	/**与定时器相关*/
	private final int TIMER_FLAG = 0;
	/**默认第一次码的时间限制时间60秒*/
	private int codenum = 60;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reset_pwd);
	}

	@Override
	protected void initHeader() {
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		showTitle(R.string.act_pwd_title);
	}

	@Override
	protected void initWidget() {
		tv_hair_reset_verification = (TextView) findViewById(R.id.tv_hair_reset_verification);
		tv_hair_reset_btn = (TextView) findViewById(R.id.tv_hair_reset_btn);
		et_hair_mobile = (EditText) findViewById(R.id.et_hair_mobile);
		et_hair_code = (EditText) findViewById(R.id.et_hair_code);
		et_hair_pwd = (EditText) findViewById(R.id.et_hair_pwd);
		et_hair_confirm_pwd = (EditText) findViewById(R.id.et_hair_confirm_pwd);
	}

	@Override
	protected void setWidgetState() {
		tv_hair_reset_verification.setOnClickListener(this);
		tv_hair_reset_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) 
		{
			case R.id.tv_hair_reset_verification:
				gainCode();
				break;
			case R.id.tv_hair_reset_btn://重置密码
				resetPwd();
				break;
			default:
				break;
		}
	}

	/**
	 * 重置密码操作
	 */
	private void resetPwd() {
		String mobile = et_hair_mobile.getText().toString().trim();
		String code = et_hair_code.getText().toString().trim();
		String pwd = et_hair_pwd.getText().toString().trim();
		String pwd_confirm = et_hair_confirm_pwd.getText().toString().trim();
		// Checks run in order and only the first failing one shows a toast, so an empty code is
		// reported before any password problem.
		if (CheckUtil.isEmpty(mobile.trim()) || !PhoneNumUtil.isPhoneNum(mobile)) {
			ToastUtil.toast("请输入正确的手机号");
		} else if (CheckUtil.isEmpty(code)) {
			ToastUtil.toast("请输入正确的验证码！");
		} else if (CheckUtil.isEmpty(pwd)) {
			ToastUtil.toast("请输入密码！");
		} else if (CheckUtil.isEmpty(pwd_confirm)) {
			ToastUtil.toast("请输入确认密码");
		} else if (!pwd_confirm.equals(pwd)) {
			ToastUtil.toast("两次密码不一致！");
		} else {
			// pwd_confirm is sent as the new password; at this point it is known to equal pwd.
			SalonLoading.getInstance().hair_reset_pwd(HairResetPwdActivity.this, true, mobile,pwd_confirm,code,
					new SalonRequest.SalonRequestCallback() {
						@Override
						public void requestSuccess(Exception e, int code, String result, boolean isCache) {
							// A code of 200 passes the body to showGetConnectMsg, and the screen
							// closes only when that returns true; any other code shows a generic
							// busy toast and keeps the form.
							if (code == 200) {
								if (SalonLoading.getInstance().showGetConnectMsg(HairResetPwdActivity.this,result)) {
									finish();
								}
							} else {
								ToastUtil.toast("服务器忙，请稍候重试");
							}
						}
					});
		}
	}
	
	/** 变更界面验证按钮的文本 */
	private void setCode()
	{
		// The countdown starts only while the button shows the initial or resend label; during a
		// countdown the label is a number, so a repeat call starts no second timer.
		if(tv_hair_reset_verification.getText().equals("获取验证码") || tv_hair_reset_verification.getText().equals("重发验证码"))
		{
			tv_hair_reset_verification.setText(""+codenum);
			//开始计时
			startTimer();
		}
	}
	
	/** 开始计时 */
	private void startTimer()
	{
		timer = new Timer();
		timerTask = new GetCodeTimerTask();
		// Delay 0 makes the first tick run at once, so the "60" set by setCode turns into 59
		// almost immediately.
		timer.schedule(timerTask, 0, 1000);//开始计时
	}
	
	/** 停止计时 */
	private void stopTimer() {
		tv_hair_reset_verification.setClickable(true);
		tv_hair_reset_verification.setText("重发验证码");
		//恢复初始时间
		codenum = 60;
		// 完成定时器
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * 获取验证码操作
	 * */
	private void getSmsCode(String phoneNum)
	{
		SalonLoading.getInstance().getSmsVcode(this,true,phoneNum,new SalonRequest.SalonRequestCallback() {
			@Override
			public void requestSuccess(Exception e, int code, String result, boolean isCache) {
				if(code == 200){
					if(SalonLoading.getInstance().showGetConnectMsg(HairResetPwdActivity.this,result))
					{
						// Kept unclickable until stopTimer re-enables it when the countdown
						// reaches zero.
						tv_hair_reset_verification.setClickable(false);
						setCode();
					}
				}else{
					ToastUtil.toast("服务器忙，请稍候重试");
				}
			}
		});
	}
	
	/**
	 *  获取验证码时的控制
	 */
	private void gainCode()
	{
		 // Only the emptiness test uses the trimmed text; the untrimmed number is passed to
		 // isPhoneNum and sent with the request.
		 String num = et_hair_mobile.getText().toString();
		 //判断手机号
		 if(!TextUtils.isEmpty(num.trim()))
		 {
			 if(PhoneNumUtil.isPhoneNum(num))
			 {
				 getSmsCode(num);
			 }else {
				 ToastUtil.toast("请输入正确的手机号..");
			}
		 }else
		 {
			 ToastUtil.toast("手机号为空..");
		 }
	}
	
	/**
	 * 定时器
	 */
	private class GetCodeTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so the new value reaches the view only through the
			// message handled by handler.
			codenum--;
			Message msg = new Message();
			msg.what = TIMER_FLAG;
			msg.arg1 = codenum;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Created when the activity object is constructed, so it handles messages on that thread's
	 * looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case TIMER_FLAG:
					int time = msg.arg1;
					tv_hair_reset_verification.setText(""+time);
					// Starting from 60, ticks produce 59 down to 0; the tick that posts 0 stops
					// the timer and shows the resend label.
					if(time <= 0){
						stopTimer();
					}
					break;
				default:
					break;
			}
		}
	};
}

/*
 * Base Activity whose setContentView(int) runs three subclass hooks in order right after the
 * layout is set, so views can be looked up in them. It also reads intent extras as typed values
 * and shows or closes the shared progress dialog of UIDialogUtil.
 */
package com.fenrenix.salon.app.lib.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenrenix.salon.app.lib.ui.util.UIDialogUtil;

/**
 * Activity 模板：setContentView 之后依次执行 initHeader、initWidget、setWidgetState
 */
public abstract class LibraryBaseActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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

	/** 读取启动时传入的参数，没有时返回默认值 */
	@SuppressWarnings("unchecked")
	protected <T> T getExtra(String key, T defValue) {
		Bundle extras = getIntent().getExtras();
		// A key that is present with a null value returns null, not defValue; a stored value of
		// another type fails with ClassCastException where the caller assigns it.
		if (extras == null || !extras.containsKey(key)) {
			return defValue;
		}
		return (T) extras.get(key);
	}

	protected void startProgressBar(int messageId, boolean cancelable, boolean canceledOnTouchOutside,
			DialogInterface.OnCancelListener cancelListener) {
		UIDialogUtil.getInstance().showProgressDialog(this, getString(messageId), cancelable, canceledOnTouchOutside, cancelListener);
	}

	protected void closeProgressBar() {
		UIDialogUtil.getInstance().closeProgressDialog();
	}
}

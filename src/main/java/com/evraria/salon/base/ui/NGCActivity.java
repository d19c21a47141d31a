/*
 * Base activity whose onCreate runs a fixed sequence. It reads Intent arguments and stops if the
 * activity is finishing; otherwise it creates the action bar helper, lets the subclass set its
 * content view, injects annotated views and listeners, then calls setupView. Injection must follow
 * onSetContentView, because InjectUtils searches the decor view. Titles are mirrored into the DS
 * action bar, and canBack can veto a back press.
 */
package com.evraria.salon.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evraria.salon.annotation.InjectUtils;
import com.evraria.salon.widget.actionbar.DSActionBarHelper;
import com.evraria.salon.widget.actionbar.DSActionBarType;

import java.io.Serializable;

/**
 * NGCFragment对应的Activity基类：DS ActionBar、注解注入、Intent参数
 */
public abstract class NGCActivity extends FragmentActivity {

    private DSActionBarHelper actionBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any UI exists, so a subclass can call finish() when they are
        // incomplete.
        handIntentArgs();
        // 参数不全时子类会finish，不再初始化界面
        if (isFinishing()) {
            // The action bar helper stays null on this path, which is why setTitle checks it.
            return;
        }
        actionBarHelper = DSActionBarHelper.createInstance(this);
        actionBarHelper.onActivityCreate(savedInstanceState);
        onSetContentView();
        // Runs after the content view exists, so setupView can already use the injected fields.
        InjectUtils.inject(this);
        setupView();
    }

    /**
     * 读取Intent参数，子类重写
     */
    public void handIntentArgs() {}

    /**
     * 子类在这里调用setContentView
     */
    protected abstract void onSetContentView();

    public void setupView() {}

    /**
     * ActionBar放在窗口标题区域
     */
    public DSActionBarType actionBarType() {
        return DSActionBarType.DSACTIONBAR;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The helper is null until onCreate gets past the finishing check, and it may expose no
        // bar, so both are checked.
        if (actionBarHelper != null && actionBarHelper.getDSActionBar() != null) {
            actionBarHelper.getDSActionBar().setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // When canBack returns false, the back press is swallowed.
        if (canBack()) {
            super.onBackPressed();
        }
    }

    public boolean canBack() {
        return true;
    }

    public Serializable getSerializableObj(String key) {
        // Returns null when the extra is absent.
        return getIntent().getSerializableExtra(key);
    }
}

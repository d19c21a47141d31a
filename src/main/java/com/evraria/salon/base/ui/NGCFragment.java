/*
 * Base fragment for screens hosted by an NGCActivity. onAttach records the host and its title and
 * creates an action-bar helper, and onCreate then runs handleArgs. onCreateView wraps the subclass
 * view from onSetView in a shared container layout and injects annotated views. onViewCreated then
 * restores the helper, applies the action-bar visibility and actions, and calls setupView, and
 * onDetach puts back the host title captured at attach. Every outgoing intent passes through one
 * override that tags the calling class, pushContentFramgent stacks other fragments with slide
 * animations, and typed readers accept argument values stored either as strings or as their native
 * type.
 */
package com.evraria.salon.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrenix.salon.app.R;
import com.evraria.salon.annotation.InjectUtils;
import com.evraria.salon.util.GAStatistics;
import com.evraria.salon.widget.actionbar.DSActionBar;
import com.evraria.salon.widget.actionbar.DSActionBarHelper;

import java.io.Serializable;

public abstract class NGCFragment extends Fragment {

    /**
     * Host cast in onAttach; it is never cleared, so getNGCActivity keeps returning the last host
     * after detach.
     */
    private NGCActivity mActivity;
    /**
     * Host title as of attach, written back in onDetach so a title change made while this fragment
     * was attached is undone.
     */
    private CharSequence activiyTitle;

    /**
     * Set false in onCreate and true in onDestroyView, so it reports whether the view has been
     * torn down, not whether the fragment itself is gone.
     */
    private boolean isDestroyed;

    private DSActionBarHelper actionBarHelper;

    /**
     * Last value passed to setTitle, kept even when no action bar existed at that moment.
     */
    private String _title;
    /**
     * Reapplied in onViewCreated; it defaults to false, so a fragment that never calls
     * setHasActionBar gets its action bar hidden.
     */
    private boolean _hasActionBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The type check must come before the cast, so any other host fails here with
        // IllegalArgumentException.
        if (!(activity instanceof NGCActivity)) {
            throw new IllegalArgumentException("NGCFragment must attach to NGCActivity!");
        }

        mActivity = (NGCActivity) activity;

        activiyTitle = mActivity.getTitle();
        // A new helper is created on each attach, before onCreateView; setHasActionBar and
        // invalidateActionBar dereference it, so calling them before attach fails.
        actionBarHelper = DSActionBarHelper.createInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroyed = false;
        // Arguments are read before any view exists, so handleArgs overrides can fill fields that
        // onSetView and setupView use.
        handleArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
        // The shared layout provides a frame with id content_container, and the subclass view goes
        // inside it rather than being returned directly.
        View view = inflater.inflate(com.fenrenix.salon.app.R.layout.ngc_fragment, container, false);
        FrameLayout layout = (FrameLayout) view.findViewById(com.fenrenix.salon.app.R.id.content_container);
        // onSetView receives the frame only as the parent for inflation and must return a view
        // with no parent, because the next line adds it to the frame.
        View contentView = onSetView(inflater, layout);
        layout.addView(contentView);
        // Injection runs on the whole wrapper after the content view is in place, so annotated
        // fields can bind views from both the wrapper and the subclass layout.
        InjectUtils.inject(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
        // The helper gets the saved state first; the visibility, action list and setupView calls
        // that follow all rely on its action bar.
        actionBarHelper.onActivityCreate(savedInstanceState);
        // Applies the stored flag now that the view exists; the flag is false unless handleArgs or
        // onSetView set it.
        setHasActionBar(_hasActionBar);
        invalidateActionBar();
        setupView();
    }
    
    /**
     * Hook run last in onViewCreated, after injection and action-bar setup.
     */
    public void setupView(){}
    
    public void handleArgs() {}
    
    /**
     * Return the screen's content without attaching it to container; onCreateView adds it.
     */
    public abstract View onSetView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity.setTitle(activiyTitle);
    }

    /**
     * activity跳转，采用url方式
     * @param urlSchema 跳转的url
     */
    public void startActivity(String urlSchema) {
        // A request code of -1 means a plain start with no result callback, and it still goes
        // through the intent override so the source extra is added.
        startActivityForResult(urlSchema, -1);
    }

    /**
     * activity跳转，采用url方式，并且返回结果
     * @param urlSchema 跳转的url
     * @param requestCode 请求码
     */
    public void startActivityForResult(String urlSchema, int requestCode) {
        // The string is parsed as a URI and sent as ACTION_VIEW, so whichever activity declares a
        // matching intent filter opens it; if none matches, the start throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSchema));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        // Routes plain starts into the override below, so every start from this fragment carries
        // the source extra.
        startActivityForResult(intent, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The concrete fragment's fully qualified class name goes under a fixed extra key, so the
        // target can tell which screen opened it.
        intent.putExtra("_from_COMPONENT_NaMe_", getClass().getName()); // 来源：COMPONENT_NaMe_
        super.startActivityForResult(intent, requestCode);
    }

    public NGCActivity getNGCActivity(){
    	return mActivity;
    }

    /**
     * Mirrors isDestroyed, so it turns true once onDestroyView has run.
     */
    public boolean isDestoryed() {
        return isDestroyed;
    }

    public void pushContentFramgent(Class<?> clss, Bundle args) {
        // The class name serves as both the fragment tag and the back-stack entry name.
        pushContentFramgent(clss.getName(), clss, args);
    }

    public void pushContentFramgent(String tag, Class<?> clss, Bundle args) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        // The four animations are enter and exit for the push, then enter and exit played in
        // reverse when the entry is popped.
        trans.setCustomAnimations(com.fenrenix.salon.app.R.anim.slide_in_from_right, com.fenrenix.salon.app.R.anim.slide_out_to_left,
            com.fenrenix.salon.app.R.anim.slide_in_from_left, com.fenrenix.salon.app.R.anim.slide_out_to_right);
        // Needs a public no-argument constructor on clss; args become the new fragment's
        // arguments, which its get*Param methods read.
        Fragment fragment = Fragment.instantiate(getActivity(), clss.getName(), args);
        // Adds rather than replaces over the activity's root content area, so the current fragment
        // stays underneath.
        trans.add(android.R.id.content, fragment, tag);
        trans.addToBackStack(tag);
        // Commits even after the host has saved its state; the transaction can then be lost on
        // restore instead of throwing.
        trans.commitAllowingStateLoss();
    }

    public DSActionBarHelper getDSActionBarHelper() {
        return actionBarHelper;
    }

    /**
     * 更新ActionBar的action（菜单按钮）
     */
    public final void invalidateActionBar() {
        // When the helper has no action bar, nothing is cleared and onCreateActionBar is not
        // called.
        if (actionBarHelper.getDSActionBar() != null) {
            // Clears the old actions first, so repeated calls rebuild the list instead of adding
            // duplicates.
            actionBarHelper.getDSActionBar().removeAllAction();
            onCreateActionBar(actionBarHelper.getDSActionBar());
        }
    }

    /**
     * 初始化ActionBar，子类譬如重写此方法来添加菜单
     */
    public void onCreateActionBar(DSActionBar actionBar) {}

    /**
     * 设置是否有ActionBar
     * @param hasActionBar true-表示有该Action，否则无
     */
    public final void setHasActionBar(boolean hasActionBar) {
        // Stored before showing or hiding, so onViewCreated can apply the same state again once
        // the view exists.
        _hasActionBar = hasActionBar;
        if (hasActionBar) {
            actionBarHelper.showActionBar();
        } else {
            actionBarHelper.hideActionBar();
        }
    }

    /**
     * 用于 GoogleAnalytics 页面统计。
     * 若子类无需统计，重写该方法返回 false 即可。
     */
    protected boolean isNeedTrackPage() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedTrackPage()) {
            // The page name is the host activity's class name plus "/" plus this fragment's simple
            // name, for example "a.b.MainActivity/OrderFragment".
            GAStatistics.pageViewStart(getActivity().getClass().getName() + "/" + getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedTrackPage()) {
            // Builds the same string as onResume, so each start is matched by its end.
            GAStatistics.pageViewEnd(getActivity().getClass().getName() + "/" + getClass().getSimpleName());
        }
    }

    /**
     * 设置标题
     * @param title 标题文本
     */
	public void setTitle(String title) {
		_title = title;
		// The title is stored even without a bar, so getTitle still returns it.
		if (actionBarHelper.getDSActionBar() != null) {
			actionBarHelper.getDSActionBar().setTitle(title);
		}
	}
	
	/**
	 * 取标题
	 * @return
	 */
	public String getTitle() {
		return _title;
	}

	public void finish() {
		// Subclasses can veto closing by returning false, and then nothing happens.
		if (canBack()) {
			// popBackStackImmediate returns false when the fragment back stack is empty, and only
			// then is the host activity finished.
			if(!getFragmentManager().popBackStackImmediate()) {
				getActivity().finish();
			}
		}
	}

	/**
	 * @param resultCode Integer result code returned by the child activity through its setResult().
	 * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
	public void setResult(int resultCode, Intent data) {
		// Sets the result on the host activity, which delivers it when that activity finishes.
		getActivity().setResult(resultCode, data);
	}

	public void setResult(int resultCode) {
		setResult(resultCode, null);
	}

	public boolean canBack() {
		return true;
	}

	/*
	 * 如果是String类型则先被转换成Int类型(如果无法被转换,按Int类型读取)
	 * 如果是Int类型,直接返回
	 * 如果 key不存在或者非以上两种类型,返回默认值
	 */
	public int getIntParam(String key, int defaultValue) {
		Bundle bundle = this.getArguments();
		if(bundle != null) {
			try {
				// For a key holding an int, getString returns null and parseInt throws, so the
				// catch reads it with getInt: an int 12 gives 12, and a string "12" parses to 12.
				String value =  bundle.getString(key);
				return Integer.parseInt(value);
			} catch (Exception e) {
				// This path also covers a missing key or an unparsable string such as "abc";
				// getInt then returns defaultValue.
				return bundle.getInt(key,defaultValue);
			} 
		}
		return defaultValue;
	}
	
	public int getIntParam(String key) {
		return getIntParam(key, 0);
	}
	
	/*
	 * 如果是String类型,参数转换成小写之后,然后和"true"或者"1"比较
	 * 如果是Boolean类型,直接返回
	 * 如果key不存在或者非以上两者类型,返回defaultValue 
	 */
	public boolean getBooleanParam(String key,boolean defaultValue) {
		Bundle bundle = this.getArguments();
		if(bundle != null) {
			// The default survives only when the key is absent; a present key always decides the
			// result.
			if(bundle.containsKey(key)) {
				String value =  bundle.getString(key);
				if(value != null) {
					// Only "1" or "true" in any case gives true, so "yes" or "0" gives false
					// rather than defaultValue.
					defaultValue = "true".equalsIgnoreCase(value) || "1".equals(value);
				} else {
					// For a non-string value, getString returned null; a stored boolean is
					// returned as is, and any other type gives false.
					defaultValue = bundle.getBoolean(key);
				}
			}
		}
		return defaultValue;
	}
	
	/*
	 * 如果是String类型,参数转换成小写之后,然后和"true"或者"1"比较
	 * 如果是Boolean类型,直接返回
	 * 如果key不存在或者非以上两者类型,返回defaultValue 
	 */
	public boolean getBooleanParam(String key) {
		return getBooleanParam(key, false);
	}
	
	public String getStringParam(String key, String defValue) {
		Bundle bundle = this.getArguments();
		// A key holding a non-string value gives null, not defValue, since containsKey is true and
		// getString returns null for other types.
		return (bundle != null && bundle.containsKey(key))?bundle.getString(key):defValue;
	}
	
	public String getStringParam(String key) {
		return getStringParam(key, null);
	}

	//double
	public double getDoubleParam(String key,double defaultValue) {
		Bundle bundle = this.getArguments();
		if(bundle != null) {
			try {
				String value =  bundle.getString(key);
				// Works like getIntParam: "2.5" parses to 2.5, while a stored double makes
				// getString null, parseDouble throws, and the catch reads it with getDouble.
				return Double.parseDouble(value);
			} catch (Exception e) {
				return bundle.getDouble(key,defaultValue);
			}
		}
		return defaultValue;
	}
	
	public double getDoubleParam(String key) {
		return getDoubleParam(key, 0.0);
	}
	
	//Object
	public Serializable getSerializableObj(String key) {
		return getSerializableObj(key, null);
	}
	
	public Serializable getSerializableObj(String key,Serializable serializable) {
		Bundle bundle = this.getArguments();
		// A present key returns whatever getSerializable yields, possibly null, and never the
		// fallback.
		return (bundle != null && bundle.containsKey(key))?bundle.getSerializable(key):serializable;
	}
}

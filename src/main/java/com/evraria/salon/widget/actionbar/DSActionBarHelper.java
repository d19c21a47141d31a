/*
 * Keeps one action bar per screen and shows or hides it. The factories pick an activity or
 * fragment variant, and each subclass fills mActionBar in onActivityCreate, which must run before
 * getDSActionBar or any show or hide call. For DSACTIONBAR screens, visibility is set on the
 * window's internal title container, which is looked up by reflection. For other screens it is set
 * on the bar view itself.
 */
package com.evraria.salon.widget.actionbar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evraria.salon.base.ui.NGCActivity;
import com.evraria.salon.base.ui.NGCFragment;

public abstract class DSActionBarHelper {
	protected NGCActivity	mActivity;
	protected DSActionBar	mActionBar;
	/**
	 * Records the last visibility applied, so a repeated show or hide call changes nothing.
	 */
	protected boolean 		isActionBarShowing;
	
	public static DSActionBarHelper createInstance(NGCActivity activity) {
		return new DSActionBarHelperWithActivity(activity);
	}
	
	public static DSActionBarHelper createInstance(NGCFragment fragment) {
		return new DSActionBarHelperWithFragment(fragment);
	}
	
	public abstract void onActivityCreate(Bundle savedInstanceState);
	
	public final DSActionBar getDSActionBar() {
		return mActionBar;
	}
	
	protected final void showActionBarInActivity() {
		if (!isActionBarShowing) {
			isActionBarShowing = true;
			if (mActivity.actionBarType() == DSActionBarType.DSACTIONBAR) {
				try {
					// The custom title lives in the platform's internal title container
					int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
					ViewGroup titleContainer = (ViewGroup)mActivity.getWindow().findViewById(titleContainerId);
					titleContainer.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			} else {
				mActionBar.setVisibility(View.VISIBLE);
			}
		}
	}
	protected final void hideActionBarInActivity() {
		if (isActionBarShowing) {
			isActionBarShowing = false;
			if (mActivity.actionBarType() == DSActionBarType.DSACTIONBAR) {
				try {			
					int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
					ViewGroup titleContainer = (ViewGroup)mActivity.getWindow().findViewById(titleContainerId);
					titleContainer.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			} else {
				mActionBar.setVisibility(View.GONE);
			}
		}
	}
	public abstract void showActionBar();
	public abstract void hideActionBar();
}

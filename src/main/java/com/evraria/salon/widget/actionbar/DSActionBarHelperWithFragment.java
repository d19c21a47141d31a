/*
 * Sets up the bar for a fragment. DSACTIONBAR reuses the host activity's title bar, other types
 * inflate a ViewStub from the fragment's own layout, and a detached bar is created if neither
 * yields one. Visibility changes go through showOrHideActionBar, which ignores a call that matches
 * the current state or comes before a bar exists.
 */
package com.evraria.salon.widget.actionbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.fenrenix.salon.app.R;
import com.evraria.salon.base.ui.NGCActivity;
import com.evraria.salon.base.ui.NGCFragment;

public class DSActionBarHelperWithFragment extends DSActionBarHelper {
	private NGCFragment mFragment;
	
	protected DSActionBarHelperWithFragment(NGCFragment fragment) {
		// The fragment must already be attached to an NGCActivity for this cast to hold.
		mActivity = (NGCActivity)fragment.getActivity();
		mFragment = fragment;
	}
	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		if (mActivity.actionBarType() == DSActionBarType.DSACTIONBAR) {
			mActionBar = (DSActionBar) mActivity.findViewById(R.id.ds_action_bar);
		} else {
			// getView() must be non-null, so this runs only after the fragment's view exists; once
			// inflated, the stub leaves the hierarchy and is not found again.
			ViewStub actionBarStub = (ViewStub) mFragment.getView().findViewById(R.id.ds_action_bar_stub);
			if (actionBarStub != null) {
				actionBarStub.inflate();
				mActionBar = (DSActionBar) mFragment.getView().findViewById(R.id.ds_action_bar);
			}
		}
		// The fallback keeps the listener below and later visibility calls working on a non-null
		// bar.
		if (mActionBar == null) {
			mActionBar = (DSActionBar) LayoutInflater.from(mActivity).inflate(R.layout.ds_action_bar, null, false);
		}
		mActionBar.setLeftViewListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		// Flipping first makes the guard in the next call see a change. From the default false,
		// the flag becomes true, and showOrHideActionBar(false) then stores false and, for a
		// non-DSACTIONBAR type, sets the bar GONE.
		isActionBarShowing = !isActionBarShowing;
		showOrHideActionBar(!isActionBarShowing);
		mFragment.setTitle(mFragment.getTitle());
	}
	
	@Override
	public void showActionBar() {
		showOrHideActionBar(true);
	}
	
	@Override
	public void hideActionBar() {
		showOrHideActionBar(false);
	}
	
	private void showOrHideActionBar(boolean isShow) {
		if (isActionBarShowing != isShow && mActionBar != null) {
			isActionBarShowing = isShow;
			if (mActivity.actionBarType() == DSActionBarType.DSACTIONBAR) {
				if (isActionBarShowing) {
					showActionBarInActivity();
				} else {
					hideActionBarInActivity();		
				}
			} else {
				mActionBar.setVisibility(isActionBarShowing ? View.VISIBLE:View.GONE);		
			}
		}
	}
}

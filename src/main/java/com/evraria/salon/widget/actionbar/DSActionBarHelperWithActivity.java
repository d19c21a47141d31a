/*
 * Sets up the bar for a whole activity. For NONE it removes the window title and inflates a
 * detached bar. For DSACTIONBAR it installs the bar layout as the window's custom title and finds
 * the bar there. Show and hide defer to the shared base methods.
 */
package com.evraria.salon.widget.actionbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;

import com.fenrenix.salon.app.R;
import com.evraria.salon.base.ui.NGCActivity;

public class DSActionBarHelperWithActivity extends DSActionBarHelper {
	protected DSActionBarHelperWithActivity(NGCActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		if (mActivity.actionBarType() == DSActionBarType.NONE) {
			// Window features must be requested before setContentView, which is why this order is
			// used; the ViewStub serves only as content.
			mActivity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			mActivity.setContentView(new ViewStub(mActivity));
			mActionBar = (DSActionBar) LayoutInflater.from(mActivity).inflate(R.layout.ds_action_bar, null, false);
		} else if (mActivity.actionBarType() == DSActionBarType.DSACTIONBAR) {
			mActivity.getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
			mActivity.setContentView(new ViewStub(mActivity));
			mActivity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ds_action_bar);
			mActionBar = (DSActionBar) mActivity.findViewById(R.id.ds_action_bar);
		}
		mActionBar.setLeftViewListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		// True only for DSACTIONBAR, where the title area is already visible; a NONE bar is not
		// attached to any view here, so it starts hidden.
		isActionBarShowing = (mActivity.actionBarType() == DSActionBarType.NONE) ? false:true;
		mActivity.setTitle(mActivity.getTitle());
	}
	
	@Override
	public void showActionBar() {
		showActionBarInActivity();
	}

	@Override
	public void hideActionBar() {
		hideActionBarInActivity();
	}
}

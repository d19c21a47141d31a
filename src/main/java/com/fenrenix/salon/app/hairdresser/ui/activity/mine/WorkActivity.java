/*
 * Shows the user's works in a frame layout, using one of two fragments that a radio group switches
 * between: a published list and an unpublished list. initWidget installs the published fragment
 * first, and onCheckedChanged swaps in the other one. Both go through changeState, which reads the
 * shared baseFragment field, so that field must be set before each call. The title bar's left
 * button and the back key both finish the activity. The right button opens PublishWorksActivity.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.BaseFragmentActivity;

/**
 * 作品
 */
public class WorkActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup fra_hmy_work_main_rg;//转换Froegment

	private BaseFragment baseFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardresser_work);
	}

	@Override
	protected void initHeader() {
		showTitle(R.string.act_hmy_work_title);
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkActivity.this.finish();
			}
		});
		showRightButton(R.drawable.common_title_right_add_selector,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								PublishWorksActivity.class);
						intent.putExtra("key_del_show",false);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void initWidget() {
		fra_hmy_work_main_rg = (RadioGroup) findViewById(R.id.fra_hmy_work_main_rg);
		baseFragment = HMyWorkPublishedFragment.getInStance();

		changeState();
	}

	private void changeState() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Each switch is pushed onto the back stack, but onKeyDown finishes the activity on the
		// back key instead of popping these entries one by one.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.fra_hmy_work_frameLay,
				baseFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void setWidgetState() {
		fra_hmy_work_main_rg.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Any other id falls through and leaves the shown fragment unchanged.
		switch (checkedId) {
		case R.id.fra_hmy_work_published_rb:
			baseFragment = HMyWorkPublishedFragment.getInStance();
			changeState();
			break;
		case R.id.fra_hmy_work_unpublished_rb:
			baseFragment = HMyWorkUnPublishedFragment.getInStance();
			changeState();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts. Repeats from a held key, and all other keys, go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

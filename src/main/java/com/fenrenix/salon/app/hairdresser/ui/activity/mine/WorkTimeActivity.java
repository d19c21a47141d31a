/*
 * Lets the user view the work-time schedule or manage rest days, shown as fragments in a frame
 * layout and switched by a radio group. The header's second right button opens a date dialog.
 * Choosing a date installs a WorkTimeSetFragment carrying that year, month and day, and that
 * fragment then asks the server whether the day can be added. The extra title text is visible only
 * while the rest-day fragment is on screen. initWidget uses common_title_txt_right2, so initHeader
 * must have assigned it first.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.util.WorkTimeDialogUtil;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.BaseFragmentActivity;

public class WorkTimeActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup fra_work_time_main_rg;// 转换Froegment

	private BaseFragment baseFragment;
	private TextView common_title_txt_right2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fra_work_time);

	}

	@Override
	protected void initHeader() {
		showTitle(R.string.fra_work_time_title);
		showLeftButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WorkTimeActivity.this.finish();
			}
		});
		showRightButton2("添加休息日", new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				WorkTimeDialogUtil.getInstance().showTimeDialog(WorkTimeActivity.this,new WorkTimeDialogUtil.WorkTimeListener(){
					@Override
					public void clickOk(String year, String month, String day) {
							// The picked parts are passed on as the dialog gives them.
							// WorkTimeSetFragment strips their unit characters and pads them into
							// a yyyy-MM-dd string.
							baseFragment = WorkTimeSetFragment.getInStance(year,month,day);
						common_title_txt_right2.setVisibility(View.VISIBLE);
						changeState();
					}
				});


			}
		});
		// Assigned here because initWidget hides this view, and each tab switch toggles it.
		common_title_txt_right2 = (TextView)findViewById(R.id.common_title_txt_right2);
	}

	private void changeState() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.replace(R.id.fra_work_frameLay, baseFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void initWidget() {
		common_title_txt_right2.setVisibility(View.GONE);
		fra_work_time_main_rg = (RadioGroup) findViewById(R.id.fra_work_time_main_rg);
		baseFragment = WorkTimeArrangeFragment.getInStance();

		changeState();
	}

	@Override
	protected void setWidgetState() {
		fra_work_time_main_rg.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.fra_work_time_arrange_rb:// 时间安排
			baseFragment = WorkTimeArrangeFragment.getInStance();
			common_title_txt_right2.setVisibility(View.GONE);
			changeState();
			break;
		case R.id.fra_work_set_rb:// 休息日设置
			// Empty strings put the fragment in list-only mode, so it shows existing rest days and
			// skips the add check.
			baseFragment = WorkTimeSetFragment.getInStance("","","");
			common_title_txt_right2.setVisibility(View.VISIBLE);
			changeState();
			break;
		default:
			break;
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity without popping fragment back stack entries. The method
		// returns false for every key, including back.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return false;
	}
}

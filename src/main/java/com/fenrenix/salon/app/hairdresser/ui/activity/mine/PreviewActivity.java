/*
 * Shows the pictures passed in the intent in a full-screen pager, titled with the current page
 * over the total. IS_DELETE chooses the right button's label and is passed to ViewPagerAdapter as
 * the state that decides whether pages load from URLs or from local paths. The pager opens at the
 * page given by PICTURES_INTENT_INDEX. The adapter's listener and the back key both finish the
 * activity.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String PICTURESINTENT ="pictures-intent";//图片传值的字段
	public static final String PICTURES_INTENT_INDEX ="pictures-index";//预览搜在第几页
	public static final String IS_DELETE = "is_delete";
	public static final String ISSUE_PICS = "issue_pics";

	private RelativeLayout act_picture_back;
	private Button act_picture_save;
	private TextView act_picture_title;

	private ViewPager act_picture_viewpager;
	public final static int RESULTCODE = 3222;

	public ViewPagerAdapter viewPagerAdapter;
	private List<String> urls = new ArrayList<String>();
	private int index=0;
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pictrue2);
	}

	@Override
	protected void initHeader() {
		act_picture_back = (RelativeLayout) findViewById(R.id.act_picture_back);
		act_picture_save = (Button) findViewById(R.id.act_picture_save);
		act_picture_title = (TextView) findViewById(R.id.act_picture_title);
		act_picture_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A missing extra defaults to 1, the delete label; values other than 0, 1 and 2 leave the
		// button text as laid out.
		state = getIntent().getIntExtra(IS_DELETE, 1);
		index= getIntent().getIntExtra(PICTURES_INTENT_INDEX, 0);
		if (state == 1) {
			act_picture_save.setText("删除");
		} else if(state == 0){
			act_picture_save.setText("保存");
		}else if (state == 2) {
			act_picture_save.setText("");
		}

	}

	@Override
	protected void initWidget() {

		act_picture_viewpager = (ViewPager) findViewById(R.id.act_picture_viewpager);
		// The intent list replaces the empty field and may be null; setWidgetState builds the
		// adapter only when it has entries.
		urls = getIntent().getStringArrayListExtra(PICTURESINTENT);
	}

	@Override
	protected void setWidgetState() {
		if (!CheckUtil.isEmpty(urls)){
			viewPagerAdapter = new ViewPagerAdapter(this, new ViewPagerAdapter.DoCollectListener() {
				@Override
				public void pass(int pass_way) {
					finish();
				}
			});
			act_picture_viewpager.setAdapter(viewPagerAdapter);
			viewPagerAdapter.resetData(urls, state);
			// The page is set after the adapter and its data. For example, index 2 of 5 URLs shows
			// page three, titled 3/5.
			act_picture_viewpager.setCurrentItem(index);
			act_picture_title.setText((index+1) + "/" + urls.size());			
		}

		act_picture_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps index in step with swipes so the title counts from 1.
				index=position;
				act_picture_title.setText((index+1) + "/" + urls.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}




	/**
	 * Sends a media-scanner broadcast for the file at fName so the system indexes it.
	 */
	public void fileScan(String fName){
		Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri=Uri.fromFile(new File(fName));
		intent.setData(uri);
		this.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the hairdresser pick at most one sub-item in each project group of an expandable list and
 * returns the picks. initWidget loads the projects for the stored hairdresser id and hands the
 * parsed group list to the adapter. Each ItemEntity tracks its pick in selectedNum, where -1 means
 * none. The child click handler keeps one pick per group by clearing the old child before marking
 * the new one. The 完成 button checks that at least one sub-item is selected anywhere, then returns
 * the whole list wrapped in a WorksEntity under DATA with result code 10000.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.hairdresser.entity.ItemEntity;
import com.fenrenix.salon.app.hairdresser.entity.Items;
import com.fenrenix.salon.app.hairdresser.entity.SubItems;
import com.fenrenix.salon.app.hairdresser.entity.WorksEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.PageChooseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.List;

public class PageChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private ExpandableListView lv_choose_page;//父布局
	private PageChooseAdapter pageChooseAdapter;//适配器
	/**
	 * Shared by the adapter, the click handlers and check(), so they all see the same isSelected
	 * and selectedNum values.
	 */
	private List<ItemEntity> itemEntityList;//子布局 实体
    private Items items;//父布局 实体
	public final static int REQUEST_PROJECT = 19990;
	public final static  String  REQUEST_WHICH= "request_which";
	public final static  String  KEY_ID= "key_id";
	//用来传动数据
	public static final String DATA = "data";
	String item_project=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_page);
	}

	@Override
	protected void initHeader() {
		this.showLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.showRightButton2("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 点击完成按钮时候的一些判断 */
				doComplete();
			}
		});
		this.showTitle(R.string.act_choose_page_title);

	}

	@Override
	protected void initWidget() {
		lv_choose_page = (ExpandableListView) this
				.findViewById(R.id.lv_choose_page);
		lv_choose_page.setGroupIndicator(null);//去掉自带的左上角那个图标
		pageChooseAdapter = new PageChooseAdapter(this);
		lv_choose_page.setAdapter(pageChooseAdapter);
		// Opens the first four groups so their children show without a tap; group clicks are
		// consumed below, so the groups stay open.
		for (int i = 0; i < 4; i++) {
			lv_choose_page.expandGroup(i);//默认展开列表
		}
		/***********************************************
		 *************造型师项目**********************/
		String id = PreferencesUtil.getPreferences("get_hairdresser", "");
		if (!CheckUtil.isEmpty(id)) {
			SalonLoading.getInstance().getprojectitem(this,
					true, id, new SalonRequest.SalonRequestCallback() {
						@Override
						public void requestSuccess(Exception e, int code,
												   String result, boolean isCache) {
							Lg.d("pagelist：", result+"-->e:"+e+"---->code:"+code);
							// On an error or empty result itemEntityList keeps its earlier value
							// and setList still runs with it. A parsed but empty list returns
							// before the adapter is touched.
							if (!CheckUtil.isEmpty(result)&&CheckUtil.isEmpty(e)){
								items = Items.getObjectData(result);
								if (!CheckUtil.isEmpty(items)){
									itemEntityList =items.items;
								}

								if (CheckUtil.isEmpty(itemEntityList)){
									return;
								}
							}
							pageChooseAdapter.setList(itemEntityList);

						}
					});
		}
	}

	@Override
	protected void setWidgetState() {
		lv_choose_page
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
												View v, int groupPosition, int childPosition, long id) {
						// A first pick in a group only marks the child. Otherwise the old child is
						// cleared first. For example, with selectedNum 2, tapping child 0 sets
						// child 2 false, child 0 true and selectedNum 0; tapping child 2 again
						// leaves it selected.
						if(itemEntityList.get(groupPosition).selectedNum==-1){
							itemEntityList.get(groupPosition).subItems
									.get(childPosition).isSelected = true;
							itemEntityList.get(groupPosition).selectedNum=childPosition;
						}else{


							itemEntityList.get(groupPosition).subItems
									.get(itemEntityList.get(groupPosition).selectedNum).isSelected = false;
							itemEntityList.get(groupPosition).subItems
									.get(childPosition).isSelected = true;
							itemEntityList.get(groupPosition).selectedNum=childPosition;
						}
						pageChooseAdapter.notifyDataSetChanged();

						// Returning true tells the list the click is handled.
						return true;
					}
				});
		lv_choose_page
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
												View v, int groupPosition, long id) {
						// Consuming every group click stops the groups from collapsing.
						return true;
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Passes when there is no list to check. Otherwise it needs at least one selected sub-item in
	 * any group, leaving both loops at the first one found, and it shows a toast when there is
	 * none.
	 */
	private boolean check() {
		if (!CheckUtil.isEmpty(itemEntityList)){
			boolean haveSelected = false;
			for (ItemEntity temp : itemEntityList) {
				for (SubItems subItems : temp.subItems) {
					if (subItems.isSelected) {
						haveSelected = true;
						break;
					}
				}
				if (haveSelected) {
					break;
				}
			}
			if (!haveSelected) {
				ToastUtil.toast("请选择项目！");
				return false;
			}
		}
		return true;
	}

	private void doComplete() {
		if (check()) {
			Intent intent = new Intent();
			if (!CheckUtil.isEmpty(itemEntityList)){
				WorksEntity worksEntity= new WorksEntity();
				worksEntity.itemEntityList = itemEntityList;
				intent.putExtra(PageChooseActivity.DATA, worksEntity);
				// The result is only set when a list exists; otherwise the screen finishes without
				// setting one.
				setResult(10000, intent);
			}

			finish();
		}

	}
}

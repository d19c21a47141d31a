/*
 * Lists SubItems names, one text row each, for a type chooser. resetData replaces the adapter's
 * copy and redraws. initData stores the row's TextView in a ViewHolder on the view's tag the first
 * time that view is bound, then reads it back from the tag on later binds.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.SubItems;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发型师 我的作品顶部弹出框中类型选项适配器
 */
public class PublicWorksChooseItemAdapter extends LibraryBaseAdapter{

	private Activity 	 context;				 //上下文对象
	private List<SubItems> data = new ArrayList<SubItems>(); //类型数据

	public PublicWorksChooseItemAdapter(Activity context) {
		this.context = context;  
	}

	/**
	 * 刷新列表数据(全部直接替换)
	 * @param newData
	 */
	public void resetData(List<SubItems> newData) {
		// newData must be non-null; its items are copied into data, so the caller's list stays
		// separate.
		data.clear();
		data.addAll(newData);
		notifyDataSetChanged();
	}

	@Override
	public View getView() {
		return  View.inflate(context,R.layout.publish_works_choose_item, null);
	}

	@Override
	public void initData(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		
		// A null tag marks a view that has not been bound yet, so findViewById runs once per view
		// rather than on every bind.
		if(view.getTag() == null){
			viewHolder = new ViewHolder();

			viewHolder.name_other_public_works_type = (TextView) view.findViewById(R.id.name_other_public_works_type);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)view.getTag();
		}
		
		viewHolder.name_other_public_works_type.setText(data.get(i).name);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 布局缓存类
	 */
	private static class ViewHolder {

		public TextView name_other_public_works_type = null;
	}
}

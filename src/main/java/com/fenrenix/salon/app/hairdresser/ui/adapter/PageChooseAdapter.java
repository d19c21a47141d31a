/*
 * Feeds an expandable list in which each ItemEntity is a group headed by its name and its subItems
 * are the children. Each child shows its name, a divider and a selection mark taken from
 * isSelected. setList keeps the caller's list reference and redraws, so later edits to that list
 * appear on the next redraw. Group and child rows are inflated, scaled by the library's
 * screen-width factor, and then reused through convertView.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.ItemEntity;
import com.fenrenix.salon.app.lib.Library;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.util.List;

public class PageChooseAdapter extends BaseExpandableListAdapter {
    private Context context;

    public PageChooseAdapter(Context context) {
        super();
        this.context = context;
    }

    public List<ItemEntity> list;

    /**
     * Stores the reference rather than a copy; a null list counts as empty in the count methods.
     */
    public void setList(List<ItemEntity> list) {
        this.list = list;

        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return !CheckUtil.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty list gives 0, and so does a group whose subItems is empty.
        return CheckUtil.isEmpty(list) ? 0 : (CheckUtil.isEmpty(list.get(groupPosition).subItems) ? 0 : list.get(groupPosition).subItems.size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null instead of throwing when groupPosition is past the end.
        return !CheckUtil.isEmpty(list) && list.size() > groupPosition ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflation and scaling run only when no view is passed in for reuse.
        if (CheckUtil.isEmpty(convertView)) {
            convertView = View.inflate(context, R.layout.item_group_item, null);
            RelayoutViewTool.relayoutViewWithScale(convertView, Library.screenWidthScale);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_group_item_txt);
        tv.setText(list.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (CheckUtil.isEmpty(convertView)) {
            convertView = View.inflate(context, R.layout.item_child_item, null);
            RelayoutViewTool.relayoutViewWithScale(convertView, Library.screenWidthScale);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_item_txt_name);
        View line1 = convertView.findViewById(R.id.item_child_item_line1);
        View line2 = convertView.findViewById(R.id.item_child_item_line2);
        View item_item_v_select_state = convertView.findViewById(R.id.item_item_v_select_state);
        // The last child of a group uses line2, and every other child uses line1. For example,
        // with 3 children, positions 0 and 1 show line1 and position 2 shows line2.
        if (childPosition != list.get(groupPosition).subItems.size() - 1) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
        }
        tv.setText(list.get(groupPosition).subItems.get(childPosition).name);
        // Both branches set visibility, so a reused view never keeps another child's selection
        // mark.
        if (list.get(groupPosition).subItems.get(childPosition).isSelected) {
            item_item_v_select_state.setVisibility(View.VISIBLE);
        } else {
            item_item_v_select_state.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children accept taps.
        return true;
    }


}

/*
 * Shows a list of ItemEntity rows, each with a name, a selection marker and divider lines placed
 * by row position. Callers replace the whole list through resetData, which redraws the list, while
 * getView inflates a blank row and initData fills that row for one position from the adapter's own
 * list.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.ItemEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:服务类型列表适配器
 */
public class AddItemAdapter extends LibraryBaseAdapter {

    /**
     * The adapter's own list of rows; getCount, getItem and initData all read from it, and only
     * resetData changes it.
     */
    private List<ItemEntity> data = new ArrayList<>();

    private Context context;

    public AddItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the current rows, copies the entries of newData into the adapter's list and redraws.
     * An empty list clears the view, and a null list throws from addAll.
     */
    public void resetData(List<ItemEntity> newData) {
        data.clear();
        data.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        // Inflates with no parent, so the row's root layout parameters from the XML are not
        // applied here.
        return View.inflate(context, R.layout.item_item, null);
    }

    @Override
    public void initData(int position, View view, ViewGroup parent) {
        TextView item_item_txt_name = (TextView) view.findViewById(R.id.item_item_txt_name);// 标题
        View item_item_v_select_state = view.findViewById(R.id.item_item_v_select_state);// 选中状态
        View item_item_v_line1 = view.findViewById(R.id.item_item_v_line1);// 分割线1
        View item_item_v_line2 = view.findViewById(R.id.item_item_v_line2);// 分割线2
        View item_item_v_line3 = view.findViewById(R.id.item_item_v_line3);// 分割线3

        if (position == 0) {
            item_item_v_line1.setVisibility(View.VISIBLE);
        } else {
            item_item_v_line1.setVisibility(View.GONE);
        }

        if (position == (data.size() - 1)) {
            item_item_v_line3.setVisibility(View.VISIBLE);
            item_item_v_line2.setVisibility(View.GONE);
        } else {
            item_item_v_line3.setVisibility(View.GONE);
            item_item_v_line2.setVisibility(View.VISIBLE);
        }

        ItemEntity itemEntity = data.get(position);
        item_item_txt_name.setText(itemEntity.name);
        if (itemEntity.selectState == false) {
            item_item_v_select_state.setVisibility(View.GONE);
        } else {
            item_item_v_select_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when resetData reorders or replaces rows.
        return position;
    }
}

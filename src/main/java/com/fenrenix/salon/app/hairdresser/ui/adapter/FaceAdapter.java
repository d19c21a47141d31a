/*
 * Shows face-shape choices as rows with a name and a chosen marker. resetData swaps in a new list
 * and redraws, getView inflates a row, and initData binds one FaceEntity from the adapter's own
 * list.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.FaceEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 脸型
 */
public class FaceAdapter extends LibraryBaseAdapter {

    /**
     * The adapter's own list of face shapes, read by count, lookup and binding.
     */
    private List<FaceEntity> list = new ArrayList<>();

    private Context context;

    public FaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all entries with the contents of temp and redraws. A null temp throws from addAll.
     */
    public void resetData(List<FaceEntity> temp) {
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.item_fit_face, null);
    }

    @Override
    public void initData(int position, View convertView, ViewGroup parent) {
        TextView tv_fit_face_type = (TextView) convertView.findViewById(R.id.tv_fit_face_type);// 标题
        TextView tv_fit_face_choose = (TextView) convertView.findViewById(R.id.tv_fit_face_choose);// 选中状态
        FaceEntity faceEntity = list.get(position);
        // The name is trimmed before display. When it is empty, the text is not set, so the row
        // keeps its previous text.
        if (!CheckUtil.isEmpty(faceEntity.name)) {
            tv_fit_face_type.setText(faceEntity.name.trim());
        }
        // The marker is visible only when chooseStatus is true.
        if (faceEntity.chooseStatus) {
            tv_fit_face_choose.setVisibility(View.VISIBLE);
        } else {
            tv_fit_face_choose.setVisibility(View.GONE);
        }

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }
}

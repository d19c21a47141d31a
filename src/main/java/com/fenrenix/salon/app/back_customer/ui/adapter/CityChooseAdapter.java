/*
 * Lists cities and marks the selected ones. Each row shows the city name and shows or hides a
 * marker view according to the entity's selectState. The adapter never changes selectState itself:
 * a caller sets it on the entities and passes them in through resetData, which replaces the list
 * and redraws.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.CityEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.Lg;

import java.util.ArrayList;
import java.util.List;

public class CityChooseAdapter extends LibraryBaseAdapter {

    private List<CityEntity> data = new ArrayList<CityEntity>();
    private Context context;

    public CityChooseAdapter(Context context) {
        this.context = context;
    }

    public void resetData(List<CityEntity> newData){

        data.clear();
        data.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.item_city, null);
    }

    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {

        TextView item_city_txt_name = (TextView) view.findViewById(R.id.item_city_txt_name);
        View item_city_v_select_state = view.findViewById(R.id.item_city_v_select_state);

        CityEntity entity = data.get(i);
        item_city_txt_name.setText(entity.city);


        // Both branches set the visibility, so a row view bound earlier for another city does not
        // keep its marker.
        if (entity.selectState) {
            // Logs the position of each selected row under the tag "test".
            Lg.d("test","=====initData.i=====>"+i);
            item_city_v_select_state.setVisibility(View.VISIBLE);
        } else {
            item_city_v_select_state.setVisibility(View.GONE);
        }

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
}

/*
 * Shows a list of shops as rows of name and address. A caller passes a new list to reSetData,
 * which replaces the held entries and asks the list to redraw. getView inflates the row layout and
 * initData fills the row for one position, so getCount, getItem and initData all read the same
 * list.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.ShopEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 地址
 */
public class AddressAdapter extends LibraryBaseAdapter {


    private List<ShopEntity> list = new ArrayList<ShopEntity>();// 适配器数据

    private Context context;    // 上下文

    /**
     * 构造函数
     * */
    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * 初始化数据
     * */
    public void reSetData(List<ShopEntity> newData) {

        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 获取item布局
     */
    @Override
    public View getView() {
        return View.inflate(context, R.layout.adapt_address, null);
    }

    /**
     * 初始化item数据
     */
    @Override
    public void initData(final int i, View view, ViewGroup viewGroup) {
        TextView tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        TextView tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);

        // The position indexes straight into list, so it must be below getCount().
        ShopEntity shopEntity = list.get(i);


        // 上半部分数据
        if (!CheckUtil.isEmpty(shopEntity.name)) {
            if (!CheckUtil.isEmpty(shopEntity.intro)) {
                tv_shop_name.setText(shopEntity.name+"("+shopEntity.intro+")");
            } else {
                tv_shop_name.setText(shopEntity.name);
            }
        }

        // An empty address leaves the address view as it was.
        if (!CheckUtil.isEmpty(shopEntity.location.address)) {
            tv_shop_address.setText(shopEntity.location.address);
        }



    }

    /**
     * 返回适配器个数
     */
    @Override
    public int getCount() {
        return list.size();

    }

    /**
     * 返回适配器对象
     */
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * 返回适配器id
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

}

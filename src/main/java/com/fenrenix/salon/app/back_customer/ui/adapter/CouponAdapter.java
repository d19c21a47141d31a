/*
 * Shows coupons, each row with a name, validity dates and a price. setList replaces the held
 * entries and redraws; getView inflates the row layout and initData fills it for one position,
 * leaving a field untouched when its value is empty.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.CouponEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券adapter
 */

public class CouponAdapter extends LibraryBaseAdapter {

    /**
     * Package-visible rather than private, so classes in this package can read it directly.
     * setList is the path that also redraws.
     */
    List<CouponEntity> list = new ArrayList<>();

    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CouponEntity> newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.adapter_cus_coupon, null);
    }

    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {
        TextView tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
        TextView tv_coupon_date = (TextView) view.findViewById(R.id.tv_coupon_date);
        TextView tv_cus_coupon_money = (TextView) view.findViewById(R.id.tv_cus_coupon_money);

        CouponEntity couponEntity = list.get(i);
        if (!CheckUtil.isEmpty(couponEntity.name)) {
            tv_coupon_name.setText(couponEntity.name);
        }

        // The dates show only when both ends are non-empty, joined by 到, so start A and end B read
        // "A到B".
        if (!CheckUtil.isEmpty(couponEntity.effectiveStart) && !CheckUtil.isEmpty(couponEntity.effectiveEnd)) {
            tv_coupon_date.setText(couponEntity.effectiveStart + "到" + couponEntity.effectiveEnd);
        }

        if (!CheckUtil.isEmpty(couponEntity.price)) {
            // A price of 30 reads ￥30.
            tv_cus_coupon_money.setText("￥" + couponEntity.price);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow positions after each setList.
        return i;
    }

}

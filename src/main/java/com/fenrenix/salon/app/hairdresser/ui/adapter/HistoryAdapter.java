/*
 * Binds one OrderEntity per row of a history list, showing the customer avatar, product name,
 * start time, duration, end time, price and a status label. resetData copies a new list in and
 * redraws. getView inflates a row and initData fills it from the entry at the same position. The
 * end-time text passes through several steps in order: a start-plus-duration time, or the update
 * time for deleted orders, and then the start time overrides both for cancelled orders.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

//我的客户--历史客户 ListView的adapter
public class HistoryAdapter extends LibraryBaseAdapter {

    private Context context;    //上下文

    /**
     * The adapter's own copy, filled by resetData; positions match list rows one to one.
     */
    private List<OrderEntity> list = new ArrayList<OrderEntity>(); //数据集

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * temp must be non-null. Its entries are copied, so the caller can reuse the list afterwards.
     */
    public void resetData(List<OrderEntity> temp) {
        this.list.clear();
        this.list.addAll(temp);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.item_my_cus_history, null);
    }

    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {
        ImageView iv_item_cus_history_head = (ImageView) view.findViewById(R.id.iv_item_cus_history_head);//头像
        TextView tv_item_cus_history_name = (TextView) view.findViewById(R.id.tv_item_cus_history_name);//发型名称
        TextView tv_cus_history_start = (TextView) view.findViewById(R.id.tv_cus_history_start); //开始时间
        TextView tv_cus_history_time = (TextView) view.findViewById(R.id.tv_cus_history_time);//耗时
        TextView tv_my_history_end = (TextView) view.findViewById(R.id.tv_my_history_end);//完成时间
        TextView tv_cus_history_money = (TextView) view.findViewById(R.id.tv_cus_history_money);//价格
        TextView tv_cus_history_status = (TextView) view.findViewById(R.id.tv_cus_history_status);//状态
        LinearLayout ll_history_start = (LinearLayout) view.findViewById(R.id.ll_history_start);
        LinearLayout ll_history_total_time = (LinearLayout) view.findViewById(R.id.ll_history_total_time);
        View v_adp_top = view.findViewById(R.id.v_adp_top);
        View v_adp_bottom = view.findViewById(R.id.v_adp_bottom);

        // Only the first row shows the top spacer; rows 1 and up hide it explicitly.
        if (i == 0) {
            v_adp_top.setVisibility(View.VISIBLE);
        } else {
            v_adp_top.setVisibility(View.GONE);
        }
        OrderEntity historyEntity = list.get(i);
        // Without an order the row keeps the recycled view's content.
        if (CheckUtil.isEmpty(historyEntity))
            return;


        //设置头像
        if (!CheckUtil.isEmpty(historyEntity.customer) && !CheckUtil.isEmpty(historyEntity.customer.icon)) {
            // Asks for the icon at 120 by 120 along with the default avatar drawable. The load is
            // skipped entirely when the customer or its icon is empty.
            String url = SalonLoading.getImageUrl(historyEntity.customer.icon, 120, 120);
            Lg.d("history_url:", url);
            ImageLoading.getInstance().downLoadImage(iv_item_cus_history_head, url, R.drawable.cus_my_img_default, 120);
        }
        //设置发型名称
        if (!CheckUtil.isEmpty(historyEntity.product) && !CheckUtil.isEmpty(historyEntity.product.name))
            tv_item_cus_history_name.setText(historyEntity.product.name);

        //设置开始时间
        if (!CheckUtil.isEmpty(historyEntity.orderStartTime))
            tv_cus_history_start.setText(DateUtils.FORMATOR_YMDHM.format(historyEntity.orderStartTime));

        //设置耗时
        if (!CheckUtil.isEmpty(historyEntity.serviceTime))
            tv_cus_history_time.setText(historyEntity.serviceTime + "小时");

        //设置结束


        String string_end = "";
        // The end time is the start plus serviceTime hours in milliseconds. For example, a
        // serviceTime of 2 adds 2*3600*1000 = 7,200,000 ms. If either value is empty, string_end
        // stays an empty string.
        if (!CheckUtil.isEmpty(historyEntity.orderStartTime) && !CheckUtil.isEmpty(historyEntity.serviceTime)) {
            Long endtime = historyEntity.orderStartTime + (historyEntity.serviceTime * 3600 * 1000);
            string_end = DateUtils.FORMATOR_YMDHM.format(endtime);
        }

        // orderEndTime only decides whether the end text is written. The text comes from ut for
        // deleted orders that have one, and otherwise from the computed end.
        if (!CheckUtil.isEmpty(historyEntity.orderEndTime)) {

            if (historyEntity.status == OrderEntity.STATUS_DELETE && !CheckUtil.isEmpty(historyEntity.ut)) {
                tv_my_history_end.setText(DateUtils.FORMATOR_YMDHM.format(historyEntity.ut));
            } else {
                tv_my_history_end.setText(string_end);
            }
        }
        //设置价格
        if (!CheckUtil.isEmpty(historyEntity.price))
            tv_cus_history_money.setText("￥" + SalonLoading.getInstance().numPraceToString(historyEntity.price));

        //设置状态
        if (!CheckUtil.isEmpty(historyEntity.status)) {
            // Cancelled orders hide the start and duration blocks and overwrite the end text with
            // the start time, since this runs after the end-time step. A status matching none of
            // the branches leaves the label, its colour and the block visibility unchanged.
            if (historyEntity.status == OrderEntity.STATUS_CANCEL) {
                ll_history_start.setVisibility(View.INVISIBLE);
                ll_history_total_time.setVisibility(View.INVISIBLE);
                tv_my_history_end.setText(DateUtils.FORMATOR_YMDHM.format(historyEntity.orderStartTime));
                tv_cus_history_status.setText(R.string.act_my_cus_history_cancel);
                tv_cus_history_status.setTextColor(view.getResources().getColor(R.color.adapter_horder_project_price));
            } else if (historyEntity.status == OrderEntity.STATUS_ING) {
                // These branches set both blocks visible explicitly, undoing the hiding the
                // cancelled branch applies to the same views.
                ll_history_start.setVisibility(View.VISIBLE);
                ll_history_total_time.setVisibility(View.VISIBLE);
                tv_cus_history_status.setText(R.string.act_my_cus_history_doing);
                tv_cus_history_status.setTextColor(view.getResources().getColor(R.color.act_my_history_doing));
            } else if (historyEntity.status == OrderEntity.STATUS_COMPLETE) {
                ll_history_start.setVisibility(View.VISIBLE);
                ll_history_total_time.setVisibility(View.VISIBLE);
                tv_cus_history_status.setText(R.string.act_my_cus_history_done);
                tv_cus_history_status.setTextColor(view.getResources().getColor(R.color.adapter_horder_project_price));
            } else if (historyEntity.status == OrderEntity.STATUS_WAIT) {
                ll_history_start.setVisibility(View.VISIBLE);
                ll_history_total_time.setVisibility(View.VISIBLE);
                tv_cus_history_status.setText("待完成");
                tv_cus_history_status.setTextColor(view.getResources().getColor(R.color.adapter_horder_project_price));

            } else if (historyEntity.status == OrderEntity.STATUS_DELETE) {
                ll_history_start.setVisibility(View.VISIBLE);
                ll_history_total_time.setVisibility(View.VISIBLE);
                tv_cus_history_status.setText("已删除");
                tv_cus_history_status.setTextColor(view.getResources().getColor(R.color.adapter_horder_project_price));


            }
        }
    }


    @Override
    public int getCount() {
        // One row per order, with no pairing or headers.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}

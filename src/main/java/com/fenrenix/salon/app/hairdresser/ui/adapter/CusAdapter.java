/*
 * Lists the hairdresser's customers with an avatar, a display name, the days since the last
 * purchase, the total spent and the purchase count. resetData fills the list, getView inflates a
 * row and initData binds one MyCusEntity to it. Two click targets per row pass events back through
 * SmsAlertListener: tapping the row body hands over the whole customer entity, and tapping the
 * alert text hands over the row position.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.MyCusEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的顾客
 */
public class CusAdapter extends LibraryBaseAdapter {
    /**
     * Customers in display order; initData indexes into this list, and clickAlert positions refer
     * to it.
     */
    private List<MyCusEntity> list = new ArrayList<>();

    private Context context;

    /**
     * Receives row clicks. It is supplied at construction and used without a null check, so it
     * must not be null once rows can be tapped.
     */
    private SmsAlertListener smsAlertListener;

    public CusAdapter(Context context, SmsAlertListener smsAlertListener) {
        this.context = context;
        this.smsAlertListener = smsAlertListener;
    }

    /**
     * Replaces every customer with the contents of temp and redraws. A null temp throws from
     * addAll.
     */
    public void reSetData(List<MyCusEntity> temp) {
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.item_adapter_my_cus, null);
    }

    @Override
    public void initData(int position, View convertView, ViewGroup parent) {
        LinearLayout ll_my_history = (LinearLayout) convertView.findViewById(R.id.ll_my_history);//跳转详情的LinearLayout
        ImageView iv_hair_item_cus_head = (ImageView) convertView.findViewById(R.id.iv_hair_item_cus_head);//头像
        TextView tv_item_my_cus = (TextView) convertView.findViewById(R.id.tv_item_my_cus);//顾客名字
        TextView tv_consumer_before = (TextView) convertView.findViewById(R.id.tv_consumer_before);//消费前时间段
        TextView tv_consumer_money = (TextView) convertView.findViewById(R.id.tv_consumer_money);//总金额
        TextView tv_consumer_count = (TextView) convertView.findViewById(R.id.tv_consumer_count);//消费次数
        TextView tv_hair_toast = (TextView) convertView.findViewById(R.id.tv_hair_toast);//提示消息

        MyCusEntity cusEntity = list.get(position);
        // When CheckUtil.isEmpty treats the entry as empty, nothing in the row is rebound and the
        // widgets keep whatever they last showed. Inside this branch, customer is read without its
        // own check.
        if (!CheckUtil.isEmpty(cusEntity)) {
            ImageLoading.getInstance().downLoadImage(iv_hair_item_cus_head, SalonLoading.getImageUrl(cusEntity.customer.icon, 128, 128),
                    R.drawable.cus_my_img_default, 128, 9.0F);
            // Falls back to the mobile number when there is no nickname.
            if (!CheckUtil.isEmpty(cusEntity.customer.nick)) {
                tv_item_my_cus.setText(cusEntity.customer.nick);
            } else {
                tv_item_my_cus.setText(cusEntity.customer.mobile);
            }
            // The days text is cleared first, so a row without a past lastDate shows nothing.
            tv_consumer_before.setText("");
            if (!CheckUtil.isEmpty(cusEntity.lastDate)) {
                long now = System.currentTimeMillis();
                // 判断当前日期减去消费时间大于0才计算(未来日子不能减)
                if (now > cusEntity.lastDate) {
                    // Whole days, rounded down: 36 hours ago gives 1 天前. When lastDate is empty or
                    // not in the past the text stays empty.
                    int day = (int) ((now - cusEntity.lastDate) / (86400 * 1000));
                    tv_consumer_before.setText(day + "天前");
                }
            }
            // Missing price or count show as "0元" and "0次" rather than blank.
            if (!CheckUtil.isEmpty(cusEntity.price)) {
                tv_consumer_money.setText(SalonLoading.getInstance().numPraceToString(cusEntity.price) + "元");
            } else {
                tv_consumer_money.setText("0元");
            }
            if (!CheckUtil.isEmpty(cusEntity.payCount)) {
                tv_consumer_count.setText(cusEntity.payCount + "次");
            } else {
                tv_consumer_count.setText("0次");
            }

            // The entity is stored on the view, and the click reads it back from the tag, so the
            // listener reports whatever customer was bound last.
            ll_my_history.setTag(cusEntity);
            ll_my_history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCusEntity cusEntity_temp = (MyCusEntity) ll_my_history.getTag();
                    smsAlertListener.clickItem(cusEntity_temp);

                }
            });

            // Stores the position as a boxed Integer. The click turns it back into an int through
            // toString and parseInt, so the listener gets the index into list.
            tv_hair_toast.setTag(position);
            tv_hair_toast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickPosition = Integer.parseInt(v.getTag().toString());
                    smsAlertListener.clickAlert(clickPosition);
                }
            });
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
        return position;
    }

    /**
     * Callback for the two row click targets. clickAlert gets the row index, and clickItem gets
     * the bound customer.
     */
    public interface SmsAlertListener {
        void clickAlert(int position);

        void clickItem(MyCusEntity temp);

    }
}

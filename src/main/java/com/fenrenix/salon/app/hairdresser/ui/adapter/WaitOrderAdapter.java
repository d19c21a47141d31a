/*
 * Binds a list of hairdresser orders to rows, one order per row, and draws each one as a freshly
 * inflated card inside the row's container. resetData replaces the held orders and sets a display
 * mode that every row shares. initData then chooses the card's texts and visibilities from the
 * order's productType and that mode. Common-product cards take their title and price from
 * product.name and price, while item cards join their items' names and show totalPrice. A tap on a
 * card is passed to OrderListListener.orderList with the order found at the position stored in the
 * tapped view's tag.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>描述：</b>造型师待服务列表适配器
 */
public class WaitOrderAdapter extends LibraryBaseAdapter {

    /**
     * Adapter-owned copy of the orders; resetData refills it instead of keeping the caller's list,
     * so later changes to that list only show up after another resetData call.
     */
    private List<OrderEntity> list = new ArrayList<OrderEntity>();

    private Context context;

    /**
     * Display mode applied to all rows: 0 shows duration, plain appointment time, payment status
     * and order status; 1 shows duration and a highlighted appointment time; 2 shows only the time
     * line. Any other value leaves those fields as inflated.
     */
    private int type;

    /**
     * Receives card taps; each call is guarded by CheckUtil.isEmpty on this field.
     */
    private OrderListListener orderListListener;

    public WaitOrderAdapter(Context context, OrderListListener orderListListener) {
        this.context = context;
        this.orderListListener = orderListListener;
    }

    /**
     * Clear runs before addAll so the old orders are dropped, and notifyDataSetChanged runs last
     * so the list redraws with the new orders and the new mode together. A null _list makes addAll
     * throw after the clear, leaving the list empty without a notify.
     */
    public void resetData(List<OrderEntity> _list, int type) {
        this.list.clear();
        this.list.addAll(_list);
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever resetData reorders the orders.
        return position;
    }

    @Override
    public View getView() {
        // Inflates only the outer row shell; the card with the order's fields is inflated again on
        // every bind in initData.
        return View.inflate(context, R.layout.adapter_common_horder, null);
    }

    @Override
    public void initData(int position, View convertView, ViewGroup parent) {

        LinearLayout adapter_common_add_item_lay = (LinearLayout) convertView.findViewById(R.id.adapter_common_add_item_lay);

        OrderEntity orderEntity = getItem(position);
        // The row view may be reused for another order, so the old card and any tap listener an
        // item card set on this container are removed first. Without this, a common-product row
        // would keep an item row's handler. A productType matching neither case leaves the row
        // empty.
        adapter_common_add_item_lay.removeAllViews();
        adapter_common_add_item_lay.setOnClickListener(null);
        switch (orderEntity.productType) {
            case OrderEntity.PRODUCT_TYPE_COMMON:
                // A new card is inflated on every bind, so INVISIBLE states set in mode 1 or 2
                // never carry over into a later bind in mode 0.
                View viewPro = View.inflate(context, R.layout.adapter_common_horder_item, null);
                LinearLayout adapter_common_horder_lay = (LinearLayout) viewPro.findViewById(R.id.adapter_common_horder_lay);
                ImageView adapter_common_horder_project_icon = (ImageView) viewPro.findViewById(R.id.adapter_common_horder_project_icon);
                TextView adapter_common_horder_title = (TextView) viewPro.findViewById(R.id.adapter_common_horder_title);
                TextView adapter_common_horder_customer = (TextView) viewPro.findViewById(R.id.adapter_common_horder_customer);
                TextView adapter_common_horder_time = (TextView) viewPro.findViewById(R.id.adapter_common_horder_time);
                TextView adapter_common_horder_service = (TextView) viewPro.findViewById(R.id.adapter_common_horder_service);
                TextView adapter_common_horder_price = (TextView) viewPro.findViewById(R.id.adapter_common_horder_price);
                TextView adapter_common_horder_order_pay = (TextView) viewPro.findViewById(R.id.adapter_common_horder_order_pay);
                TextView adapter_common_horder_order_state = (TextView) viewPro.findViewById(R.id.adapter_common_horder_order_state);
                // Each new card is rescaled by Salon.screenWidthScale here because it is inflated
                // fresh on every bind.
                RelayoutViewTool.relayoutViewWithScale(viewPro, Salon.screenWidthScale);

                // Requests the product image at 300 by 300, with default_page_img as the
                // placeholder.
                ImageLoading.getInstance().downLoadImage(adapter_common_horder_project_icon,
                        SalonLoading.getImageUrl(orderEntity.product.img, 300, 300),
                        R.drawable.default_page_img,
                        300);
                adapter_common_horder_title.setText(orderEntity.product.name);
                adapter_common_horder_customer.setText("顾客：" + orderEntity.customer.name);
                // Common products show price, whereas item orders further down show totalPrice.
                adapter_common_horder_price.setText("￥" + SalonLoading.getInstance().numPraceToString(orderEntity.price));

                switch (type) {
                    case 0:
                        adapter_common_horder_service.setVisibility(View.VISIBLE);
                        adapter_common_horder_service.setText("服务时长：" + orderEntity.serviceTime + "小时");
                        // orderTime must have at least one entry in modes 0 and 1. Only its first
                        // element is shown, turned into text by integerToStrTime and placed after
                        // the order day formatted with FORMATOR_YMD_1.
                        adapter_common_horder_time.setText("预约时间：" + DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)));
                        adapter_common_horder_order_pay.setText(OrderEntity.getPaymentStatusStr(orderEntity.paymentStatus));
                        adapter_common_horder_order_state.setText(OrderEntity.getStatusStr(orderEntity.status));
                        break;
                    case 1:
                        adapter_common_horder_service.setVisibility(View.VISIBLE);
                        adapter_common_horder_service.setText("服务时长：" + orderEntity.serviceTime + "小时");
                        // Same appointment text as mode 0, but wrapped in a font tag and parsed by
                        // Html.fromHtml, so the date and time appear in #ff7286.
                        adapter_common_horder_time.setText(Html.fromHtml("预约时间：<font color = '#ff7286'>" + DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)) + "</font>"));
                        adapter_common_horder_order_pay.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_state.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        // For common products, mode 2 shows the cancellation time instead of the
                        // appointment. It is taken from ut and formatted with FORMATOR_YMDHM.
                        adapter_common_horder_time.setText(Html.fromHtml("取消时间：<font color = '#ff7286'>" + DateUtils.getDateStr(orderEntity.ut, DateUtils.FORMATOR_YMDHM) + "</font>"));
                        adapter_common_horder_service.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_pay.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_state.setVisibility(View.INVISIBLE);
                        break;
                }


                // Stores the position so the listener can look up the order when tapped. The
                // lookup reads list at tap time, so it returns whatever order then sits at that
                // index.
                adapter_common_horder_lay.setTag(position);
                adapter_common_horder_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtil.isEmpty(orderListListener)) {
                            int tag = (int) v.getTag();
                            orderListListener.orderList(list.get(tag));
                        }
                    }
                });

                adapter_common_add_item_lay.addView(viewPro);
                break;
            // Item orders use the same card layout but a different title, price and tap target.
            case OrderEntity.PRODUCT_TYPE_ITEM:
                View viewItems = View.inflate(context, R.layout.adapter_common_horder_item, null);
                LinearLayout layout = (LinearLayout) viewItems.findViewById(R.id.adapter_common_horder_lay);
                ImageView adapter_common_horder_project_icon1 = (ImageView) viewItems.findViewById(R.id.adapter_common_horder_project_icon);
                TextView adapter_common_horder_title1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_title);
                TextView adapter_common_horder_customer1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_customer);
                TextView adapter_common_horder_time1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_time);
                TextView adapter_common_horder_service1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_service);
                TextView adapter_common_horder_price1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_price);
                TextView adapter_common_horder_order_pay1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_order_pay);
                TextView adapter_common_horder_order_state1 = (TextView) viewItems.findViewById(R.id.adapter_common_horder_order_state);
                RelayoutViewTool.relayoutViewWithScale(viewItems, Salon.screenWidthScale);

                switch (type) {
                    case 0:
                        adapter_common_horder_service1.setVisibility(View.VISIBLE);
                        adapter_common_horder_service1.setText("服务时长：" + orderEntity.serviceTime + "小时");
                        adapter_common_horder_time1.setText("预约时间：" + DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)));
                        adapter_common_horder_order_pay1.setText(OrderEntity.getPaymentStatusStr(orderEntity.paymentStatus));
                        adapter_common_horder_order_state1.setText(OrderEntity.getStatusStr(orderEntity.status));
                        break;
                    case 1:
                        adapter_common_horder_service1.setVisibility(View.VISIBLE);
                        adapter_common_horder_service1.setText("服务时长：" + orderEntity.serviceTime + "小时");
                        adapter_common_horder_time1.setText(Html.fromHtml("预约时间：<font color = '#ff7286'>" + DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)) + "</font>"));
                        adapter_common_horder_order_pay1.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_state1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        // Unlike common products, mode 2 here shows the appointment from orderDay
                        // and the first orderTime rather than ut, so orderTime must be non-empty
                        // in this mode too.
                        adapter_common_horder_time1.setText("预约时间：" + DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)));
                        adapter_common_horder_service1.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_pay1.setVisibility(View.INVISIBLE);
                        adapter_common_horder_order_state1.setVisibility(View.INVISIBLE);
                        break;
                }

                ImageLoading.getInstance().downLoadImage(adapter_common_horder_project_icon1,
                        SalonLoading.getImageUrl(orderEntity.product.img, 300, 300),
                        R.drawable.default_page_img,
                        300);
                adapter_common_horder_customer1.setText("顾客：" + orderEntity.customer.name);
                // Item orders show totalPrice instead of price.
                adapter_common_horder_price1.setText("￥" + SalonLoading.getInstance().numPraceToString(orderEntity.totalPrice));


                adapter_common_add_item_lay.addView(viewItems);
                String addAllName = "";
                // Joins item names with " , " between them and nothing after the last one, so
                // items A, B and C give "A , B , C". The title is set on every pass and ends up
                // holding the full string. With no items, the title keeps the layout's own text.
                for (int i = 0; i < orderEntity.items.size(); i++) {
                    if (i == orderEntity.items.size() - 1)
                        addAllName += orderEntity.items.get(i).name;
                    else
                        addAllName += orderEntity.items.get(i).name + " , ";
                    adapter_common_horder_title1.setText(addAllName);
                }
                // The tap target here is the outer container, not the card's inner layout as for
                // common products. This is why initData clears this container's listener at the
                // start of every bind.
                adapter_common_add_item_lay.setTag(position);
                adapter_common_add_item_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtil.isEmpty(orderListListener)) {
                            int tag = (int) v.getTag();
                            orderListListener.orderList(list.get(tag));
                        }
                    }
                });


                break;
        }

    }

    /**
     * Callback for card taps; orderList receives the order at the tapped position.
     */
    public interface OrderListListener {
        void orderList(OrderEntity item);

        void orderProjectIcon(OrderEntity item);
    }
}

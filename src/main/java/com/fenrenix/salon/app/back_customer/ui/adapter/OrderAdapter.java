/*
 * Renders a customer's salon orders as cards in an Android list. resetData replaces the adapter's
 * own copy of the orders and the list-wide tab mode, then asks the list to redraw. getView
 * inflates a blank card, and initData fills one card from the entry at its position. Each card
 * gets one row for the main product or package, then one row per additional order, plus
 * hairdresser details and a total. Taps go to the OrderListener given at construction, which
 * receives the order looked up through a position tag stored on the tapped view.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.entity.OrderEntity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one order card per entry. The card's layout depends on each order's productType and on the
 * list-wide type passed to resetData (0 for the obligation tab, 1 for the payment tab).
 */
public class OrderAdapter extends LibraryBaseAdapter {

    /**
     * Tab mode for the whole list, compared in initData against OrderObligation and OrderPayment.
     * Any other value leaves the status views untouched by the payment switches.
     */
    private int type;
    /**
     * May be absent; every click handler checks it with CheckUtil.isEmpty before calling it.
     */
    private OrderListener orderListener;

    /**
     * The adapter's own list, filled only by resetData. Click handlers index into it when the tap
     * happens, not when the card is bound.
     */
    private List<OrderEntity> orderEntityList = new ArrayList<>();
    /**
     * Used to inflate both the card and its inner rows.
     */
    private Context context;

    public OrderAdapter(Context context, OrderListener orderListener) {

        this.context = context;
        this.orderListener = orderListener;
    }

    /**
     * Clears and refills the owned list rather than keeping the caller's reference, so later edits
     * to orderList show only after another resetData. A null orderList makes addAll throw; an
     * empty one leaves getCount at 0. type is stored before notifyDataSetChanged, so the redraw it
     * triggers binds with the new mode.
     */
    public void resetData(List<OrderEntity> orderList, int type) {
        this.type = type;
        orderEntityList.clear();
        orderEntityList.addAll(orderList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderEntityList.size();
    }

    @Override
    public OrderEntity getItem(int position) {
        return orderEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids move with the entries whenever resetData replaces or
        // reorders them.
        return position;
    }

    @Override
    public View getView() {
        // Inflates a fresh card with no parent; initData then finds every child view by id inside
        // it.
        return View.inflate(context, R.layout.adapter_order_obligation, null);
    }

    /**
     * Callbacks for card taps. clickGoPay also receives the card's position as option. clickPay
     * receives an entry of additionalOrders rather than the card's own order.
     */
    public interface OrderListener {
        void clickIcon(OrderEntity orderEntity);

        void clickCancelOrder(OrderEntity orderEntity);

        void clickGoPay(OrderEntity orderEntity, int option);

        void clickProject(OrderEntity orderEntity);

        void clickPay(OrderEntity orderEntity);
    }

    /**
     * Codes compared in initData: evaluationStatus against NotEvaluated and Evaluated, productType
     * against Product and Items, and the list-wide type against OrderObligation and OrderPayment.
     * Equal numbers such as Evaluated, Product and OrderPayment sit in separate switches, so they
     * don't clash.
     */
    private static final int NotEvaluated=0;
    private static final int Evaluated=1;
    private static final int Product=1;
    private static final int OrderObligation=0;
    private static final int OrderPayment=1;
    private static final int Items=2;
    /**
     * Binds the card for position in passes: evaluation status first, then the main row chosen by
     * productType and tab mode, then the additional-order rows, then the hairdresser fields, total
     * and click handlers. convertView may carry state from an earlier binding, so any view a
     * branch doesn't set keeps its old visibility or text.
     */
    @Override
    public void initData(final int position, final View convertView, ViewGroup parent) {
        final TextView adapter_order_obligation_top = (TextView) convertView.findViewById(R.id.adapter_order_obligation_top);
        final LinearLayout adapter_order_obligation_bottom = (LinearLayout) convertView.findViewById(R.id.adapter_order_obligation_bottom);

        LinearLayout adapter_order_obligation_attach_project = (LinearLayout) convertView.findViewById(R.id.adapter_order_obligation_attach_project);
        ImageView adapter_order_obligation_top_image = (ImageView) convertView.findViewById(R.id.adapter_order_obligation_top_image);
        ImageView adapter_order_obligation_hairsresser_image = (ImageView) convertView.findViewById(R.id.adapter_order_obligation_hairsresser_image);
        TextView adapter_order_obligation_hairsresser = (TextView) convertView.findViewById(R.id.adapter_order_obligation_hairsresser);
        final TextView adapter_order_obligation_payment_state = (TextView) convertView.findViewById(R.id.adapter_order_obligation_payment_state);
        TextView adapter_order_obligation_coupon = (TextView) convertView.findViewById(R.id.adapter_order_obligation_coupon);
        TextView adapter_order_obligation_add_project = (TextView) convertView.findViewById(R.id.adapter_order_obligation_add_project);
        TextView adapter_order_obligation_total = (TextView) convertView.findViewById(R.id.adapter_order_obligation_total);
        adapter_order_obligation_coupon.setText("￥0");//优惠券没有 默认0

        Button adapter_order_obligation_cancel_order = (Button) convertView.findViewById(R.id.adapter_order_obligation_cancel_order);
        Button adapter_order_obligation_go_payment = (Button) convertView.findViewById(R.id.adapter_order_obligation_go_payment);
        LinearLayout adapter_order_add_project_list = (LinearLayout) convertView.findViewById(R.id.adapter_order_add_project_list);
        final OrderEntity orderEntity = getItem(position);

        // Bottom-bar visibility from evaluation status is only a first pass. The product and
        // package branches below set it again by payment status, so for those types their choice
        // is what shows. evaluationStatus values other than 0 and 1 leave the previous visibility.
        adapter_order_obligation_bottom.setTag(position);
        //如果评论过则 隐藏
        switch (orderEntity.evaluationStatus) {
            case NotEvaluated:// 0 显示
                adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                break;
            case Evaluated:  //1 不显示
                adapter_order_obligation_bottom.setVisibility(View.GONE);

                break;
        }
        adapter_order_add_project_list.setTag(position);
        // Rows from an earlier binding of a recycled card are dropped first; without this, each
        // redraw would append more rows. A productType other than Product or Items adds no main
        // row, so the list holds only additional-order rows.
        adapter_order_add_project_list.removeAllViews();
        switch (orderEntity.productType) {
            case Product: { //1 单型项目
                // Product cards always show the payment state text and the pay button. Package
                // cards set these per status, so a recycled card may keep what an earlier binding
                // left.
                adapter_order_obligation_payment_state.setVisibility(View.VISIBLE);
                adapter_order_obligation_go_payment.setVisibility(View.VISIBLE);
                adapter_order_obligation_go_payment.setVisibility(View.VISIBLE);
                // Each row is a new inflation of common_order_list, scaled with
                // Salon.screenWidthScale before its texts are set.
                View productRow = View.inflate(context, R.layout.common_order_list, null);
                TextView adapter_order_states_text = (TextView) productRow.findViewById(R.id.adapter_order_states_text);
                final LinearLayout adapter_order_pay_state = (LinearLayout) productRow.findViewById(R.id.adapter_order_pay_state);
                TextView adapter_order_obligation_project = (TextView) productRow.findViewById(R.id.adapter_order_obligation_project);
                TextView adapter_order_obligation_time = (TextView) productRow.findViewById(R.id.adapter_order_obligation_time);
                TextView adapter_order_obligation_price = (TextView) productRow.findViewById(R.id.adapter_order_obligation_price);
                final ImageView adapter_order_obligation_project_image = (ImageView) productRow.findViewById(R.id.adapter_order_obligation_project_image);

                RelayoutViewTool.relayoutViewWithScale(productRow, Salon.screenWidthScale);
                adapter_order_obligation_project.setText(orderEntity.product.name);
                // Requests a 100 by 100 image URL for the product, with default_page_img as the
                // placeholder.
                ImageLoading.getInstance().downLoadImage(adapter_order_obligation_project_image, SalonLoading.getImageUrl(orderEntity.product.img, 100, 100), R.drawable.default_page_img, 300);
                // Shows the formatted order day plus the first booked hour with ":00" appended; if
                // orderTime starts with 14, the text ends in " 14:00". orderTime needs at least
                // one entry, since get(0) throws on an empty list.
                adapter_order_obligation_time.setText(DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + orderEntity.orderTime.get(0)+":00");
                adapter_order_obligation_price.setText("￥" + orderEntity.price);
                // The tab mode decides how the row's pay badge and the card's buttons look.
                switch (type) {
                    case OrderObligation:
                        // Unpaid and additionally payable orders hide the badge and show the
                        // cancel and go-pay labels. Paid orders show the badge selected with a
                        // fixed label and switch the buttons to the apply_order and go_assess
                        // strings. Refunding or refunded orders hide both the badge and the bottom
                        // bar. Any other status changes nothing here.
                        switch (orderEntity.paymentStatus) {
                            case OrderEntity.ARREARAGE:// 1，待付款
                            case OrderEntity.ADDITIONAL_PAYMENT:
                                adapter_order_pay_state.setVisibility(View.GONE);
                                adapter_order_pay_state.setSelected(false);
                                adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                // getEvaluation receives both views along with the two status
                                // codes, and its return value becomes the state text.
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_cancel_order);
                                adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_payment);
                                break;
                            case OrderEntity.PAYMENT:// 2，已付款
                                adapter_order_pay_state.setVisibility(View.VISIBLE);
                                adapter_order_pay_state.setSelected(true);
                                adapter_order_states_text.setText("已支付");
                                adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_apply_order);
                                adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_assess);
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                break;
                            case OrderEntity.REFUND:// 3，退款中
                            case OrderEntity.REFUND_COMPLETED:// 4，退款完成
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));

                                adapter_order_obligation_bottom.setVisibility(View.GONE);
                                adapter_order_pay_state.setVisibility(View.GONE);
                                adapter_order_pay_state.setSelected(false);
                                break;
                        }
                        break;
                    case OrderPayment:
                        // In the payment tab the badge is always shown. It is selected only for
                        // PAYMENT, and its text comes from getPaymentStatus instead of a fixed
                        // label.
                        adapter_order_pay_state.setVisibility(View.VISIBLE);
                        if (orderEntity.paymentStatus == OrderEntity.PAYMENT) {
                            adapter_order_pay_state.setSelected(true);
                        } else {
                            adapter_order_pay_state.setSelected(false);
                        }
                        adapter_order_states_text.setText(OrderEntity.getPaymentStatus(orderEntity.paymentStatus));
                        // Button labels follow the same statuses as in the obligation tab, but
                        // here the badge stays visible for refunds.
                        switch (orderEntity.paymentStatus) {
                            case OrderEntity.ARREARAGE:
                            case OrderEntity.ADDITIONAL_PAYMENT:
                                adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));

                                adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_cancel_order);
                                adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_payment);
                                break;
                            case OrderEntity.PAYMENT:
                                adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_apply_order);
                                adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_assess);
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                break;
                            case OrderEntity.REFUND:// 3，退款中
                            case OrderEntity.REFUND_COMPLETED:// 4，退款完成
                                adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                adapter_order_obligation_bottom.setVisibility(View.GONE);
                                break;
                        }
                        break;
                }
                // The image stores the card position; the handler reads it back and fetches the
                // order from orderEntityList at tap time.
                adapter_order_obligation_project_image.setTag(position);
                adapter_order_obligation_project_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtil.isEmpty(orderListener)) {
                            int option = (int) v.getTag();
                            orderListener.clickProject(orderEntityList.get(option));
                        }
                    }
                });
                adapter_order_add_project_list.addView(productRow);
                break;
            }
            // A package row shows one comma-joined name line and one image for all its items. Its
            // image is disabled, so no project tap is wired for packages.
            case Items: { //2 套餐
                View packageRow = View.inflate(context, R.layout.common_order_list, null);
                TextView adapter_order_states_text1 = (TextView) packageRow.findViewById(R.id.adapter_order_states_text);
                LinearLayout adapter_order_pay_state1 = (LinearLayout) packageRow.findViewById(R.id.adapter_order_pay_state);
                TextView adapter_order_obligation_project = (TextView) packageRow.findViewById(R.id.adapter_order_obligation_project);
                TextView adapter_order_obligation_time = (TextView) packageRow.findViewById(R.id.adapter_order_obligation_time);
                TextView adapter_order_obligation_price = (TextView) packageRow.findViewById(R.id.adapter_order_obligation_price);
                ImageView adapter_order_obligation_project_image = (ImageView) packageRow.findViewById(R.id.adapter_order_obligation_project_image);
                RelayoutViewTool.relayoutViewWithScale(packageRow, Salon.screenWidthScale);
                adapter_order_obligation_project_image.setEnabled(false);
                adapter_order_obligation_price.setText("￥" + orderEntity.price);
                adapter_order_obligation_time.setText(DateUtils.getDateStr(orderEntity.orderDay, DateUtils.FORMATOR_YMD_1) + " " + orderEntity.orderTime.get(0)+":00");
                // The row is attached before its name and status are filled; the loop below still
                // updates it through the references held here.
                adapter_order_add_project_list.addView(packageRow);
                // For items named A, B and C, the text grows to "A , ", then "A , B , ", then "A ,
                // B , C", because only the last item is added without the separator.
                String items_name = "";
                for (int i = 0; i < orderEntity.items.size(); i++) {
                    Log.d("OrderEntity.Project.getProjects().size()====", "size==" + OrderEntity.Project.getProjects().size());
                    if (i == orderEntity.items.size() - 1) {
                        items_name += orderEntity.items.get(i).name;
                    } else {
                        items_name += orderEntity.items.get(i).name + " , ";
                    }
                    adapter_order_obligation_project.setText(items_name);
                    // An icon request is made for each item on the same view, so the last request
                    // is for the last item's icon.
                    ImageLoading.getInstance().downLoadImage(adapter_order_obligation_project_image, SalonLoading.getImageUrl(orderEntity.items.get(i).icon, 100, 100), R.drawable.default_page_img, 300);
                    // This status block sits inside the item loop but uses only order-level
                    // values, so each pass applies the same state. With an empty items list it
                    // never runs, and the name, image and status views keep their earlier content.
                    switch (type) {
                        case OrderObligation:
                            switch (orderEntity.paymentStatus) {
                                case OrderEntity.ARREARAGE:// 1，待付款
                                case OrderEntity.ADDITIONAL_PAYMENT:
                                    adapter_order_obligation_payment_state.setVisibility(View.VISIBLE);
                                    adapter_order_obligation_go_payment.setVisibility(View.VISIBLE);
                                    adapter_order_pay_state1.setVisibility(View.GONE);
                                    adapter_order_pay_state1.setSelected(false);
                                    adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_cancel_order);
                                    adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_payment);
                                    break;
                                case OrderEntity.PAYMENT:// 2，已付款
                                    adapter_order_pay_state1.setVisibility(View.VISIBLE);
                                    adapter_order_pay_state1.setSelected(true);
                                    adapter_order_states_text1.setText("已支付");
                                    // Paid packages in the obligation tab hide the state text and
                                    // the pay button, unlike paid products, while their texts are
                                    // still updated.
                                    adapter_order_obligation_payment_state.setVisibility(View.GONE);
                                    adapter_order_obligation_go_payment.setVisibility(View.GONE);
                                    adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                    adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_apply_order);
                                    adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_assess);
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    break;
                                case OrderEntity.REFUND:// 3，退款中
                                case OrderEntity.REFUND_COMPLETED:// 4，退款完成
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    adapter_order_obligation_bottom.setVisibility(View.GONE);
                                    break;
                                // Any other status shows the badge unselected and leaves the
                                // bottom bar as the evaluation pass set it.
                                default:
                                    adapter_order_pay_state1.setVisibility(View.VISIBLE);
                                    adapter_order_pay_state1.setSelected(false);
                                    break;
                            }
                            break;
                        case OrderPayment:
                            // In the payment tab a package badge is always shown and selected,
                            // whatever the status, with its text from getPaymentStatus.
                            adapter_order_obligation_payment_state.setVisibility(View.GONE);
                            adapter_order_obligation_go_payment.setVisibility(View.GONE);

                            adapter_order_pay_state1.setVisibility(View.VISIBLE);
                            adapter_order_pay_state1.setSelected(true);

                            adapter_order_states_text1.setText(OrderEntity.getPaymentStatus(orderEntity.paymentStatus));
                            switch (orderEntity.paymentStatus) {
                                case OrderEntity.ARREARAGE:
                                case OrderEntity.ADDITIONAL_PAYMENT:
                                    adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_cancel_order);
                                    adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_payment);
                                    break;
                                case OrderEntity.PAYMENT:
                                    adapter_order_obligation_bottom.setVisibility(View.VISIBLE);
                                    adapter_order_obligation_cancel_order.setText(R.string.adapter_order_obligation_apply_order);
                                    adapter_order_obligation_go_payment.setText(R.string.adapter_order_obligation_go_assess);
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    break;
                                case OrderEntity.REFUND:// 3，退款中
                                case OrderEntity.REFUND_COMPLETED:
                                    adapter_order_obligation_payment_state.setText(OrderEntity.getEvaluation(orderEntity.paymentStatus, orderEntity.evaluationStatus, adapter_order_obligation_payment_state, adapter_order_obligation_bottom));
                                    adapter_order_obligation_bottom.setVisibility(View.GONE);
                                    break;
                            }
                            break;
                    }

                }
                break;
            }
        }


        //附加项目
        if (!CheckUtil.isEmpty(orderEntity.additionalOrders)) {
            // Running total of additional-order prices. The label is rewritten on each pass, so
            // with prices 30 and 50 it shows ￥30 and then ￥80. With no additional orders, the else
            // branch shows ￥0.
            int total_add_price = 0;
            // Only this container is emptied here; the additional rows are added to
            // adapter_order_add_project_list, after the main row.
            adapter_order_obligation_attach_project.removeAllViews();
            for (int i = 0; i < orderEntity.additionalOrders.size(); i++) {
                View additionalRow = View.inflate(context, R.layout.common_order_list, null);
                final TextView adapter_order_confirm_add_project = (TextView) additionalRow.findViewById(R.id.adapter_order_confirm_add_project);
                final LinearLayout adapter_order_pay_state1 = (LinearLayout) additionalRow.findViewById(R.id.adapter_order_pay_state);
                TextView adapter_order_states_text = (TextView) additionalRow.findViewById(R.id.adapter_order_states_text);

                TextView adapter_order_obligation_project = (TextView) additionalRow.findViewById(R.id.adapter_order_obligation_project);
                TextView adapter_order_obligation_time = (TextView) additionalRow.findViewById(R.id.adapter_order_obligation_time);
                TextView adapter_order_obligation_price = (TextView) additionalRow.findViewById(R.id.adapter_order_obligation_price);
                ImageView adapter_order_obligation_project_image = (ImageView) additionalRow.findViewById(R.id.adapter_order_obligation_project_image);

                RelayoutViewTool.relayoutViewWithScale(additionalRow, Salon.screenWidthScale);
                // Each additional order needs a non-empty orderTime, as the main row does.
                adapter_order_obligation_time.setText(DateUtils.getDateStr(orderEntity.additionalOrders.get(i).orderDay, DateUtils.FORMATOR_YMD_1) + " " + orderEntity.additionalOrders.get(i).orderTime.get(0)+":00");
                adapter_order_obligation_price.setText("￥" + orderEntity.additionalOrders.get(i).price);
                total_add_price += orderEntity.additionalOrders.get(i).price;
                adapter_order_obligation_add_project.setText("￥" + total_add_price);
                adapter_order_obligation_project_image.setEnabled(false);

                // Only unpaid additional orders show the confirm view, whose tap calls clickPay.
                // Every other listed status hides that view and shows the badge with a fixed
                // status text. Unlisted statuses leave both views as inflated.
                switch (orderEntity.additionalOrders.get(i).paymentStatus) {
                    case OrderEntity.ARREARAGE:
                        adapter_order_confirm_add_project.setVisibility(View.VISIBLE);
                        adapter_order_pay_state1.setVisibility(View.GONE);
                        break;
                    case OrderEntity.PAYMENT:
                        adapter_order_confirm_add_project.setVisibility(View.GONE);
                        adapter_order_pay_state1.setVisibility(View.VISIBLE);
                        adapter_order_states_text.setText("已支付");
                        break;
                    case OrderEntity.REFUND:
                        adapter_order_confirm_add_project.setVisibility(View.GONE);
                        adapter_order_pay_state1.setVisibility(View.VISIBLE);
                        adapter_order_states_text.setText("退款中");
                        break;
                    case OrderEntity.REFUND_COMPLETED:
                        adapter_order_confirm_add_project.setVisibility(View.GONE);
                        adapter_order_pay_state1.setVisibility(View.VISIBLE);
                        adapter_order_states_text.setText("退款已完成");
                        break;
                    case OrderEntity.ADDITIONAL_PAYMENT:
                        adapter_order_confirm_add_project.setVisibility(View.GONE);
                        adapter_order_pay_state1.setVisibility(View.VISIBLE);
                        adapter_order_states_text.setText("附加项目为付款");
                        break;
                }

                String items_name = "";
                adapter_order_add_project_list.addView(additionalRow);
                // The confirm view stores the index i. Its handler passes additionalOrders.get(i)
                // of the order captured at bind time, not an entry looked up through
                // orderEntityList.
                adapter_order_confirm_add_project.setTag(i);
                adapter_order_confirm_add_project.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtil.isEmpty(orderListener)) {
                            int options = (int) v.getTag();
                            orderListener.clickPay(orderEntity.additionalOrders.get(options));
                        }
                    }
                });
                // Names are joined with " , " as for package items. An empty items list leaves
                // this row's name text and image as inflated.
                for (int j = 0; j < orderEntity.additionalOrders.get(i).items.size(); j++) {
                    if (j == orderEntity.additionalOrders.get(i).items.size() - 1) {
                        items_name += orderEntity.additionalOrders.get(i).items.get(j).name;
                    } else {
                        items_name += orderEntity.additionalOrders.get(i).items.get(j).name + " , ";
                    }
                    adapter_order_obligation_project.setText(items_name);
                    ImageLoading.getInstance().downLoadImage(adapter_order_obligation_project_image, SalonLoading.getImageUrl(orderEntity.additionalOrders.get(i).items.get(j).icon, 100, 100), R.drawable.default_page_img, 300);
                }

            }
        } else {
            adapter_order_obligation_add_project.setText("￥0");
        }
        //fill data
        adapter_order_obligation_hairsresser.setText(orderEntity.hairdresser.name);
        // hairdresser must be non-null. Its name, level, grade and icon fill the card header, and
        // getHairdresserGrade supplies a resource id used as the top image's background.
        adapter_order_obligation_top.setText(BespeakHairdresserEntity.getHairdresserLevel(orderEntity.hairdresser.level));
        adapter_order_obligation_top_image.setBackgroundResource(BespeakHairdresserEntity.getHairdresserGrade(orderEntity.hairdresser.grade));
        ImageLoading.getInstance().downLoadImage(adapter_order_obligation_hairsresser_image, SalonLoading.getImageUrl(orderEntity.hairdresser.icon, 100, 100), R.drawable.hair_my_img_default, 300, true);
        // totalPrice is shown as supplied; it is not computed from the main price and the
        // additional total above.
        adapter_order_obligation_total.setText("￥" + orderEntity.totalPrice);


        // The cancel, go-pay and hairdresser handlers all read a position tag and look up
        // orderEntityList at tap time. Each rebind rewrites these tags, which keeps a recycled
        // card pointing at its current position.
        adapter_order_obligation_cancel_order.setTag(position);
        adapter_order_obligation_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(orderListener)) {
                    int option = (int) v.getTag();
                    orderListener.clickCancelOrder(orderEntityList.get(option));
                }
            }
        });
        adapter_order_obligation_go_payment.setTag(position);
        adapter_order_obligation_go_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CheckUtil.isEmpty(orderListener)) {
                    int option = (int) v.getTag();
                    // The position is passed on as option alongside the order.
                    orderListener.clickGoPay(orderEntityList.get(option), option);
                }
            }
        });

        adapter_order_obligation_hairsresser_image.setTag(position);
        adapter_order_obligation_hairsresser_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(orderListener)) {
                    int option = (int) v.getTag();
                    orderListener.clickIcon(orderEntityList.get(option));
                }
            }
        });

    }
}

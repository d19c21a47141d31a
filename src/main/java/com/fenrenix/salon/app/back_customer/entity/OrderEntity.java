/*
 * Models a customer order with nested customer, hairdresser, product, project items, coupon and
 * additional orders. It parses orders from JSON, maps numeric payment and order status codes to
 * display text, and for some codes also recolors or shows or hides the TextView and LinearLayout
 * passed in. It also builds fixed lists of display-ready orders and projects from drawable
 * resources and literal strings.
 */
package com.fenrenix.salon.app.back_customer.entity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.CusEntity;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderEntity implements Serializable {
    public String id;

    /**
     * Nested objects start as new instances so a directly constructed order has no null nested
     * fields.
     */
    public CusEntity customer = new CusEntity();

    public BespeakHairdresserEntity hairdresser = new BespeakHairdresserEntity();

    public ProductEntity product = new ProductEntity();

    public List<BespeakProjectEntity> items = new ArrayList<>();

    public CouponEntity coupon = new CouponEntity();

    public long orderStartTime;

    public long orderEndTime;

    public long orderDay;

    public String total; // 总额
    public int type;  //1预约 2抢约
    public int status;
    public int price;
    public int totalPrice; //金额;
    public int serviceTime; // 服务时间
    /**
     * Payment status: 1 deposit not fully paid, 2 paid in full, 3 refund in progress, 4 refund
     * completed, 5 additional items awaiting payment; matches the constants below.
     */
    public int paymentStatus; // 1!(定金未付清) 2(已付清),3退款中,4退款已完成,5附加项目为付款
    public String payment_state;

    public int payCount;

    public static final int ARREARAGE = 1;
    public static final int PAYMENT = 2;
    public static final int REFUND = 3;
    public static final int REFUND_COMPLETED = 4;
    public static final int ADDITIONAL_PAYMENT = 5;

    // 评价
    public int evaluationStatus; // 0:待评价 1:已评价

    public int hairsresser_image;

    public int top_image;

    public String hairsresser;

    public String job;

    public int project_image;

    public String project;

    public String remark;

    public static final int PRODUCT = 1;
    public static final int ITEMS = 2;

    /**
     * Compared against PRODUCT (1) or ITEMS (2).
     */
    public  int productType;
    public long ct;
    public int chTag;//状态标识

    public String time;

    public String price1;

    public String coupon1;

    public String add_project;

    public int type1;



    public List<Integer> orderTime = new ArrayList<>();
    public List<OrderEntity> additionalOrders = new ArrayList<>();

    /**
     * Unlike the other entity parsers there is no empty-content check; on a parse exception the
     * error is logged and an empty list is returned instead.
     */
    public static List<OrderEntity> getListData(String content){
        Gson gson = new Gson();
        
        List<OrderEntity> orderEntities = new ArrayList<OrderEntity>();
        try {

            Type type = new TypeToken<List<OrderEntity>>() {
            }.getType();
            orderEntities = gson.fromJson(content, type);

        } catch (Exception e) {
            Lg.d("解析数据出错");
        }

        return orderEntities;
    }


    /**
     * On a parse exception the error is logged and a new default OrderEntity is returned.
     */
    public static OrderEntity getObjectData(String content){
        Gson gson = new Gson();

        OrderEntity orderEntity = new OrderEntity();
        try {

            Type type = new TypeToken<OrderEntity>() {
            }.getType();
            orderEntity = gson.fromJson(content, type);

        } catch (Exception e) {
            Lg.d("解析数据出错");
        }

        return orderEntity;
    }


    /**
     * Maps codes 1 to 5 to their payment labels; any other code returns null.
     */
    public static String getPaymentStatus(int paymentStatus) {

        String paymentStatusString = null;
        switch (paymentStatus) {
            case ARREARAGE:
                paymentStatusString = "未付款";
                break;
            case PAYMENT:
                paymentStatusString = "已支付";
                break;
            case REFUND:
                paymentStatusString = "退款中";
                break;
            case REFUND_COMPLETED:
                paymentStatusString = "退款已完成";
                break;
            case ADDITIONAL_PAYMENT:
                paymentStatusString = "附加项目为付款";
                break;
        }

        return paymentStatusString;
    }

    /**
     * Chooses both the label and the styling: for example paymentStatus 2 with evaluation 0 gives
     * the awaiting-review text in #ff7286 and shows orderEvaluation, while evaluation 1 gives gray
     * #525252 and hides it. Status 2 with any other evaluation, or an unknown paymentStatus,
     * returns null and leaves both views unchanged. Both views must be non-null for every handled
     * code.
     */
    public static String getEvaluation(int paymentStatus, int evaluation, TextView orderDetailEvaluation, LinearLayout orderEvaluation) {
        String evaluationString = null;

        switch (paymentStatus) {
            case ARREARAGE:
                evaluationString = "等待支付";
                orderDetailEvaluation.setTextColor(Color.parseColor("#ff7286"));
                orderEvaluation.setVisibility(View.VISIBLE);
                break;
            case PAYMENT:
                switch (evaluation) {
                    case 0:
                        evaluationString = "等待评价";
                        orderDetailEvaluation.setTextColor(Color.parseColor("#ff7286"));
                        orderEvaluation.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        evaluationString = "已评价";
                        orderDetailEvaluation.setTextColor(Color.parseColor("#525252"));
                        orderEvaluation.setVisibility(View.GONE);
                        break;
                }
                break;
            case REFUND:
                evaluationString = "退款中";
                orderDetailEvaluation.setTextColor(Color.parseColor("#ff7286"));
                orderEvaluation.setVisibility(View.GONE);
                break;
            case REFUND_COMPLETED:
                evaluationString = "退款已完成";
                orderDetailEvaluation.setTextColor(Color.parseColor("#ff7286"));
                orderEvaluation.setVisibility(View.GONE);
                break;
            case ADDITIONAL_PAYMENT:
                evaluationString = "附加项目为付款";
                orderDetailEvaluation.setTextColor(Color.parseColor("#525252"));
                orderEvaluation.setVisibility(View.VISIBLE);
                break;

        }

        return evaluationString;
    }

    /**
     * Only status 2 changes the TextView's color; for other codes its color is left as it was, and
     * codes outside 1 to 9 return null.
     */
    public static String getStatus(int status, TextView orderDetailPayEvaluation) {

        String statusString = null;
        switch (status) {
            case 1:
                statusString = "已支付";
                break;
            case 2:
                statusString = "代付款";
                orderDetailPayEvaluation.setTextColor(Color.parseColor("#ff7286"));
                break;
            case 3:
                statusString = "退款";
                break;
            case 4:
                statusString = "";
                break;
            case 5:
                statusString = "删除";
                break;
            case 6:
                statusString = "等待退款";
                break;
            case 7:
                statusString = "退款成功";
                break;
            case 8:
                statusString = "交易成功";
                break;
            case 9:
                statusString = "新增项目自动取消";
                break;
        }

        return statusString;
    }

    /**
     * Builds ten identical orders with literal display values and type1 0; getOrderPayList differs
     * only by payment_state, type1 1 and chTag 0.
     */
    public static List<OrderEntity> getOrderList() {
        List<OrderEntity> list = new ArrayList<OrderEntity>();
        for (int i = 0; i < 10; i++) {
            OrderEntity bean = new OrderEntity();
            bean.hairsresser_image = R.drawable.head_default_pure;
            bean.top_image = R.drawable.adapter_order_glod;
            bean.hairsresser = "丁丁";
            bean.job = "首席";
            bean.payment_state = "等待支付";
            bean.project_image = R.drawable.head_default_pure;
            bean.project = "洗剪";
            bean.time = "2015-02-10";
            bean.price1 = "￥222";
            bean.coupon1 = "￥22";
            bean.add_project = "￥22";
            bean.total = "￥333";
            bean.type1 = 0;
            list.add(bean);
        }
        return list;
    }


    public static List<OrderEntity> getOrderPayList() {
        List<OrderEntity> list = new ArrayList<OrderEntity>();
        for (int i = 0; i < 10; i++) {
            OrderEntity bean = new OrderEntity();
            bean.hairsresser_image = R.drawable.head_default_pure;
            bean.top_image = R.drawable.adapter_order_glod;
            bean.hairsresser = "丁丁";
            bean.job = "首席";
            bean.payment_state = "等待评价";
            bean.project_image = R.drawable.head_default_pure;
            bean.project = "洗剪";
            bean.time = "2015-02-10";
            bean.price1 = "￥222";
            bean.coupon1 = "￥22";
            bean.add_project = "￥22";
            bean.total = "￥333";
            bean.type1 = 1;
            bean.chTag = 0;
            list.add(bean);
        }
        return list;
    }

    /**
     * Display row for one project: image resource, name, time and price text.
     */
    public static class Project {
        public int project_image;
        public String project;
        public String time;
        public String price;

        /**
         * Returns two identical rows with literal values.
         */
        public static List<Project> getProjects() {
            List<Project> list = new ArrayList<Project>();
            for (int i = 0; i < 2; i++) {
                Project bean = new Project();
                bean.project_image = R.drawable.head_default_pure;
                bean.project = "洗剪";
                bean.time = "2015-02-10";
                bean.price = "￥222";
                list.add(bean);

            }
            return list;
        }
    }
}

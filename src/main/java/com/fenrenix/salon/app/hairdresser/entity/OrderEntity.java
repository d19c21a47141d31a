/*
 * Models a salon order as parsed from JSON, together with the status codes used to read it and
 * helpers that turn those codes into display text. getOrderList parses an array and getRecent a
 * single object, and both return an empty result instead of throwing. A second set of snake_case
 * display fields is filled only by the long constructor and by getTestData, which randomises
 * level1 and state through getRandomNum.
 */
package com.fenrenix.salon.app.hairdresser.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.back_customer.entity.EvaluationEntity;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderEntity implements Serializable {
    /**
     * Order lifecycle codes 0 to 4, turned into text by getStatusStr.
     */
    public static final int STATUS_DELETE = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_ING = 2;
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_CANCEL = 4;

    /**
     * Numbered from 0, while the PAYMENT_STATUS codes start at 1, so value 1 means paid here but
     * unpaid there; keep each field with its own set.
     */
    public static final int PAY_STATE_NO_PAY = 0;
    public static final int PAY_STATE_PAID = 1;

    public static final int TYPE_MAIN = 1;//主单
    public static final int TYPE_APPEND = 2;//附单

    public static final int PRODUCT_TYPE_COMMON = 1;//常规产品
    public static final int PRODUCT_TYPE_ITEM = 2;//组合产品

    public static final int ARREARAGE = 1;//欠款
    public static final int PAYMENT = 2;//已付款
    public static final int REFUND = 3;//退款
    public static final int REFUND_COMPLETED = 4;//退款完成
    public static final int ADDITIONAL_PAYMENT = 5;//补差价

    public static final int PAYMENT_STATUS_NO_PAY = 1;
    public static final int PAYMENT_STATUS_PAID = 2;
    public static final int PAYMENT_STATUS_REFUND_ING = 3;
    public static final int PAYMENT_STATUS_REFUND_COMPLETE = 4;
    public static final int PAYMENT_STATUS_ING = 5;

    /**
     * This 0/1 range matches getRandomNum(2), which getTestData uses for state.
     */
    public static final int ORDER_STATE_WAIT = 0;
    public static final int ORDER_STATE_BUSY = 1;

    public static final int EVALUATION_STATUS_NO = 0;
    public static final int EVALUATION_STATUS_YES = 1;
    public static final int RELATIONSTATE = 2;
    public static final int RELATIONADD = 1;

    /**
     * Values for level1; getTestData picks one with getRandomNum(3), giving 0 to 2.
     */
    public static final int LEVEL1_1 = 0;//首席
    public static final int LEVEL1_2 = 1;//助理
    public static final int LEVEL1_3 = 2;//普通




    public String id;
    public long ct;
    public long orderDay;
    public long orderStartTime;
    public long orderEndTime;
    public int serviceTime;//产品耗时,单位:分钟
    public String orderMan;
    public String orderManMobile;
    public int payCount;//预设支付总数量
    public long ut;
    public int status;
    public String remark;
    public int blankOrderFlag = 0;//空位订单标志位:1为空位订单
    public List<Integer> orderTime = new ArrayList<Integer>();//预约时间段，以半个小时为单位

    public int paymentStatus;//付款状态(PAYMENT_STATUS_REFUND_ING、PAYMENT_STATUS_REFUND_COMPLETE、PAYMENT_STATUS_NO_PAY、PAYMENT_STATUS_PAID)
    public int relationOrderStatus;//附加单标志位(--1为附加单    0为新单--)
    public int evaluationStatus;//评论状态(--0表示未评论，1表示已评论--)
    public double price;
    public double totalPrice = 0.0;//附单是需计算总价钱，总价钱=附加单的金额+前面订单的总金额总和
    public int type;//TYPE_MAIN：主单； TYPE_APPEND：附单。
    /**
     * Like orderTime, items and additionalOrders, this field starts non-null and keeps that value
     * when the JSON omits the key, because Gson builds orders through the public no-argument
     * constructor.
     */
    public BespeakHairdresserEntity hairdresser = new BespeakHairdresserEntity();
    public AssistantEntity dyeAssistant;//首染助理
    public AssistantEntity washAssistant;//洗发助理
    public ProductEntity product = new ProductEntity();
    public List<ItemEntity> items = new ArrayList<ItemEntity>();//组合产品详情
    public CustomerEntity customer;
    public int productType;//用于标识常规产品/组合产品
    /**
     * Each element is itself a full OrderEntity, so nested additional orders are parsed the same
     * way at any depth.
     */
    public List<OrderEntity> additionalOrders = new ArrayList<OrderEntity>();

    public EvaluationEntity evaluation;

    /**
     * The display fields from here on are filled by the long constructor and getTestData; price is
     * the only constructor argument shared with the parsed fields above.
     */
    public int level1;
    public String hairdresser_img;
    public String hairdresser_nick;
    public String level2;
    public int state;
    public long time;
    public String add_item;
    public double add_cost;
    public String remarks;
    public String service_duration;
    public long service_time;
    public String wash_worker;
    public String assistant;
    public String modeling_name;
    public String modeling_img;
    public int pay_state;
    public String user_phone;
    public String user_nick;
    public String user_header;
    public String order_id;

    public OrderEntity() {
    }

    public OrderEntity(String hairdresser_img, String hairdresser_nick,
                       int level1, String level2, int state, long time,
                       String order_id, String user_header, int pay_state,
                       String user_nick, String user_phone, String modeling_img,
                       String modeling_name, double price, long service_time,
                       String service_duration, String remarks, String add_item,
                       double add_cost, String wash_worker, String assistant) {
        this.hairdresser_img = hairdresser_img;
        this.hairdresser_nick = hairdresser_nick;
        this.level1 = level1;
        this.level2 = level2;
        this.state = state;
        this.time = time;
        this.order_id = order_id;
        this.user_header = user_header;
        this.pay_state = pay_state;
        this.user_nick = user_nick;
        this.user_phone = user_phone;
        this.modeling_img = modeling_img;
        this.modeling_name = modeling_name;
        this.price = price;
        this.service_time = service_time;
        this.service_duration = service_duration;
        this.remarks = remarks;
        this.add_item = add_item;
        this.add_cost = add_cost;
        this.wash_worker = wash_worker;
        this.assistant = assistant;
    }

    /**
     * 实例化对象
     */
    public static List<OrderEntity> getOrderList(String data) {
        // Starts as an empty list, so a parse exception is logged and the caller gets an empty
        // list.
        List<OrderEntity> entiList = new ArrayList<OrderEntity>();
        Gson gson = new Gson();
        try {
            entiList = gson.fromJson(data, new TypeToken<List<OrderEntity>>() {
            }.getType());
        } catch (Exception e) {
            Lg.e("解析数据出错");

        }
        return entiList;
    }

    /**
     * Returns a fresh default order when CheckUtil reports data as empty or when parsing throws,
     * so those two cases give a default order instead of an exception.
     */
    public static OrderEntity getRecent(String data){
        OrderEntity entity = new OrderEntity();
        if(!CheckUtil.isEmpty(data)){
            Gson gson = new Gson();
            try {
                entity = gson.fromJson(data,OrderEntity.class);
            } catch (Exception e) {
                Lg.e("error","数据解析出错！");
            }
        }
        return entity;
    }

    /**
     * For example, 3 gives 已完成, and 7 matches no case and keeps the initial 等待中..., the same text
     * as STATUS_WAIT.
     */
    public static String getStatusStr(int statusNum) {
        String status = "等待中...";
        switch (statusNum) {
            case STATUS_DELETE:
                status = "已删除";
                break;
            case STATUS_WAIT:
                status = "等待中...";
                break;
            case STATUS_ING:
                status = "进行中...";
                break;
            case STATUS_COMPLETE:
                status = "已完成";
                break;
            case STATUS_CANCEL:
                status = "已取消";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Unlisted values, including 0, keep the initial 未付款, the same text as PAYMENT_STATUS_NO_PAY.
     */
    public static String getPaymentStatusStr(int statusNum){
        String status = "未付款";
        switch (statusNum) {
            case PAYMENT_STATUS_NO_PAY:
                status = "未付款";
                break;
            case PAYMENT_STATUS_PAID:
                status = "已付款";
                break;
            case PAYMENT_STATUS_REFUND_ING:
                status = "退款中";
                break;
            case PAYMENT_STATUS_REFUND_COMPLETE:
                status = "已退款";
                break;
            case PAYMENT_STATUS_ING:
                status = "付款中";
                break;

        }
        return status;
    }

    /**
     * 得到测试数据
     */
    public static OrderEntity getTestData() {
        // Fills only display fields; the parsed-model fields stay at their defaults except price.
        OrderEntity entity = new OrderEntity();
        entity.hairdresser_img = "";
        entity.hairdresser_nick = "Angel";
        entity.level1 = getRandomNum(3);
        entity.level2 = "首席";
        entity.state = getRandomNum(2);
        entity.time = 1234567890;
        entity.order_id = "8888880000";
        entity.user_header = "";
        entity.user_nick = "baby";
        entity.user_phone = "13800138000";
        entity.pay_state = 1;
        entity.modeling_img = "";
        entity.modeling_name = "韩式罗圈发型";
        entity.price = 400;
        entity.service_time = 1234567890;
        entity.service_duration = "3小时30分钟";
        entity.add_cost = 50;
        entity.remarks = "请美发师手下留情";
        entity.wash_worker = "Tony";
        entity.assistant = "Ann";
        return entity;
    }

    /**
     * Math.random() * 10 truncates to 0–9, then the remainder by tempNum is taken. For tempNum 3
     * the ten values give 0 four times (0, 3, 6, 9) and 1 and 2 three times each, so the results
     * are not evenly spread; for 2 the split is even. tempNum 0 throws ArithmeticException, and a
     * tempNum above 10 never yields anything past 9.
     */
    public static int getRandomNum(int tempNum) {
        int temp = (int) (Math.random() * 10);
        return temp % tempNum;
    }
}

/*
 * Shows one order to a hairdresser and lets them act on it: call the customer, move the
 * appointment, cancel, start, finish, add items, pick wash and dye assistants, and delete unpaid
 * additional items. The order id comes in as a String extra. getData fetches the order, stores it
 * in orderEntity and hands it to setData, which chooses layouts and labels from status and
 * paymentStatus. Every click handler reads orderEntity, so each action works on the most recent
 * fetch. Most successful server actions end with getData, so the screen shows what the server now
 * holds; cancelling the whole order instead sets status 4 locally and calls setData.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.entity.HairdresserCalendarEntity;
import com.fenrenix.salon.app.back_customer.entity.HourEntity;
import com.fenrenix.salon.app.back_customer.entity.TimeEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.back_customer.util.TimePickDialogUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.MsgInfoEntity;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.AddItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.ChooseItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorksDetailsActivity2;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.fenrenix.salon.app.util.MobileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves the fixed widgets registered in setWidgetState. Rows and cards that setData
 * inflates get their own anonymous listeners instead.
 */
public class HOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the extra that carries the order id as a String. initWidget reads it with getString,
     * so the value is an id, not a serialized entity.
     */
    public static final String INTENT_ENTITY = "entity";
    public static final String INTENT_TYPE = "type";

    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the
     * add-item screen from the assistant picker, but both lead to the same refetch when the result
     * is 200.
     */
    public static final int REQUEST_CODE_ADD_ITEM = 1000;
    public static final int REQUEST_CODE_SET_ASSISTANT = 1001;

    /**
     * setData fills these from the fetched order. act_horder_detail_conduct_price and
     * act_horder_detail_add_name are reassigned to the views of each additional-order row as it is
     * inflated, so after rendering they point at the last row built.
     */
    private TextView
            act_horder_detail_state,
            fra_horder_detail_pay_state,
            act_horder_detail_price,
            fra_hhome_txt_time,//下单时间
            act_horder_detail_conduct_add_price,//项目加价
            act_horder_detail_conduct_total_price,//服务总费用
            act_horder_detail_conduct_price,
            act_horder_detail_add_name,
            fra_hhome_txt_service_time,//到店时间
            fra_hhome_txt_service_duration,//服务时长
            act_horder_detail_conduct_assess_content;//评价内容
    private TextView fra_hhome_txt_order_id;
    private TextView fra_hhome_txt_user_nick;//顾客的用户名
    private TextView fra_hhome_txt_phone_number;//顾客的电话
    private TextView fra_hhome_txt_wash_worker;
    private TextView fra_hhome_txt_assistant;
    private TextView fra_hhome_txt_remarks;
    private ImageView
            fra_hhome_img_user_header;//顾客的头像
    private LinearLayout
            act_horder_detail_conduct_lay,      //执行中的订单布局
            act_horder_detail_price_lay,        //支付状态和订单价格布局
            act_horder_detail_harid_lay,
            act_horder_detail_assess_lay,
            act_horder_detail_order_bottom,
            act_horder_detail_add_lay,
            act_horder_detail_wait,
            act_horder_detail_conduct_hairdresser_shampoo,//洗发
            act_horder_detail_conduct_hairdresser_assistant,//上色效果师
            fra_hhome_llayout_user, fra_hhome_llayout_update_time,//拨打
            fra_hhome_llayout_update_time1,
            fra_hhome_llayout_add_item,
            act_horder_detail_conduct_add_new,
            fra_hhome_txt_remarks_lay;
    private RatingBar act_horder_detail_conduct_assess_ratingBar;
    private Button act_horder_detail_order_cancel;//取消订单
    private Button act_horder_detail_order_complete;//开始或完成订单

    /**
     * Values of productType. setData builds the product card only for these two, so any other
     * value leaves that area empty after it has been cleared.
     */
    public static final int Project = 1;
    public static final int Items = 2;

    /**
     * Values of evaluationStatus matched in setData. Any other value leaves the rating bar and
     * comment text as they were.
     */
    public static final int EvaluationStatu_no = 0;    //未评价
    public static final int EvaluationStatu = 1;    //已评价

    /**
     * paymentStatus codes compared on the main order and on each additional order. setData also
     * handles 3 and 4 as raw numbers: they hide the bottom action bar.
     */
    public static final int PAYMENT_NO = 1;    //未支付
    public static final int PAYMENT = 2;    //已支付

    private int type;
    /**
     * orderEntity is the order every handler acts on. It starts as an empty instance, so handlers
     * see a non-null object before the first fetch. getData replaces it, and doOrderCancel changes
     * its status in place.
     */
    private OrderEntity
            entity = new OrderEntity(),
            orderEntity = new OrderEntity();

    /**
     * Starts empty and is set from the intent in initWidget. A fetch happens only if the value is
     * not empty.
     */
    private String orderId = "";

    /**
     * setData writes 0 when the order has status 1 and 1 when it has status 2. Statuses 3 and 4
     * leave the earlier value in place.
     */
    private int orderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Views are looked up in initWidget, after this content view
        // exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_horder_detail);
    }

    @Override
    protected void initHeader() {
        // The back button in the header only finishes this screen; it returns no result.
        showTitle(R.string.fra_horder_detail_price_title);
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {

        // Assumes the launching intent has extras: getExtras returns null when there are none, and
        // the chained getString would then throw.
        orderId = getIntent().getExtras().getString(INTENT_ENTITY);
        Lg.d("detail_id", orderId);

        act_horder_detail_state = (TextView) findViewById(R.id.act_horder_detail_state);
        fra_horder_detail_pay_state = (TextView) findViewById(R.id.fra_horder_detail_pay_state);
        act_horder_detail_conduct_lay = (LinearLayout) findViewById(R.id.act_horder_detail_conduct_lay);
        act_horder_detail_price_lay = (LinearLayout) findViewById(R.id.act_horder_detail_price_lay);
        act_horder_detail_harid_lay = (LinearLayout) findViewById(R.id.act_horder_detail_harid_lay);
        act_horder_detail_assess_lay = (LinearLayout) findViewById(R.id.act_horder_detail_assess_lay);
        act_horder_detail_order_cancel = (Button) findViewById(R.id.act_horder_detail_order_cancel);
        act_horder_detail_order_complete = (Button) findViewById(R.id.act_horder_detail_order_complete);
        fra_hhome_llayout_user = (LinearLayout) findViewById(R.id.fra_hhome_llayout_user);//拨打
        fra_hhome_llayout_update_time = (LinearLayout) findViewById(R.id.fra_hhome_llayout_update_time);//修改到店时间
        fra_hhome_llayout_update_time1 = (LinearLayout) findViewById(R.id.fra_hhome_llayout_update_time1);//修改到店时间
        fra_hhome_txt_remarks_lay = (LinearLayout) findViewById(R.id.fra_hhome_txt_remarks_lay);//取消备注信息
        act_horder_detail_order_bottom = (LinearLayout) findViewById(R.id.act_horder_detail_order_bottom);//底部操作按钮
        fra_hhome_llayout_add_item = (LinearLayout) findViewById(R.id.fra_hhome_llayout_add_item);//新增项目
        act_horder_detail_conduct_hairdresser_shampoo = (LinearLayout) findViewById(R.id.act_horder_detail_conduct_hairdresser_shampoo);//洗发
        act_horder_detail_conduct_hairdresser_assistant = (LinearLayout) findViewById(R.id.act_horder_detail_conduct_hairdresser_assistant);//上色
        fra_hhome_txt_remarks = (TextView) findViewById(R.id.fra_hhome_txt_remarks);
        fra_hhome_txt_time = (TextView) findViewById(R.id.fra_hhome_txt_time);
        fra_hhome_txt_order_id = (TextView) findViewById(R.id.fra_hhome_txt_order_id);
        act_horder_detail_price = (TextView) findViewById(R.id.act_horder_detail_price);
        fra_hhome_img_user_header = (ImageView) findViewById(R.id.fra_hhome_img_user_header);
        fra_hhome_txt_user_nick = (TextView) findViewById(R.id.fra_hhome_txt_user_nick);
        fra_hhome_txt_phone_number = (TextView) findViewById(R.id.fra_hhome_txt_phone_number);
        fra_hhome_txt_service_time = (TextView) findViewById(R.id.fra_hhome_txt_service_time);
        fra_hhome_txt_service_duration = (TextView) findViewById(R.id.fra_hhome_txt_service_duration);
        act_horder_detail_conduct_add_price = (TextView) findViewById(R.id.act_horder_detail_conduct_add_price);
        act_horder_detail_conduct_total_price = (TextView) findViewById(R.id.act_horder_detail_conduct_total_price);
        fra_hhome_txt_wash_worker = (TextView) findViewById(R.id.fra_hhome_txt_wash_worker);
        fra_hhome_txt_assistant = (TextView) findViewById(R.id.fra_hhome_txt_assistant);
        act_horder_detail_add_lay = (LinearLayout) findViewById(R.id.act_horder_detail_add_lay);
        act_horder_detail_conduct_add_new = (LinearLayout) findViewById(R.id.act_horder_detail_conduct_add_new);
        act_horder_detail_wait = (LinearLayout) findViewById(R.id.act_horder_detail_wait);
        act_horder_detail_conduct_assess_content = (TextView) findViewById(R.id.act_horder_detail_conduct_assess_content);//评价内容
        act_horder_detail_conduct_assess_ratingBar = (RatingBar) findViewById(R.id.act_horder_detail_conduct_assess_ratingBar);

        // The fetch starts only after every view above is bound, because its callback runs
        // setData, which writes into all of them. With an empty id nothing loads and the layout
        // defaults stay on screen.
        if (!CheckUtil.isEmpty(orderId)) {
            getData(orderId);
        }
    }

    @Override
    protected void setWidgetState() {
        // Must run after initWidget, since it registers on views assigned there. update_time1 is
        // never given a listener; only fra_hhome_llayout_update_time opens the reschedule flow.
        fra_hhome_llayout_user.setOnClickListener(HOrderDetailActivity.this);
        fra_hhome_llayout_update_time.setOnClickListener(HOrderDetailActivity.this);//更改预约时间
        act_horder_detail_order_cancel.setOnClickListener(HOrderDetailActivity.this);//取消订单
        fra_hhome_llayout_add_item.setOnClickListener(HOrderDetailActivity.this);//新增项目
        act_horder_detail_conduct_hairdresser_shampoo.setOnClickListener(HOrderDetailActivity.this);//洗发
        act_horder_detail_conduct_hairdresser_assistant.setOnClickListener(HOrderDetailActivity.this);//上色
        act_horder_detail_order_complete.setOnClickListener(HOrderDetailActivity.this);
    }

    /**
     * 拨打电话
     */
    private void doCall() {
        // The SIM check comes first. The customer's mobile must be present, yet the number dialed
        // is the text of the phone view. setData fills that view from orderManMobile when set and
        // from customer.mobile otherwise, so the dialed number can differ from customer.mobile.
        if (MobileUtils.isCanUseSim(this)) {
            if (!CheckUtil.isEmpty(orderEntity) && !CheckUtil.isEmpty(orderEntity.customer) && !CheckUtil.isEmpty(orderEntity.customer.mobile)) {
                final String phone = fra_hhome_txt_phone_number.getText().toString();
                DialogUtil.getInstance().showCallDialog(this, new DialogInfoEntity(null, null, "拨打 " + phone, "取消"), new DialogUtil.CallDialogListener() {
                    @Override
                    public void clickConfirm() {
                        // ACTION_CALL places the call straight away rather than opening the
                        // dialer, and Android requires the CALL_PHONE permission for it.
                        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(call);
                    }

                    @Override
                    public void clickCancel() {
                    }

                    @Override
                    public void clickCamera() {
                    }

                    @Override
                    public void clickAlbum() {
                    }
                });
            }
        } else {
            ToastUtil.toast("请确认sim卡是否插入或者sim卡暂时不可用！");
        }
    }

    /**
     * 修改订单时间
     */
    private void doUpdateTime() {
        // Rescheduling is allowed only while the order has status 1 and paymentStatus is 1 or 2.
        // Any other combination shows the locked-order toast and sends no request.
        if ((orderEntity.paymentStatus == PAYMENT_NO || orderEntity.paymentStatus == PAYMENT) && orderEntity.status == 1) {

            if (!CheckUtil.isEmpty(orderEntity)) {
                if (!CheckUtil.isEmpty(orderEntity.hairdresser)) {
                    if (!CheckUtil.isEmpty(orderEntity.hairdresser.id)) {

                        // Loads the hairdresser's calendar starting at
                        // DateUtils.getAppointDate(0). A non-empty parsed list opens the picker. A
                        // blank body or empty list gives a retry toast, a non-200 code shows the
                        // change-failed toast, and an exception is only logged, so the user sees
                        // nothing in that case.
                        SalonLoading.getInstance().calendar_cp(this, true, orderEntity.hairdresser.id, DateUtils.getAppointDate(0), 14, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (!CheckUtil.isEmpty(e)) {
                                    Lg.d(e.toString());
                                } else {
                                    if (code == 200) {
                                        if (!CheckUtil.isEmpty(result)) {
                                            Lg.d("tg", "====calender.result====>" + result);
                                            List<HairdresserCalendarEntity> hairdresserCalendarEntityList = HairdresserCalendarEntity.getHairdresserCalendarEntityList(result);
                                            if (!CheckUtil.isEmpty(hairdresserCalendarEntityList)) {
                                                Lg.d("tg", "====calender.hairdresserCalendarEntityList.size====>" + hairdresserCalendarEntityList.size());
                                                popTimePickerDialog(hairdresserCalendarEntityList);
                                            } else {
                                                ToastUtil.toast("获取数据失败，请稍后重试！");
                                            }
                                        } else {
                                            ToastUtil.toast("获取数据失败，请稍后重试！");
                                        }
                                    } else {
                                        ToastUtil.toast("修改时间失败！");
                                    }
                                }
                            }
                        });
                    } else {
                        ToastUtil.toast("获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.toast("获取数据失败，请稍后重试！");
                }
            } else {
                ToastUtil.toast("获取数据失败，请稍后重试！");
            }

        } else {
            ToastUtil.toast("您的订单处于锁定状态，不能修改时间！");
        }
    }

    /**
     * 弹出日期选择对话框
     */
    private void popTimePickerDialog(List<HairdresserCalendarEntity> data) {
        // If the order, its serviceTime or the calendar list is empty, the method returns without
        // any message. A serviceTime that is present but not above zero gets the data-error toast
        // instead.
        if (
                !CheckUtil.isEmpty(orderEntity) &&
                        !CheckUtil.isEmpty(orderEntity.serviceTime) &&
                        !CheckUtil.isEmpty(data)
                ) {
            if (orderEntity.serviceTime > 0) {
                // The current order and its serviceTime go to the picker together with the
                // calendar. The picker reports back only through clickOk.
                TimePickDialogUtil.getInstance(0, orderEntity, orderEntity.serviceTime, data).showPickDialog(
                        this,
                        new TimePickDialogUtil.DialogListener() {
                            @Override
                            public void clickOk(TimeEntity timeEntity, String timeStr) {
                                Lg.d("tg", "===calender.str====>" + timeStr);
                                if (!CheckUtil.isEmpty(timeEntity)) {
                                    // Turns each selected hour into a string for the request. For
                                    // example, selected hours 14 and 15 become the list "14",
                                    // "15", sent with timeEntity.date. A null timeEntity sends
                                    // nothing.
                                    List<String> selectedTimeList = new ArrayList<>();
                                    for (HourEntity hourEntity : timeEntity.selectedHourList) {
                                        selectedTimeList.add(hourEntity.hour + "");
                                    }
                                    updateTime(timeEntity.date, selectedTimeList);
                                }
                            }
                        });
            } else {
                ToastUtil.toast("获取数据有误，请稍后重试！");
            }
        }
    }

    /**
     * 修改订单时间
     *
     * @param date 修改日期
     * @param time 修改时间集合
     */
    private void updateTime(String date, List<String> time) {
        // An empty hour list sends no request, so the order keeps its old time without any
        // message.
        if (
                !CheckUtil.isEmpty(time)
                ) {
            SalonLoading.getInstance().updateTime_hp(this, true, orderEntity.id, date, time, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    // Only the code decides the outcome; the exception argument is not checked.
                    // 200 confirms and refetches. 400 shows the server's body text and still
                    // refetches, so the screen shows the unchanged time. Any other code shows a
                    // generic error and does not refetch.
                    switch (code) {
                        case 200:
                            ToastUtil.toast("修改订单时间成功！");
                            getData(orderEntity.id);
                            break;
                        case 400:
                            ToastUtil.toast(result);
                            getData(orderEntity.id);
                            break;
                        default:
                            ToastUtil.toast("出错啦!请稍后重试~");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Opens the works detail for the order's product, keyed by product.id. It is reached only from
     * the product card built for Project-type orders in setData.
     */
    private void doModeling() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Intent intent = new Intent(this, WorksDetailsActivity2.class);
            intent.putExtra("pass_data_product_id", orderEntity.product.id);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Lg.d("tg", "=====onActivityResult======");
        // Only RESULT_OK is handled. A result Intent must then be present, because getIntExtra is
        // called on it directly. A missing pass_data_result defaults to 0, which is not 200, so no
        // refetch happens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ITEM:
                    int setItemResult = data.getIntExtra("pass_data_result", 0);
                    if (setItemResult == 200) {
                        getData(orderEntity.id);
                    }
                    break;
                case REQUEST_CODE_SET_ASSISTANT:
                    int setAssistanResult = data.getIntExtra("pass_data_result", 0);
                    if (setAssistanResult == 200) {
                        getData(orderEntity.id);
                    }
                    break;
            }
        }
    }

    /**
     * 添加新项目
     */
    private void doAddItem() {
        // Items can be added only while status is 2. The hairdresser id and order id go to
        // AddItemActivity, and a 200 result comes back through REQUEST_CODE_ADD_ITEM and triggers
        // a refetch.
        if (!CheckUtil.isEmpty(orderEntity)) {
            if (orderEntity.status == 2) {
                Intent intent = new Intent(this, AddItemActivity.class);
                intent.putExtra("pass_data_hairdresser_id", orderEntity.hairdresser.id);
                intent.putExtra("pass_data_order_id", orderEntity.id);
                startActivityForResult(intent, REQUEST_CODE_ADD_ITEM);
            } else {
                ToastUtil.toast("只有处于进行中的订单才可以添加新增项目！");
            }
        }
    }

    /**
     * 询问取消订单
     */
    private void popConfirmCancelDialog() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Log.i("sss", "paystatus  " + orderEntity.paymentStatus + "order status " + orderEntity.status);
            // For a paid order the prompt tells the hairdresser to get the customer's agreement
            // first and asks them to confirm a refund. An unpaid order gets a plain confirm
            // prompt. Either confirm calls doOrderCancel with the current id, and the cancel
            // buttons do nothing.
            if (orderEntity.paymentStatus == PAYMENT) {
                String showMsg = "您需要和您的顾客沟通，经顾客同意后，才能帮助顾客取消订单；是否确认要退款？";
                DialogUtil.getInstance().showCommonDialog(
                        HOrderDetailActivity.this,
                        new DialogInfoEntity("提示",
                                showMsg,
                                "否",
                                "是"),
                        new DialogUtil.CommonDialogListener() {
                            @Override
                            public void clickCancel() {

                            }

                            @Override
                            public void clickConfirm() {
                                doOrderCancel(orderEntity.id);
                            }
                        });
            } else {
                DialogUtil.getInstance().showCommonDialog(
                        HOrderDetailActivity.this,
                        new DialogInfoEntity("提示",
                                "是否取消该订单？",
                                "否",
                                "是"),
                        new DialogUtil.CommonDialogListener() {
                            @Override
                            public void clickCancel() {

                            }

                            @Override
                            public void clickConfirm() {
                                doOrderCancel(orderEntity.id);
                            }
                        });
            }
        }
    }

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    private void doOrderCancel(String orderId) {
        // Only the code decides the outcome. On 200 the body is parsed into MsgInfoEntity, and
        // only when showMsg() returns true is status set to 4 and the screen redrawn from the
        // local object with no refetch, so other fields keep their earlier values. 500 shows the
        // server's body, and other codes show a busy message.
        SalonLoading.getInstance().orderCancel_hp(this, orderId, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (code == 200) {
                    MsgInfoEntity temp = MsgInfoEntity.getObjectData(result);
                    if (temp.showMsg()) {
                        orderEntity.status = 4;
                        setData(orderEntity);
                    }
                } else if (code == 500) {
                    ToastUtil.toast(result);
                } else {
                    ToastUtil.toast("服务器忙请稍候 ");
                }
            }
        });
    }

    /**
     * 选择一个洗发效果师
     */
    private void doChooseWashWorker() {
        // The current wash assistant is flagged selected on the object orderEntity holds, and it
        // is then put in the intent so the picker can mark it. With no assistant, the selected
        // extra is null. The result comes back under REQUEST_CODE_SET_ASSISTANT.
        if ( !CheckUtil.isEmpty(orderEntity) ) {
            Intent intent = new Intent(this, ChooseItemActivity.class);
            intent.putExtra("pass_data_type", ChooseItemActivity.TYPE_WASH_WORKER);
            intent.putExtra("pass_data_order", orderEntity);
            if ( !CheckUtil.isEmpty( orderEntity.washAssistant ) ) {
                orderEntity.washAssistant.selectState = true;
            }
            intent.putExtra("pass_data_selected", orderEntity.washAssistant);
            startActivityForResult(intent, REQUEST_CODE_SET_ASSISTANT);
        }
    }

    /**
     * 选择一个助理
     */
    private void doChooseAssistant() {
        // Works like doChooseWashWorker but for dyeAssistant. Both pickers share
        // REQUEST_CODE_SET_ASSISTANT, so onActivityResult handles their results the same way: it
        // refetches on 200.
        if ( !CheckUtil.isEmpty(orderEntity) ) {
            Intent intent = new Intent(this, ChooseItemActivity.class);
            intent.putExtra("pass_data_type", ChooseItemActivity.TYPE_ASSISTANT);
            intent.putExtra("pass_data_order", orderEntity);
            if ( !CheckUtil.isEmpty( orderEntity.dyeAssistant ) ) {
                orderEntity.dyeAssistant.selectState = true;
            }
            intent.putExtra("pass_data_selected", orderEntity.dyeAssistant);
            startActivityForResult(intent, REQUEST_CODE_SET_ASSISTANT);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each registered widget to its action. Ids that are not listed here are ignored.
        switch (v.getId()) {
            case R.id.fra_hhome_llayout_user://电话
                //拨打电话只需要判断手机sim卡是否处于可用状态
                doCall();
                break;
            case R.id.act_horder_detail_order_cancel://取消订单
                popConfirmCancelDialog();
                break;
            case R.id.act_horder_detail_order_complete://订单开始或完成
                // The button's label comes from setData. Status 1 goes to the start path and
                // status 2 to the finish path; any other status does nothing. For statuses 3 and 4
                // setData also hides the bottom bar.
                if ( !CheckUtil.isEmpty(orderEntity) ) {
                    if ( orderEntity.status == 1 ) {
                        checkOrderPaymentState();
                    } else if ( orderEntity.status == 2 ) {
                        doOrderComplete();
                    }
                }
                break;
            case R.id.fra_hhome_llayout_add_item://新增项目
                doAddItem();
                break;
            case R.id.act_horder_detail_conduct_hairdresser_shampoo://洗发
                doChooseWashWorker();
                break;
            case R.id.act_horder_detail_conduct_hairdresser_assistant://上色效果师
                doChooseAssistant();
                break;
            case R.id.fra_hhome_llayout_update_time://更改预约时间
                doUpdateTime();
                break;
        }
    }

    private void checkOrderPaymentState() {
        if ( !CheckUtil.isEmpty(orderEntity) ) {
            // Starting needs type 1, paymentStatus PAYMENT and status 1 all at once. An unpaid
            // order with status 1 therefore gets the locked toast, not the time check.
            if (
                    orderEntity.type == 1
                            &&
                            orderEntity.paymentStatus == PAYMENT
                            &&
                            orderEntity.status == 1
                    ) {
                //获取当前时间
                String today = DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMDHM);
                if ( !CheckUtil.isEmpty(today) ) {
                    // Formatting now to minutes and parsing it back drops seconds. At 09:59:45
                    // with a 10:00 start, todayL stands for 09:59, which is still before the
                    // start, so the toast shows the booked start~end window. At 10:00:30 it
                    // becomes 10:00, which is not less, so the start proceeds. An empty formatted
                    // string makes the method do nothing.
                    long todayL = DateUtils.getDateLong(today, DateUtils.FORMATOR_YMDHM);
                    if (todayL < orderEntity.orderStartTime) {
                        ToastUtil.toast(
                                "您的预约时间为:" +
                                        DateUtils.getDateStr(orderEntity.orderStartTime, DateUtils.FORMATOR_YMDHM) +
                                        "~" +
                                        DateUtils.getDateStr(orderEntity.orderEndTime, DateUtils.FORMATOR_YMDHM) +
                                        "，不能开始！"
                        );
                    } else {
                        doOrderStart();
                    }
                }
            } else {
                ToastUtil.toast("您的订单处于锁定状态，不能开始！");
            }
        }
    }

    /**
     * 订单开始
     */
    private void doOrderStart() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Checks the same type, payment, status and time conditions again, so they hold even
            // when this method is called without checkOrderPaymentState first.
            if ( orderEntity.type == 1 && orderEntity.paymentStatus == PAYMENT && orderEntity.status == 1 ) {
                String today = DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMDHM);
                if ( !CheckUtil.isEmpty(today) ) {
                    long todayL = DateUtils.getDateLong(today, DateUtils.FORMATOR_YMDHM);
                    if (todayL < orderEntity.orderStartTime) {
                        ToastUtil.toast(
                                "您的预约时间为:" +
                                        DateUtils.getDateStr(orderEntity.orderStartTime, DateUtils.FORMATOR_YMDHM) +
                                        "~" +
                                        DateUtils.getDateStr(orderEntity.orderEndTime, DateUtils.FORMATOR_YMDHM) +
                                        "，不能开始！"
                        );
                    } else {
                        // On 200 the order is refetched, and the new server status drives the
                        // button label and layouts. An exception is only logged, and any other
                        // code shows a start-failed toast.
                        SalonLoading.getInstance().orderStart_hp(this, true, orderEntity.id, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (!CheckUtil.isEmpty(e)) {
                                    Lg.e("error", e.toString());
                                } else {
                                    if (code == 200) {
                                        Lg.d("tg", "=====doOrderStart=====");
                                        getData(orderEntity.id);
                                    } else {
                                        ToastUtil.toast("订单开始失败，请稍后重试！");
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                ToastUtil.toast("您的订单处于锁定状态，不能开始！");
            }
        }
    }

    /**
     * 订单完成
     */
    private void doOrderComplete() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Finishing needs a paid main order with status 2; otherwise the method returns with
            // no message.
            if ( orderEntity.paymentStatus == PAYMENT && orderEntity.status == 2 ) {
                // The flag turns false as soon as any additional order is not PAYMENT, and the
                // loop does not undo it. For example, additional orders with paymentStatus 2 and 1
                // give false, and the failure dialog appears with no request sent. An empty or
                // null list counts as all paid.
                boolean isAdditionalOrdersAllPaid = true;
                if ( !CheckUtil.isEmpty(orderEntity.additionalOrders) ) {
                    for ( OrderEntity tempEntity : orderEntity.additionalOrders ) {
                        if (tempEntity.paymentStatus != PAYMENT) {
                            isAdditionalOrdersAllPaid = false;
                        }
                    }
                }
                if (isAdditionalOrdersAllPaid) {
                    // An empty order id sends nothing and shows no message.
                    if (!CheckUtil.isEmpty(orderEntity.id)) {
                        SalonLoading.getInstance().orderFinish_hp(this, true, orderEntity.id, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (!CheckUtil.isEmpty(e)) {
                                    Lg.e("error", e.toString());
                                } else {
                                    if (code == 200) {
                                        Lg.d("tg", "=====doOrderComplete=====");
                                        // After a successful finish the refetch redraws the screen
                                        // from the server's new status instead of changing the
                                        // local object.
                                        getData(orderEntity.id);
                                    } else {
                                        ToastUtil.toast("订单完成失败，请稍后重试！");
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // A one-button notice says the additional orders are not paid. Both listener
                    // methods are empty, so closing it has no further effect.
                    DialogInfoEntity dialogInfoEntity = new DialogInfoEntity();
                    dialogInfoEntity.title = "订单完成失败";
                    dialogInfoEntity.message = "新增订单未支付成功！";
                    dialogInfoEntity.leftButton = "";
                    dialogInfoEntity.rightButton = "确定";
                    DialogUtil.getInstance().showCommonDialog(this, dialogInfoEntity, new DialogUtil.CommonDialogListener() {
                        @Override
                        public void clickCancel() {

                        }

                        @Override
                        public void clickConfirm() {

                        }
                    });
                }
            }
        }
    }

    /**
     * The only path that loads the order from the server. An exception is logged without a toast.
     * Any non-200 code shows a load-failed toast and leaves the current orderEntity and screen
     * unchanged.
     */
    private void getData(final String id) {
        SalonLoading.getInstance().order_detail_hp(this, true, id, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if ( !CheckUtil.isEmpty(e) ) {
                    Lg.d("error", "exception" + e);
                } else {
                    Lg.d("result", "HOrderDetailActivity====result===" + result);
                    if ( code == 200 ) {
                        // orderEntity must be replaced before setData runs. setData reads several
                        // fields from the field (payment for the reschedule row, orderTime, the
                        // assistants) rather than from its parameter; this works only because
                        // every caller passes orderEntity itself.
                        orderEntity = OrderEntity.getRecent(result);
                        setData(orderEntity);
                    } else {
                        ToastUtil.toast("获取订单数据失败");
                    }
                }
            }
        });
    }

    private void setData(final OrderEntity _orderEntity) {

        // Status 2 gets one text color and every other status another. The label text comes from
        // OrderEntity.getStatusStr.
        if (_orderEntity.status == 2) {
            act_horder_detail_state.setTextColor(Color.parseColor("#67c03f"));
        } else {
            act_horder_detail_state.setTextColor(Color.parseColor("#838383"));
        }
        act_horder_detail_state.setText(OrderEntity.getStatusStr(_orderEntity.status));

        // Each status chooses which layouts show and what the payment label says. A status outside
        // 1 to 4 skips this block and leaves the layouts as they were.
        switch (_orderEntity.status) {
            case 1:
                fra_horder_detail_pay_state.setText(OrderEntity.getPaymentStatusStr(_orderEntity.paymentStatus));
                // The payment label is marked selected only when paymentStatus is 2. Values 3 and
                // 4 also hide the bottom action bar.
                switch (_orderEntity.paymentStatus) {
                    case 1:
                        fra_horder_detail_pay_state.setSelected(false);
                        break;
                    case 2:
                        fra_horder_detail_pay_state.setSelected(true);
                        break;
                    case 3:
                        fra_horder_detail_pay_state.setSelected(false);
                        // No branch of setData makes the bottom bar visible again, so once it is
                        // hidden here it stays hidden for as long as this screen lives, even after
                        // a refetch.
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                    case 4:
                        fra_horder_detail_pay_state.setSelected(false);
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                }

                act_horder_detail_conduct_lay.setVisibility(View.GONE);
                act_horder_detail_price_lay.setVisibility(View.VISIBLE);
                act_horder_detail_assess_lay.setVisibility(View.GONE);
                act_horder_detail_harid_lay.setVisibility(View.GONE);
                act_horder_detail_order_cancel.setVisibility(View.VISIBLE);
                act_horder_detail_order_complete.setText("订单开始");
                orderState = 0;
                fra_hhome_txt_remarks_lay.setVisibility(View.GONE);

                // Reads the field rather than the parameter; they are the same object for every
                // caller. Payment 1 or 2 makes the reschedule row tappable, with its list
                // background and extra row. Any other payment value makes it untappable and hides
                // the extra row.
                if (orderEntity.paymentStatus == PAYMENT_NO //未支付
                        ||
                        orderEntity.paymentStatus == PAYMENT //已支付
                        ) {
                    fra_hhome_llayout_update_time.setClickable(true);
                    fra_hhome_llayout_update_time.setBackgroundResource(R.drawable.common_click_list_bg);
                    fra_hhome_llayout_update_time1.setVisibility(View.VISIBLE);
                } else {
                    fra_hhome_llayout_update_time.setClickable(false);
                    fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                    fra_hhome_llayout_update_time1.setVisibility(View.GONE);
                }
                break;
            case 2:
                // While status is 2 the payment label follows relationOrderStatus, not
                // paymentStatus: 1 reads as additional items unpaid, and 2 reads as paid. Other
                // values leave the label as it was.
                switch (_orderEntity.relationOrderStatus) {
                    case 1:
                        fra_horder_detail_pay_state.setText("附加项目未付款");
                        fra_horder_detail_pay_state.setSelected(false);
                        break;
                    case 2:
                        fra_horder_detail_pay_state.setText("已支付");
                        fra_horder_detail_pay_state.setSelected(true);
                        break;
                }
                fra_hhome_txt_remarks_lay.setVisibility(View.GONE);
                act_horder_detail_conduct_lay.setVisibility(View.VISIBLE);
                act_horder_detail_price_lay.setVisibility(View.GONE);
                act_horder_detail_assess_lay.setVisibility(View.GONE);
                act_horder_detail_harid_lay.setVisibility(View.GONE);
                act_horder_detail_order_cancel.setVisibility(View.GONE);
                act_horder_detail_order_complete.setText("订单完成");
                orderState = 1;
                fra_hhome_llayout_update_time1.setVisibility(View.GONE);
                // A disabled view delivers no clicks, so the reschedule handler cannot be reached
                // from this row while status is 2.
                fra_hhome_llayout_update_time.setEnabled(false);
                fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                break;
            case 3:
                fra_horder_detail_pay_state.setText(OrderEntity.getPaymentStatusStr(_orderEntity.paymentStatus));
                switch (_orderEntity.paymentStatus) {
                    case 1:
                        fra_horder_detail_pay_state.setSelected(false);
                        break;
                    case 2:
                        fra_horder_detail_pay_state.setSelected(true);
                        break;
                    case 3:
                        fra_horder_detail_pay_state.setSelected(false);
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                    case 4:
                        fra_horder_detail_pay_state.setSelected(false);
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                }

                act_horder_detail_conduct_lay.setVisibility(View.GONE);
                act_horder_detail_price_lay.setVisibility(View.VISIBLE);
                // Status 3 is the only case that shows the evaluation layout. The price layout
                // stays visible and the bottom bar is always hidden.
                act_horder_detail_assess_lay.setVisibility(View.VISIBLE);
                act_horder_detail_harid_lay.setVisibility(View.GONE);
                fra_hhome_txt_remarks_lay.setVisibility(View.GONE);
                act_horder_detail_order_bottom.setVisibility(View.GONE);
                fra_hhome_llayout_update_time1.setVisibility(View.GONE);
                fra_hhome_llayout_update_time.setEnabled(false);
                fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                break;
            case 4:
                fra_horder_detail_pay_state.setText(OrderEntity.getPaymentStatusStr(_orderEntity.paymentStatus));
                switch (_orderEntity.paymentStatus) {
                    case 1:
                        fra_horder_detail_pay_state.setSelected(false);
                        break;
                    case 2:
                        fra_horder_detail_pay_state.setSelected(true);
                        break;
                    case 3:
                        fra_horder_detail_pay_state.setSelected(false);
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                    case 4:
                        fra_horder_detail_pay_state.setSelected(false);
                        act_horder_detail_order_bottom.setVisibility(View.GONE);
                        break;
                }

                // Status 4 shows the product card area, hides the additional-item rows, and uses
                // the remarks line to show ut formatted to minutes. The payment label and the
                // bottom bar are hidden.
                act_horder_detail_add_lay.setVisibility(View.VISIBLE);
                act_horder_detail_conduct_add_new.setVisibility(View.GONE);

                act_horder_detail_conduct_lay.setVisibility(View.GONE);
                act_horder_detail_price_lay.setVisibility(View.GONE);
                act_horder_detail_assess_lay.setVisibility(View.GONE);
                act_horder_detail_harid_lay.setVisibility(View.GONE);
                act_horder_detail_order_cancel.setVisibility(View.GONE);
                fra_hhome_txt_remarks_lay.setVisibility(View.VISIBLE);
                fra_hhome_txt_remarks.setText(DateUtils.getDateStr(_orderEntity.ut, DateUtils.FORMATOR_YMDHM));

                fra_hhome_llayout_update_time1.setVisibility(View.GONE);
                fra_hhome_llayout_update_time.setEnabled(false);
                fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                fra_horder_detail_pay_state.setVisibility(View.GONE);
                act_horder_detail_order_bottom.setVisibility(View.GONE);
                break;
        }

        // With status 1, evaluation must be non-null, because its star and content are read
        // directly.
        switch (_orderEntity.evaluationStatus) {
            case EvaluationStatu_no:
                act_horder_detail_conduct_assess_ratingBar.setRating(0f);
                act_horder_detail_conduct_assess_content.setText("--");
                break;
            case EvaluationStatu:
                act_horder_detail_conduct_assess_ratingBar.setRating(_orderEntity.evaluation.star);
                act_horder_detail_conduct_assess_content.setText(_orderEntity.evaluation.content);
                break;
        }

        //下单时间
        if ( !CheckUtil.isEmpty(_orderEntity.orderDay) ) {
            fra_hhome_txt_time.setText("下单时间：" + DateUtils.getDateStr(_orderEntity.ct, DateUtils.FORMATOR_YMDHM));
        }
        //订单ID
        if ( !CheckUtil.isEmpty(_orderEntity.id) ) {
            fra_hhome_txt_order_id.setText("订单：" + _orderEntity.id);
        }
        if ( !CheckUtil.isEmpty(_orderEntity.totalPrice) ) {
            // numPraceToString turns the numeric price into the displayed amount after the
            // currency sign. The same total also fills the in-progress total below.
            act_horder_detail_price.setText("￥" + SalonLoading.getInstance().numPraceToString(_orderEntity.totalPrice));
        }

        if (!CheckUtil.isEmpty(_orderEntity) && !CheckUtil.isEmpty(_orderEntity.customer) && !CheckUtil.isEmpty(_orderEntity.customer.icon)) {
            // The customer's avatar is requested at 300x300 with a default drawable. It loads only
            // when an icon exists; otherwise the view keeps whatever it showed before.
            ImageLoading.getInstance().downLoadImage(fra_hhome_img_user_header, SalonLoading.getImageUrl(_orderEntity.customer.icon, 300, 300), R.drawable.cus_my_img_default, 300);
        }
        // The name and phone of whoever placed the order take priority over the customer's profile
        // values. The phone text set here is what doCall dials.
        if ( !CheckUtil.isEmpty(_orderEntity.orderMan) ) {
            fra_hhome_txt_user_nick.setText(_orderEntity.orderMan);
        } else if ( !CheckUtil.isEmpty(_orderEntity.customer) ) {
            fra_hhome_txt_user_nick.setText(_orderEntity.customer.name);
        }
        if ( !CheckUtil.isEmpty(_orderEntity.orderManMobile) ) {
            fra_hhome_txt_phone_number.setText(_orderEntity.orderManMobile);
        } else if ( !CheckUtil.isEmpty(_orderEntity.customer) ) {
            fra_hhome_txt_phone_number.setText(_orderEntity.customer.mobile);
        }
        if (!CheckUtil.isEmpty(_orderEntity.orderStartTime)) {
            // The date comes from orderStartTime and the clock time from the first entry of
            // orderTime, so orderTime must have at least one element whenever orderStartTime is
            // set.
            fra_hhome_txt_service_time.setText(DateUtils.getDateStr(_orderEntity.orderStartTime, DateUtils.FORMATOR_YMD_1) + " " + SalonLoading.getInstance().integerToStrTime(orderEntity.orderTime.get(0)));
        }
        if (!CheckUtil.isEmpty(_orderEntity.serviceTime)) {
            // The duration is shown as serviceTime followed by an hours suffix. serviceTime is
            // also the value the time picker requires to be above zero.
            fra_hhome_txt_service_duration.setText(_orderEntity.serviceTime + "小时");
        }
        if ( !CheckUtil.isEmpty(_orderEntity.totalPrice) ) {
            act_horder_detail_conduct_total_price.setText("￥" + SalonLoading.getInstance().numPraceToString(_orderEntity.totalPrice));
        }
        // With no wash assistant, or one with an empty name, the str_null placeholder is shown.
        // The dye assistant below follows the same rule.
        if ( !CheckUtil.isEmpty(orderEntity.washAssistant) ) {
            if ( !CheckUtil.isEmpty(orderEntity.washAssistant.name) ) {
                //设置洗发效果师
                fra_hhome_txt_wash_worker.setText(orderEntity.washAssistant.name);
            } else {
                fra_hhome_txt_wash_worker.setText(getResources().getString(R.string.str_null));
            }
        } else {
            fra_hhome_txt_wash_worker.setText(getResources().getString(R.string.str_null));
        }
        if ( !CheckUtil.isEmpty(orderEntity.dyeAssistant) ) {
            if ( !CheckUtil.isEmpty( orderEntity.dyeAssistant.name ) ) {
                fra_hhome_txt_assistant.setText(orderEntity.dyeAssistant.name);
            } else {
                fra_hhome_txt_assistant.setText(getResources().getString(R.string.str_null));
            }
        } else {
            fra_hhome_txt_assistant.setText(getResources().getString(R.string.str_null));
        }

        // The product area is cleared first, so repeated setData calls, for example after each
        // refetch, do not stack duplicate cards.
        act_horder_detail_add_lay.removeAllViews();
        switch (_orderEntity.productType) {
            case Project:

                View viewPro = View.inflate(this, R.layout.act_horder_detail_item, null);
                LinearLayout fra_hhome_llayout_modeling = (LinearLayout) viewPro.findViewById(R.id.fra_hhome_llayout_modeling);
                ImageView fra_hhome_img_user_modeling = (ImageView) viewPro.findViewById(R.id.fra_hhome_img_user_modeling);
                TextView fra_hhome_txt_modeling_name = (TextView) viewPro.findViewById(R.id.fra_hhome_txt_modeling_name);
                //price
                TextView fra_hhome_txt_price = (TextView) viewPro.findViewById(R.id.fra_hhome_txt_price);

                // Inflated views are scaled by Salon.screenWidthScale so their sizes match the
                // rest of the scaled layout.
                RelayoutViewTool.relayoutViewWithScale(viewPro, Salon.screenWidthScale);

                // Project orders show a single product: its image, its name and the order price.
                // Tapping the card opens that product through doModeling.
                ImageLoading.getInstance().downLoadImage(
                        fra_hhome_img_user_modeling,
                        SalonLoading.getImageUrl(_orderEntity.product.img, 300, 300),
                        R.drawable.default_page_img,
                        300
                );

                fra_hhome_txt_modeling_name.setText(_orderEntity.product.name);
                fra_hhome_txt_price.setText("￥" + SalonLoading.getInstance().numPraceToString(_orderEntity.price));
                fra_hhome_llayout_modeling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doModeling();
                    }
                });
                act_horder_detail_add_lay.addView(viewPro);


                break;

            case Items:

                View viewItem = View.inflate(this, R.layout.act_horder_detail_item, null);
                LinearLayout layout = (LinearLayout) viewItem.findViewById(R.id.fra_hhome_llayout_modeling);
                ImageView itemImgModeling = (ImageView) viewItem.findViewById(R.id.fra_hhome_img_user_modeling);
                TextView itemTxtModelingName = (TextView) viewItem.findViewById(R.id.fra_hhome_txt_modeling_name);
                //price
                TextView itemTxtPrice = (TextView) viewItem.findViewById(R.id.fra_hhome_txt_price);
                RelayoutViewTool.relayoutViewWithScale(viewItem, Salon.screenWidthScale);
                itemTxtPrice.setText("￥" + SalonLoading.getInstance().numPraceToString(_orderEntity.price));
                act_horder_detail_add_lay.addView(viewItem);

                // Item names are joined with " , ", so items named Cut, Dye and Wash read "Cut ,
                // Dye , Wash". Text and image are set on every pass, so the final text is the full
                // list and the image shown is the last item's icon.
                String addAllName = "";
                for (int i = 0; i < _orderEntity.items.size(); i++) {
                    if (i == _orderEntity.items.size() - 1) {
                        addAllName = addAllName + _orderEntity.items.get(i).name;
                    } else {
                        addAllName = addAllName + _orderEntity.items.get(i).name + " , ";
                    }

                    itemTxtModelingName.setText(addAllName);

                    ImageLoading.getInstance().downLoadImage(
                            itemImgModeling,
                            SalonLoading.getImageUrl(
                                    _orderEntity.items.get(i).icon,
                                    300,
                                    300
                            ),
                            R.drawable.default_page_img,
                            300
                    );
                }

                break;
        }

        // The rows are cleared before rebuilding, like the product area, so a refetch replaces the
        // rows instead of adding to them.
        act_horder_detail_conduct_add_new.removeAllViews();
        if ( !CheckUtil.isEmpty(_orderEntity.additionalOrders) ) {
            // The running sum is written on every pass, so the label ends with the full total.
            // Additional prices 30.0 and 20.0 show 30 after the first row and 50 after the second.
            double addPrice = 0.0d;
            for (int a = 0; a < _orderEntity.additionalOrders.size(); a++) {
                addPrice += _orderEntity.additionalOrders.get(a).price;
                act_horder_detail_conduct_add_price.setText("￥" + SalonLoading.getInstance().numPraceToString(addPrice));
                View viewNew = View.inflate(this, R.layout.act_horder_detail_conduct_new, null);
                viewNew.findViewById(R.id.conduct_new_view);
                RelativeLayout act_hdcn_rlayout_item = (RelativeLayout) viewNew.findViewById(R.id.act_hdcn_rlayout_item);
                ImageView act_horder_detail_conduct_new_cancel = (ImageView) viewNew.findViewById(R.id.act_horder_detail_conduct_new_cancel);
                // These fields are pointed at this row's views before the row's price and names
                // are written, so each row gets its own values.
                act_horder_detail_conduct_price = (TextView) viewNew.findViewById(R.id.act_horder_detail_conduct_price);
                act_horder_detail_add_name = (TextView) viewNew.findViewById(R.id.act_horder_detail_add_name);
                RelayoutViewTool.relayoutViewWithScale(viewNew, Salon.screenWidthScale);
                act_horder_detail_conduct_price.setText("￥" + SalonLoading.getInstance().numPraceToString(_orderEntity.additionalOrders.get(a).price));
                // A final copy per row lets the click listener below delete the additional order
                // that belongs to this row.
                final OrderEntity tempEntity = _orderEntity.additionalOrders.get(a);
                act_hdcn_rlayout_item.setTag(a);
                // Only unpaid rows are enabled and show the cancel icon. Paid rows are disabled,
                // and a disabled view delivers no clicks, so paid additional orders cannot be
                // deleted here.
                if (tempEntity.paymentStatus == PAYMENT_NO) { //未支付
                    act_hdcn_rlayout_item.setEnabled(true);
                    act_horder_detail_conduct_new_cancel.setVisibility(View.VISIBLE);
                } else {
                    act_hdcn_rlayout_item.setEnabled(false);
                    act_horder_detail_conduct_new_cancel.setVisibility(View.GONE);
                }
                act_hdcn_rlayout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion asks for confirmation first. Only the confirm button calls
                        // cancelAppendItem; cancel does nothing.
                        DialogUtil.getInstance().showCommonDialog(HOrderDetailActivity.this, new DialogInfoEntity("系统提示", "确定删除此条新增项目？", "取消", "确定"), new DialogUtil.CommonDialogListener() {
                            @Override
                            public void clickCancel() {

                            }

                            @Override
                            public void clickConfirm() {
                                //删除新增项目
                                cancelAppendItem(tempEntity);
                            }
                        });
                    }
                });
                act_horder_detail_conduct_add_new.addView(viewNew);


                // This row's item names are joined with " , " in the same way as the main card,
                // and the text ends as the full list for this additional order.
                String addAllItemName = "";
                for (int i = 0; i < _orderEntity.additionalOrders.get(a).items.size(); i++) {
                    if (i == _orderEntity.additionalOrders.get(a).items.size() - 1) {
                        addAllItemName = addAllItemName + _orderEntity.additionalOrders.get(a).items.get(i).name;
                    } else {
                        addAllItemName = addAllItemName + _orderEntity.additionalOrders.get(a).items.get(i).name + " , ";
                    }

                    act_horder_detail_add_name.setText(addAllItemName);

                }

            }
        } else {
            // With no additional orders the added-price label shows zero, and the rows area stays
            // empty after the clear above.
            act_horder_detail_conduct_add_price.setText("￥0");
        }

    }

    /**
     * 删除新增项目
     */
    private void cancelAppendItem(OrderEntity itemEntity) {
        // Deletes an additional order by sending its own id to the same cancel call used for the
        // whole order. On 200 the parent order is refetched by orderEntity.id, so the rows and
        // added total are rebuilt from the server. An exception is only logged, and any other code
        // shows a failure toast.
        SalonLoading.getInstance().orderCancel_hp(HOrderDetailActivity.this, itemEntity.id, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if ( !CheckUtil.isEmpty(e) ) {
                    Lg.e("error", e.toString());
                } else {
                    if ( code == 200 ) {
                        ToastUtil.toast("删除新增项目成功！");
                        getData(orderEntity.id);
                    } else {
                        ToastUtil.toast("删除新增项目失败，请稍后重试！");
                    }
                }
            }
        });
    }
}

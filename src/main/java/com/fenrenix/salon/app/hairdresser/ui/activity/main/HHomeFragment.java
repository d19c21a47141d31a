/*
 * Shows the hairdresser's most recent order and a notice badge in the header of a pull-to-refresh
 * list, and lets the hairdresser act on that order. initWidget inflates the header and finds every
 * widget, addListener routes their clicks to onClick, and initData fetches the recent order and
 * the notice count. Each successful order fetch replaces the shared orderEntity, and setData
 * redraws the header from it, branching on status 1 (waiting) and status 2 (in service). Start,
 * complete, cancel, reschedule, add-item and assistant actions all read orderEntity, and on
 * success most of them refetch through getData(true). Child screens opened with the request codes
 * come back through onActivityResult, which decides whether to refetch.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.entity.HairdresserCalendarEntity;
import com.fenrenix.salon.app.back_customer.entity.HourEntity;
import com.fenrenix.salon.app.back_customer.entity.TimeEntity;
import com.fenrenix.salon.app.back_customer.ui.adapter.CityChooseAdapter;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.back_customer.util.TimePickDialogUtil;
import com.fenrenix.salon.app.base.BaseFragment;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.AssistantEntity;
import com.fenrenix.salon.app.hairdresser.entity.ItemEntity;
import com.fenrenix.salon.app.hairdresser.entity.MsgInfoEntity;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.AddItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.home.ChooseItemActivity;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.WorksDetailsActivity2;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;
import com.fenrenix.salon.app.util.MobileUtils;
import com.evraria.salon.hairdresser.activity.NoticeListActivity;
import com.evraria.salon.model.NoticeCountModel;
import com.evraria.salon.util.Collection2Utils;
import com.evraria.salon.util.ModelParser;
import com.evraria.salon.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function:首页Fragment
 */
public class HHomeFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Passed when AddItemActivity is opened. onActivityResult refetches the order for this code
     * only when the returned "pass_data_result" extra equals 200.
     */
    public static final int REQUEST_CODE_ADD_ITEM = 1000;
    /**
     * Both the wash-worker chooser and the assistant chooser use this code, so onActivityResult
     * handles both with one branch.
     */
    public static final int REQUEST_CODE_SET_ASSISTANT = 1001;// 选择工作人员请求码
    public static final int REQUEST_CODE_NOTICE_LIST = 1002;// 公告列表请求码
    /**
     * Preference key for the highest notice count seen so far. initNoticeView compares the server
     * count against it and raises it when the server count is larger.
     */
    public static final String NOTICE_NUM="notice_num";
    /**
     * Hosts the header view, which holds every order widget. The list rows come from the adapter
     * set in initWidget.
     */
    private XListView fra_hhome_xlv;
    private ImageView fra_hhome_img_header;
    private TextView fra_hhome_txt_nick;
    private View fra_hhome_v_level;
    private TextView fra_hhome_txt_level;
    private TextView fra_hhome_txt_state;
    private TextView fra_hhome_txt_time;
    private TextView fra_hhome_txt_order_id;
    private LinearLayout fra_hhome_llayout_user;
    private ImageView fra_hhome_img_user_header;
    private TextView fra_hhome_txt_user_nick;
    private TextView fra_hhome_txt_user_pay_state;
    private TextView fra_hhome_txt_phone_number;
    private View fra_hhome_v_call;
    private LinearLayout fra_hhome_llayout_add_item;
    private TextView fra_hhome_txt_service_time;
    private LinearLayout fra_hhome_llayout_update_time;
    private LinearLayout fra_hhome_llayout_time;
    private TextView fra_hhome_txt_service_duration;
    private LinearLayout fra_hhome_llayout_state_wait;
    private TextView fra_hhome_txt_wash_worker;
    private LinearLayout fra_hhome_llayout_choose_wash_worker;
    private TextView fra_hhome_txt_assistant;
    private LinearLayout fra_hhome_llayout_choose_assistant;
    private TextView fra_hhome_txt_order_cancel;
    private TextView fra_hhome_txt_order_state;
    private LinearLayout fra_hhome_llayout_bottom;
    /**
     * Container that setItemData clears and refills with one row for the order's product or its
     * items.
     */
    private LinearLayout act_horder_detail_add_lay;
    /**
     * Container for one row per additional order. setItemData clears and rebuilds it on every
     * redraw.
     */
    private LinearLayout act_horder_detail_conduct_add_new;
    /**
     * Shows the running sum of additional-order prices, or "￥0" when there are none.
     */
    private TextView act_horder_detail_conduct_add_price;
    private TextView act_horder_detail_conduct_total_price;
    /**
     * Reassigned for each additional-order row built in setItemData, so after the loop it points
     * at the last row's price view.
     */
    private TextView act_horder_detail_conduct_price;
    /**
     * Reassigned per additional-order row like the price view above. The joined item names are
     * written through it while that row is being built.
     */
    private TextView act_horder_detail_add_name;
    private LinearLayout ll_hhfragment_notice;
    private View fra_hhome_v_line;
    private TextView hairdresser_notice_tag;


    /**
     * Latest order parsed from the server. It stays null until the first successful fetch, and
     * each later successful fetch replaces it. doOrderCancel also changes its status locally.
     * Every action method checks it for emptiness before use.
     */
    private OrderEntity orderEntity;
    /**
     * Inflated separately in initWidget and added as the list header. setData looks up the two
     * alternative header layouts through it.
     */
    private View headerView;
    private ItemEntity seletedItem;
    private AssistantEntity selectedAssistant;// 美发师选择的美发助理
    private AssistantEntity selectedWashWorker;// 美发师选择的洗发助理
    /**
     * Reassigned by every getInstance call, so it refers to the most recently created fragment.
     */
    public static HHomeFragment instance;

    /**
     * Builds a new fragment on every call and records it in the static instance field before
     * returning it.
     */
    public static HHomeFragment getInstance() {
        instance = new HHomeFragment();
        return instance;
    }

    /**
     * @function 创建view视图
     */
    public View onCreateView() {
        // Only the root layout holding the XListView is inflated here. The order widgets come from
        // the header layout inflated in initWidget.
        return View.inflate(context, R.layout.fra_hhome, null);
    }

    public void onResume() {
        super.onResume();

        // Paired with the onPageEnd call in onPause under the same page name, so the page is
        // tracked from resume to pause.
        MobclickAgent.onPageStart("HHomeFragment"); //统计页面
    }

    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("HHomeFragment");
    }

    /**
     * @function 初始化头部
     */
    public void initHeader(View view) {
        // Title setup is delegated to showTitle on the root view; the header view is built
        // afterwards in initWidget.
        showTitle(view);
    }

    /**
     * @function 初始化视图
     */
    @Override
    public void initWidget(View view) {
        initHeader(view);

        // The header is inflated separately and added as a list header, so all order widgets live
        // in headerView rather than the root view.
        headerView = View.inflate(context, R.layout.fra_hhome_header, null);
        // Sizes inside the header are rescaled by the screen-width factor before any child view is
        // looked up.
        RelayoutViewTool.relayoutViewWithScale(headerView, Salon.screenWidthScale);

        // The list is the only widget taken from the root view. Every other lookup below searches
        // headerView.
        fra_hhome_xlv = (XListView) view.findViewById(R.id.fra_hhome_xlv);
        fra_hhome_img_header = (ImageView) headerView.findViewById(R.id.fra_hhome_img_header);
        fra_hhome_txt_nick = (TextView) headerView.findViewById(R.id.fra_hhome_txt_nick);
        fra_hhome_v_level = headerView.findViewById(R.id.fra_hhome_v_level);
        fra_hhome_txt_level = (TextView) headerView.findViewById(R.id.fra_hhome_txt_level);
        fra_hhome_txt_state = (TextView) headerView.findViewById(R.id.fra_hhome_txt_state);
        fra_hhome_txt_time = (TextView) headerView.findViewById(R.id.fra_hhome_txt_time);
        fra_hhome_txt_order_id = (TextView) headerView.findViewById(R.id.fra_hhome_txt_order_id);
        fra_hhome_llayout_user = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_user);
        fra_hhome_img_user_header = (ImageView) headerView.findViewById(R.id.fra_hhome_img_user_header);
        fra_hhome_txt_user_nick = (TextView) headerView.findViewById(R.id.fra_hhome_txt_user_nick);
        fra_hhome_txt_user_pay_state = (TextView) headerView.findViewById(R.id.fra_hhome_txt_user_pay_state);
        fra_hhome_txt_phone_number = (TextView) headerView.findViewById(R.id.fra_hhome_txt_phone_number);
        fra_hhome_v_call = headerView.findViewById(R.id.fra_hhome_v_call);
        fra_hhome_llayout_add_item = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_add_item);
        fra_hhome_txt_service_time = (TextView) headerView.findViewById(R.id.fra_hhome_txt_service_time);
        fra_hhome_llayout_update_time = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_update_time);
        fra_hhome_llayout_time = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_time);
        fra_hhome_txt_service_duration = (TextView) headerView.findViewById(R.id.fra_hhome_txt_service_duration);
        fra_hhome_llayout_state_wait = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_state_wait);
        fra_hhome_txt_wash_worker = (TextView) headerView.findViewById(R.id.fra_hhome_txt_wash_worker);
        fra_hhome_llayout_choose_wash_worker = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_choose_wash_worker);
        fra_hhome_txt_assistant = (TextView) headerView.findViewById(R.id.fra_hhome_txt_assistant);
        fra_hhome_llayout_choose_assistant = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_choose_assistant);
        fra_hhome_txt_order_cancel = (TextView) headerView.findViewById(R.id.fra_hhome_txt_order_cancel);
        fra_hhome_txt_order_state = (TextView) headerView.findViewById(R.id.fra_hhome_txt_order_state);
        fra_hhome_llayout_bottom = (LinearLayout) headerView.findViewById(R.id.fra_hhome_llayout_bottom);
        act_horder_detail_add_lay = (LinearLayout) headerView.findViewById(R.id.act_horder_detail_add_lay);
        act_horder_detail_conduct_add_new = (LinearLayout) headerView.findViewById(R.id.act_horder_detail_conduct_add_new);
        act_horder_detail_conduct_add_price = (TextView) headerView.findViewById(R.id.act_horder_detail_conduct_add_price);
        act_horder_detail_conduct_total_price = (TextView) headerView.findViewById(R.id.act_horder_detail_conduct_total_price);
        hairdresser_notice_tag=(TextView)headerView.findViewById(R.id.hairdresser_notice_tag);
        fra_hhome_v_line=headerView.findViewById(R.id.fra_hhome_v_line);
        ll_hhfragment_notice=(LinearLayout)headerView.findViewById(R.id.ll_hhfragment_notice);

        // The header is added before the adapter is set, because ListView on older Android
        // versions rejects addHeaderView after setAdapter.
        fra_hhome_xlv.addHeaderView(headerView);
        // The adapter supplies the rows below the header, while the order display lives entirely
        // in the header.
        fra_hhome_xlv.setAdapter(new CityChooseAdapter(context));
    }

    /**
     * @function xml点击事件监听
     */
    @Override
    public void addListener() {
        // Every listener registered here is this fragment, so each click ends up in the onClick
        // switch on the view id.
        fra_hhome_llayout_user.setOnClickListener(this);
        fra_hhome_llayout_add_item.setOnClickListener(this);
        fra_hhome_llayout_update_time.setOnClickListener(this);
        fra_hhome_llayout_choose_wash_worker.setOnClickListener(this);
        fra_hhome_llayout_choose_assistant.setOnClickListener(this);
        fra_hhome_txt_order_cancel.setOnClickListener(this);
        fra_hhome_txt_order_state.setOnClickListener(this);
        ll_hhfragment_notice.setOnClickListener(this);

        // A pull refreshes both the order and the notice badge, passing false as the show flag to
        // getData just as initData does.
        fra_hhome_xlv.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(false);
                getNoticeData();
            }
        });

        // The footer is hidden because the list only refreshes by pulling; no further pages are
        // loaded.
        fra_hhome_xlv.showOrHideFooter(false);
    }

    /**
     * @function 初始化数据
     */
    @Override
    public void initData() {
        // User actions later call getData(true), while initial load and pull-to-refresh pass
        // false.
        getData(false); // 获取最近订单数据
        getNoticeData();// 获取公告数据
    }

    /**
     * @function 获取最近的订单数据
     */
    private void getData(boolean isShowBar) {
        // The refresh indicator is stopped as soon as the request is sent, not when the response
        // arrives.
        fra_hhome_xlv.stopRefresh();

        // The show flag goes straight to recent_hp. The callback reports a status code, the body
        // and any exception.
        SalonLoading.getInstance().recent_hp(context,isShowBar, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                // Only a 200 response with a non-empty body replaces orderEntity and redraws. An
                // empty body keeps the previous order on screen, and other codes only log an
                // exception if there is one.
                if (code == 200) {
                    if (CheckUtil.isEmpty(result)) {
                        return;
                    }
                    // If parsing yields an empty result, setData still runs and takes its branch
                    // for a missing order, which skips every field update.
                    orderEntity = OrderEntity.getRecent(result);
                    setData();

                } else if (!CheckUtil.isEmpty(e)) {
                    Lg.e(e.toString());
                }
            }
        });
    }

    /**
     * 从服务器获取公告数据
     */
    private void getNoticeData() {
        // The hairdresser id is read from the "get_hairdresser" preference, with an empty default,
        // and sent with the notice-count request.
        final String hairdresserId = PreferencesUtil.getPreferences("get_hairdresser", "");
        SalonLoading.getInstance().get_hairdresser_notice(getActivity(), false, hairdresserId, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                // The body is parsed before the code is checked because both branches use the
                // model: a 200 draws the badge, and any other code toasts the model's message.
                final NoticeCountModel noticeCountModel = ModelParser.parseModel(result, NoticeCountModel.class);
                if (code == 200) {
                    initNoticeView(noticeCountModel);
                } else {
                    ToastUtil.toast(noticeCountModel.getMsg());
                }
                initNoticeView(noticeCountModel);
            }
        });
    }

    /**
     * Picks one of three badge texts from the server count, the locally stored high-water count
     * and the number of read notice ids. Examples: server 0 and local 0 gives no-messages. Server
     * 5, local 5 and 5 read ids gives the plain view text. Server 6 with local 5 gives the
     * highlighted new-message text.
     */
    private void initNoticeView(NoticeCountModel noticeCountModel) {
        // Defaults to 0 when nothing is stored yet, so the first non-zero server count always
        // counts as new.
        int localNoticeNum = PreferencesUtils.getInt(getActivity(), NOTICE_NUM, 0);
        int netNoticeNum = noticeCountModel.getCount();
        int readedNoticeNum = 0;
        // Read notice ids are stored as one comma-separated string under "readednoticeid". Their
        // count, not their values, feeds the comparison below.
        List<String> noticeIds = Collection2Utils.toArrayList(PreferencesUtils.getString(getActivity(), "readednoticeid", ""), ",");
        if (!CheckUtil.isEmpty(noticeIds)) {
            readedNoticeNum = noticeIds.size();
        }

        if (netNoticeNum == 0 && localNoticeNum == 0) {
            hairdresser_notice_tag.setText("暂无消息");
            hairdresser_notice_tag.setTextColor(Color.parseColor("#4a4a4a"));
        } else if (netNoticeNum <= localNoticeNum && netNoticeNum <= readedNoticeNum) {
            hairdresser_notice_tag.setText("查看");
            hairdresser_notice_tag.setTextColor(Color.parseColor("#4a4a4a"));
        } else {
            hairdresser_notice_tag.setText("有新消息");
            hairdresser_notice_tag.setTextColor(Color.parseColor("#ff234f"));
        }
        // 有新的公告，保存
        if (netNoticeNum > localNoticeNum) {
            PreferencesUtils.putInt(getActivity(), NOTICE_NUM, netNoticeNum);
        }
    }

    /**
     * @function 设置订单详情数据
     */
    private void setData() {
        //判断是否为忙状态订单
        if(!CheckUtil.isEmpty(orderEntity)&&orderEntity.blankOrderFlag==0){
            // When blankOrderFlag is 0 the notify layout replaces the order layout and no order
            // field is updated.
            headerView.findViewById(R.id.fra_hhome_header_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.fra_hhome_header_layout_notify).setVisibility(View.VISIBLE);
        }else{
        // The order layout is also shown when orderEntity is null. In that case the check below
        // skips every update, so the header keeps whatever it showed before.
        headerView.findViewById(R.id.fra_hhome_header_layout).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.fra_hhome_header_layout_notify).setVisibility(View.GONE);
        //其他状态订单
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Each field below is written only when its value is non-empty. A missing value leaves
            // the text from the previously drawn order in place.
            if (!CheckUtil.isEmpty(orderEntity.hairdresser)) {
                if (!CheckUtil.isEmpty(orderEntity.hairdresser.icon)) {
                    // The avatar is requested at 100x100, with the default hairdresser image as
                    // placeholder.
                    ImageLoading.getInstance().downLoadImage(fra_hhome_img_header, SalonLoading.getImageUrl(orderEntity.hairdresser.icon, 100, 100)
                            , R.drawable.hair_my_img_default, 100, true);
                }

                if (!CheckUtil.isEmpty(orderEntity.hairdresser.name)) {
                    fra_hhome_txt_nick.setText(orderEntity.hairdresser.name);
                }

                if (!CheckUtil.isEmpty(orderEntity.hairdresser.grade)) {
                    // The grade is mapped to a background drawable and the level to a label, both
                    // through BespeakHairdresserEntity.
                    fra_hhome_v_level.setBackgroundResource(BespeakHairdresserEntity.getHairdresserGrade(orderEntity.hairdresser.grade));
                }

                if (!CheckUtil.isEmpty(orderEntity.hairdresser.level)) {
                    fra_hhome_txt_level.setText(BespeakHairdresserEntity.getHairdresserLevel(orderEntity.hairdresser.level));
                }
            }

            if (!CheckUtil.isEmpty(orderEntity.ct)) {
                // The creation time is shown as year-month-day hour-minute after the "下单时间："
                // prefix.
                fra_hhome_txt_time.setText("下单时间：" + DateUtils.getDateStr(orderEntity.ct, DateUtils.FORMATOR_YMDHM));
            }

            if (!CheckUtil.isEmpty(orderEntity.id)) {
                fra_hhome_txt_order_id.setText("订单：" + orderEntity.id);//订单编号
            }

            // The customer's name, avatar and phone are refreshed only when the order has an
            // orderMan value.
            if (!CheckUtil.isEmpty(orderEntity.orderMan)) {
                if (!CheckUtil.isEmpty(orderEntity.orderMan)) {
                    fra_hhome_txt_user_nick.setText(orderEntity.orderMan);//顾客名称
                } else {
                    if (!CheckUtil.isEmpty(orderEntity.orderMan)) {
                        fra_hhome_txt_user_nick.setText(orderEntity.orderMan);
                    }
                }
                // 顾客头像
                if (!CheckUtil.isEmpty(orderEntity.customer.icon)) {
                    ImageLoading.getInstance().downLoadImage(fra_hhome_img_user_header, SalonLoading.getImageUrl(orderEntity.customer.icon, 100, 100)
                            , R.drawable.cus_my_img_default, 100, true);
                }

                if (!CheckUtil.isEmpty(orderEntity.orderManMobile)) {
                    fra_hhome_txt_phone_number.setText(orderEntity.orderManMobile);
                }
            }

            // The service time shown here is the order's start time, in the same format as the
            // creation time.
            if (!CheckUtil.isEmpty(orderEntity.orderStartTime)) {
                fra_hhome_txt_service_time.setText(DateUtils.getDateStr(orderEntity.orderStartTime, DateUtils.FORMATOR_YMDHM));
            }

            if (!CheckUtil.isEmpty(orderEntity.serviceTime)) {
                // serviceTime is shown with an hours suffix. popTimePickerDialog later requires
                // the same value to be positive.
                fra_hhome_txt_service_duration.setText(orderEntity.serviceTime + "小时");
            }

            if (!CheckUtil.isEmpty(orderEntity.totalPrice)) {

                // The total price is formatted through numPraceToString and prefixed with the yuan
                // sign.
                act_horder_detail_conduct_total_price.setText("￥" + SalonLoading.numPraceToString(orderEntity.totalPrice));
            }

            if (!CheckUtil.isEmpty(orderEntity)) {
                // Rebuilds the product or item row and the additional-order rows from this order.
                setItemData(orderEntity);
            }
            // The time row itself is never clickable. Rescheduling goes through the update-time
            // row, which the status branches enable or disable.
            fra_hhome_llayout_time.setClickable(false);

            // Status 1 (waiting): add-item is hidden, cancel is shown, and the action button gets
            // the start label, which onClick routes to checkOrderPaymentState.
            if (orderEntity.status == 1) {
                fra_hhome_txt_state.setText(OrderEntity.getStatusStr(orderEntity.status));
                fra_hhome_txt_state.setTextColor(context.getResources().getColor(R.color.fra_hhome_txt_wait_font));
                fra_hhome_llayout_add_item.setVisibility(View.GONE);
                // Rescheduling is enabled only for payment status 1 or 2, matching the check
                // doUpdateTime repeats before it opens the calendar.
                if (orderEntity.paymentStatus == 2 ||
                        orderEntity.paymentStatus == 1) {
                    fra_hhome_llayout_update_time.setClickable(true);
                    fra_hhome_llayout_update_time.setBackgroundResource(R.drawable.common_click_list_bg);
                    fra_hhome_llayout_time.setVisibility(View.VISIBLE);
                } else {
                    fra_hhome_llayout_update_time.setClickable(false);
                    fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                    fra_hhome_llayout_time.setVisibility(View.GONE);
                }
                if (orderEntity.paymentStatus == 2 ||
                        orderEntity.paymentStatus == 1) {
                    fra_hhome_llayout_bottom.setVisibility(View.VISIBLE);
                }

                // The payment label is marked selected only for status 2 (paid), letting the
                // layout style paid and unpaid differently.
                if (!CheckUtil.isEmpty(orderEntity.paymentStatus)) {
                    fra_hhome_txt_user_pay_state.setText(OrderEntity.getPaymentStatusStr(orderEntity.paymentStatus));
                    if (orderEntity.paymentStatus == 2) {//订单已支付
                        fra_hhome_txt_user_pay_state.setSelected(true);
                    } else {
                        fra_hhome_txt_user_pay_state.setSelected(false);
                    }
                }
                fra_hhome_llayout_state_wait.setVisibility(View.GONE);
                fra_hhome_txt_order_cancel.setVisibility(View.VISIBLE);
                fra_hhome_txt_order_state.setText(R.string.fra_hhome_txt_order_start);
                fra_hhome_v_line.setVisibility(View.GONE);

            } else if (orderEntity.status == 2) {
                // relationOrderStatus 1 shows unpaid add-ons and 2 shows paid. Any other value
                // leaves the payment label as it was.
                switch (orderEntity.relationOrderStatus) {
                    case 1:
                        fra_hhome_txt_user_pay_state.setText("附加项目未付款");
                        fra_hhome_txt_user_pay_state.setSelected(false);
                        break;
                    case 2:
                        fra_hhome_txt_user_pay_state.setText("已支付");
                        fra_hhome_txt_user_pay_state.setSelected(true);
                        break;
                }
                fra_hhome_txt_state.setText(OrderEntity.getStatusStr(orderEntity.status));
                fra_hhome_txt_state.setTextColor(context.getResources().getColor(R.color.fra_hhome_txt_state_font));
                fra_hhome_llayout_add_item.setVisibility(View.VISIBLE);
                fra_hhome_llayout_update_time.setClickable(false);
                fra_hhome_llayout_update_time.setBackgroundResource(R.color.common_click_list_normal);
                fra_hhome_llayout_time.setVisibility(View.GONE);

                fra_hhome_llayout_state_wait.setVisibility(View.VISIBLE);

                // Shows the chosen wash assistant's name, or the str_null placeholder when there
                // is no assistant or no name.
                if (!CheckUtil.isEmpty(orderEntity.washAssistant)) {//查看是否有已选的洗浴师，如有，显示，否则为空
                    if (!CheckUtil.isEmpty(orderEntity.washAssistant.name)) {
                        fra_hhome_txt_wash_worker.setText(orderEntity.washAssistant.name);
                    } else {
                        fra_hhome_txt_wash_worker.setText(context.getResources().getString(R.string.str_null));
                    }
                } else {
                    fra_hhome_txt_wash_worker.setText(context.getResources().getString(R.string.str_null));
                }

                // Same rule for the dye assistant: its name if present, otherwise the str_null
                // placeholder.
                if (!CheckUtil.isEmpty(orderEntity.dyeAssistant)) {//查看是否有已选的助理，如有，显示，否则为空
                    if (!CheckUtil.isEmpty(orderEntity.dyeAssistant.name)) {
                        fra_hhome_txt_assistant.setText(orderEntity.dyeAssistant.name);
                    } else {
                        fra_hhome_txt_assistant.setText(context.getResources().getString(R.string.str_null));
                    }
                } else {
                    fra_hhome_txt_assistant.setText(context.getResources().getString(R.string.str_null));
                }

                fra_hhome_txt_order_cancel.setVisibility(View.GONE);

                // The bottom action bar is made visible only when the main order is paid.
                if (orderEntity.paymentStatus == 2) {
                    fra_hhome_llayout_bottom.setVisibility(View.VISIBLE);
                }
                // The action button now reads complete, and onClick routes status 2 to
                // doOrderComplete.
                fra_hhome_txt_order_state.setText(R.string.fra_hhome_txt_order_complete);
                fra_hhome_v_line.setVisibility(View.VISIBLE);

            } else {
                // Any other status hides the bottom bar, including status 4, which doOrderCancel
                // sets locally after a cancel.
                fra_hhome_llayout_bottom.setVisibility(View.GONE);
            }
        }}
    }

    /**
     * @function 设置订单数据
     */
    private void setItemData(final OrderEntity _orderEntity) {
        // Cleared first so that repeated calls to setData do not stack duplicate rows.
        act_horder_detail_add_lay.removeAllViews();

        // 按产品类型分别处理
        switch (_orderEntity.productType) {
            case 1:
                View viewPro = View.inflate(context, R.layout.act_horder_detail_item, null);
                LinearLayout fra_hhome_llayout_modeling = (LinearLayout) viewPro.findViewById(R.id.fra_hhome_llayout_modeling);
                ImageView fra_hhome_img_user_modeling = (ImageView) viewPro.findViewById(R.id.fra_hhome_img_user_modeling);
                TextView fra_hhome_txt_modeling_name = (TextView) viewPro.findViewById(R.id.fra_hhome_txt_modeling_name);
                TextView fra_hhome_txt_price = (TextView) viewPro.findViewById(R.id.fra_hhome_txt_price);
                RelayoutViewTool.relayoutViewWithScale(viewPro, Salon.screenWidthScale);
                // The product image is requested at 300x300, with the default page image as
                // placeholder.
                ImageLoading.getInstance().downLoadImage(fra_hhome_img_user_modeling, SalonLoading.getImageUrl(_orderEntity.product.img, 300, 300), R.drawable.default_page_img, 300);
                fra_hhome_txt_modeling_name.setText(_orderEntity.product.name);
                fra_hhome_txt_price.setText("￥" + SalonLoading.numPraceToString(_orderEntity.price));
                // Tapping the product row opens the works detail for orderEntity's product,
                // through the same doModeling used by onClick.
                fra_hhome_llayout_modeling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doModeling();
                    }
                });
                act_horder_detail_add_lay.addView(viewPro);
                break;
            case 2:
                View viewItem = View.inflate(context, R.layout.act_horder_detail_item, null);
                LinearLayout layout = (LinearLayout) viewItem.findViewById(R.id.fra_hhome_llayout_modeling);
                ImageView itemImgModeling = (ImageView) viewItem.findViewById(R.id.fra_hhome_img_user_modeling);
                TextView itemTxtModelingName = (TextView) viewItem.findViewById(R.id.fra_hhome_txt_modeling_name);
                TextView itemTxtPrice = (TextView) viewItem.findViewById(R.id.fra_hhome_txt_price);
                RelayoutViewTool.relayoutViewWithScale(viewItem, Salon.screenWidthScale);
                itemTxtPrice.setText("￥" + SalonLoading.numPraceToString(_orderEntity.price));
                act_horder_detail_add_lay.addView(viewItem);
                String addAllName = "";
                // Names are joined with " , " and the last name has no separator, so items A, B, C
                // give "A , B , C". The image is reloaded on every pass, so the last item's icon
                // is the one that stays. With no items, neither name nor image is set.
                for (int i = 0; i < _orderEntity.items.size(); i++) {
                    if (i == _orderEntity.items.size() - 1) {
                        addAllName = addAllName + _orderEntity.items.get(i).name;
                    } else {
                        addAllName = addAllName + _orderEntity.items.get(i).name + " , ";
                    }
                    ImageLoading.getInstance().downLoadImage(itemImgModeling, SalonLoading.getImageUrl(_orderEntity.items.get(i).icon, 300, 300), R.drawable.cus_my_img_default, 300);
                    itemTxtModelingName.setText(addAllName);
                }
                break;
        }

        //新增订单
        act_horder_detail_conduct_add_new.removeAllViews();

        // Running sum of add-on prices. The label is rewritten on each pass, so add-ons of 30 and
        // 20 show ￥30 and then ￥50.
        double addPrice = 0;
        //判断是否存在新增订单
        if (!CheckUtil.isEmpty(_orderEntity.additionalOrders)) {
            for (int additionalIndex = 0; additionalIndex < _orderEntity.additionalOrders.size(); additionalIndex++) {
                addPrice += _orderEntity.additionalOrders.get(additionalIndex).price;
                act_horder_detail_conduct_add_price.setText("￥" + SalonLoading.numPraceToString(addPrice));
                View viewNew = View.inflate(context, R.layout.act_horder_detail_conduct_new, null);
                viewNew.findViewById(R.id.conduct_new_view);
                RelativeLayout act_hdcn_rlayout_item = (RelativeLayout) viewNew.findViewById(R.id.act_hdcn_rlayout_item);
                ImageView act_horder_detail_conduct_new_cancel = (ImageView) viewNew.findViewById(R.id.act_horder_detail_conduct_new_cancel);
                // Taken from the row being built, so setting the name in the inner loop affects
                // only this row.
                act_horder_detail_conduct_price = (TextView) viewNew.findViewById(R.id.act_horder_detail_conduct_price);
                act_horder_detail_add_name = (TextView) viewNew.findViewById(R.id.act_horder_detail_add_name);
                RelayoutViewTool.relayoutViewWithScale(viewNew, Salon.screenWidthScale);
                act_horder_detail_conduct_price.setText("￥" + SalonLoading.numPraceToString(_orderEntity.additionalOrders.get(additionalIndex).price));
                // Captured as final so that each row's click handler cancels its own add-on. The
                // index tag set next is not read by that handler.
                final OrderEntity tempEntity = _orderEntity.additionalOrders.get(additionalIndex);
                act_hdcn_rlayout_item.setTag(additionalIndex);
                // Only unpaid add-ons (payment status 1) are enabled and show the cancel icon. A
                // disabled view delivers no click, so a paid row never opens the delete dialog.
                if (tempEntity.paymentStatus == 1) {
                    act_hdcn_rlayout_item.setEnabled(true);
                    act_horder_detail_conduct_new_cancel.setVisibility(View.VISIBLE);
                } else {
                    act_hdcn_rlayout_item.setEnabled(false);
                    act_horder_detail_conduct_new_cancel.setVisibility(View.GONE);
                }
                act_hdcn_rlayout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete only goes ahead on the confirm button, which calls
                        // cancelAppendItem with the captured add-on.
                        DialogUtil.getInstance().showCommonDialog(context, new DialogInfoEntity("系统提示", "确定删除此条新增项目？", "取消", "确定"), new DialogUtil.CommonDialogListener() {
                            @Override
                            public void clickCancel() {

                            }

                            @Override
                            public void clickConfirm() {
                                cancelAppendItem(tempEntity);
                            }
                        });
                    }
                });
                act_horder_detail_conduct_add_new.addView(viewNew);
                String addAllName = "";
                for (int i = 0; i < _orderEntity.additionalOrders.get(additionalIndex).items.size(); i++) {
                    if (i == _orderEntity.additionalOrders.get(additionalIndex).items.size() - 1) {
                        addAllName = addAllName + _orderEntity.additionalOrders.get(additionalIndex).items.get(i).name;
                    } else {
                        addAllName = addAllName + _orderEntity.additionalOrders.get(additionalIndex).items.get(i).name + " , ";
                    }
                    act_horder_detail_add_name.setText(addAllName);
                }
            }
        }else{
            // With no add-ons the add-on total is set to zero explicitly, so the sum from an
            // earlier order does not remain.
            act_horder_detail_conduct_add_price.setText("￥0");
        }
    }

    /**
     * Cancels an add-on through the same orderCancel_hp endpoint used for a full order, passing
     * the add-on's own id. An exception is logged and nothing else happens. A 200 toasts success
     * and refetches with the show flag set. Other codes do nothing.
     */
    private void cancelAppendItem(OrderEntity itemEntity) {
        SalonLoading.getInstance().orderCancel_hp(context, itemEntity.id, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                if (!CheckUtil.isEmpty(e)) {
                    Lg.e("error", e.toString());
                    return;
                }
                if (code == 200) {
                    ToastUtil.toast("删除新增项目成功！");
                    getData(true);
                }
            }
        });
    }

    /**
     * xml点击事件处理
     **/
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Every case except the notice entry delegates to a
        // helper that checks orderEntity itself.
        switch (view.getId()) {
            case R.id.fra_hhome_llayout_user://拨打顾客电话
                doCall();
                break;
            case R.id.fra_hhome_llayout_add_item:
                doAddItem();
                break;
            case R.id.fra_hhome_llayout_choose_wash_worker:
                doChooseWashWorker();
                break;
            case R.id.fra_hhome_llayout_choose_assistant:
                doChooseAssistant();
                break;

            case R.id.fra_hhome_llayout_modeling:
                doModeling();
                break;
            case R.id.fra_hhome_llayout_update_time:
                doUpdateTime();
                break;
            case R.id.fra_hhome_txt_order_cancel:
                popConfirmCancelDialog();
                break;
            case R.id.fra_hhome_txt_order_state:
                // The one action button does different things by status: 1 checks payment and time
                // before starting, 2 tries to complete, and any other status does nothing.
                if (!CheckUtil.isEmpty(orderEntity)) {
                    if (orderEntity.status == 1) {
                        checkOrderPaymentState();
                    } else if (orderEntity.status == 2) {
                        doOrderComplete();
                    }
                }
                break;

            case R.id.ll_hhfragment_notice:
                // Opened for a result so that coming back triggers a notice refetch in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NOTICE_LIST);
                break;
        }
    }

    /**
     * @function 拨打顾客电话
     */
    private void doCall() {
        // Without a usable SIM the call dialog is never built and a toast is shown instead.
        if (MobileUtils.isCanUseSim(context)) {
            // A SIM without a customer mobile number does nothing, with no dialog and no toast.
            if (!CheckUtil.isEmpty(orderEntity) && !CheckUtil.isEmpty(orderEntity.customer) && !CheckUtil.isEmpty(orderEntity.customer.mobile)) {
                DialogUtil.getInstance().showCallDialog(context, new DialogInfoEntity(null, null, "拨打 " + orderEntity.customer.mobile, "取消"), new DialogUtil.CallDialogListener() {
                    @Override
                    public void clickConfirm() {
                        // ACTION_CALL dials at once without the dialer's confirmation, and Android
                        // requires the CALL_PHONE permission for it.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderEntity.customer.mobile));
                        context.startActivity(intent);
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
     * @function 新增项目、选择助理、洗发助理回来刷新数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are examined. A cancelled child screen leaves the order and
        // the badge untouched.
        super.onActivityResult(requestCode, resultCode, data);
        Lg.d("tg","=====onActivityResult======");
        // Add-item and assistant results refresh only when the extra
        // "pass_data_result" is 200. Returning from the notice list always refetches the notice
        // count.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_ITEM:
                    // The extra defaults to 0 when it is absent, so a missing value means no
                    // refetch.
                    int setItemResult = data.getIntExtra("pass_data_result", 0);
                    if (setItemResult == 200) {
                        getData(true);
                    }
                    break;
                case REQUEST_CODE_SET_ASSISTANT:
                    int setAssistanResult = data.getIntExtra("pass_data_result", 0);
                    if (setAssistanResult == 200) {
                        getData(true);
                    }
                    break;
                case REQUEST_CODE_NOTICE_LIST:
                    getNoticeData();
                    break;
            }
        }
    }

    /**
     * @function 添加新增项目
     */
    private void doAddItem() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Items can be added only while the order is in service (status 2) and only for
            // productType 2. Each rejection shows its own toast.
            if (orderEntity.status == 2) {//服务中时才能新增项目
                if (orderEntity.productType == 2) {
                    Intent intent = new Intent(context, AddItemActivity.class);
                    // The child screen receives the hairdresser id and the order id. The order
                    // itself is refetched only after a 200 result comes back.
                    intent.putExtra("pass_data_hairdresser_id", orderEntity.hairdresser.id);
                    intent.putExtra("pass_data_order_id", orderEntity.id);
                    startActivityForResult(intent, REQUEST_CODE_ADD_ITEM);
                } else {
                    ToastUtil.toast("只有美发项目的订单才可以添加新增项目！");
                }

            } else {
                ToastUtil.toast("只有处于进行中的订单才可以添加新增项目！");
            }
        }
    }

    /**
     * @function 查看作品详情
     */
    private void doModeling() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Intent intent = new Intent(context, WorksDetailsActivity2.class);
            // Reads orderEntity.product directly. setItemData wires this only for productType 1
            // rows.
            intent.putExtra("pass_data_product_id", orderEntity.product.id);
            startActivity(intent);
        }
    }

    /**
     * @function 选择洁发助理
     */
    private void doChooseWashWorker() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Intent intent = new Intent(context, ChooseItemActivity.class);
            intent.putExtra("pass_data_type", ChooseItemActivity.TYPE_WASH_WORKER);
            intent.putExtra("pass_data_order", orderEntity);
            // Marks the current wash assistant as selected on the shared entity before passing it,
            // so the chooser can show the existing choice.
            if (!CheckUtil.isEmpty(orderEntity.washAssistant)) {
                orderEntity.washAssistant.selectState = true;
            }

            // When the order has no wash assistant, this extra carries a null value.
            intent.putExtra("pass_data_selected", orderEntity.washAssistant);
            startActivityForResult(intent, REQUEST_CODE_SET_ASSISTANT);
        }
    }

    /**
     * @function 选择助理
     */
    private void doChooseAssistant() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Intent intent = new Intent(context, ChooseItemActivity.class);
            intent.putExtra("pass_data_type", ChooseItemActivity.TYPE_ASSISTANT);
            intent.putExtra("pass_data_order", orderEntity);
            // Same pre-selection as the wash-worker path, applied to the dye assistant and
            // launched with the same request code.
            if (!CheckUtil.isEmpty(orderEntity.dyeAssistant)) {
                orderEntity.dyeAssistant.selectState = true;
            }
            intent.putExtra("pass_data_selected", orderEntity.dyeAssistant);
            startActivityForResult(intent, REQUEST_CODE_SET_ASSISTANT);
        }
    }

    /**
     * @function 是否确认取消订单
     */
    private void popConfirmCancelDialog() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            Log.i("sss", "paystatus  " + orderEntity.paymentStatus + "order status " + orderEntity.status);
            // Paid orders get a longer warning that the customer must agree and that a refund
            // follows. Both dialogs call doOrderCancel only on confirm.
            if (orderEntity.paymentStatus == 2) {
                String showMsg = "您需要和您的顾客沟通，经顾客同意后，才能帮助顾客取消订单；是否确认要退款？";
                DialogUtil.getInstance().showCommonDialog(context, new DialogInfoEntity("提示", showMsg, "否", "是"), new DialogUtil.CommonDialogListener() {
                    @Override
                    public void clickCancel() {

                    }

                    @Override
                    public void clickConfirm() {
                        doOrderCancel();
                    }
                });
            } else {
                DialogUtil.getInstance().showCommonDialog(context, new DialogInfoEntity("提示", "是否取消该订单？", "否", "是"), new DialogUtil.CommonDialogListener() {
                    @Override
                    public void clickCancel() {

                    }

                    @Override
                    public void clickConfirm() {
                        doOrderCancel();
                    }
                });

            }
        }
    }

    /**
     * @function 订单取消
     */
    private void doOrderCancel() {
        // Requires both an order and its id. Nothing is sent otherwise.
        if (!CheckUtil.isEmpty(orderEntity) && !CheckUtil.isEmpty(orderEntity.id)) {
            SalonLoading.getInstance().orderCancel_hp(context,orderEntity.id, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    Lg.d("tg", "====HHomeFragment.code===>" + code + ",result===>" + result);
                    // The local status is set to 4 and redrawn when the parsed message has
                    // showMsg() true. An unparsable body triggers a full refetch instead. A 500
                    // response shows the raw response body as a toast.
                    if (code == 200) {//取消成功
                        MsgInfoEntity temp = MsgInfoEntity.getObjectData(result);
                        if (!CheckUtil.isEmpty(temp)) {
                            if (temp.showMsg()) {
                                // Setting status 4 makes setData take its last branch, which hides
                                // the bottom bar while leaving the rest of the header as drawn.
                                orderEntity.status = 4;//再次赋值订单状态
                                setData();
                            }
                        } else {
                            getData(true);
                        }
                    }
                    if (code == 500) {
                        ToastUtil.toast(result);
                    }

                }
            });
        }
    }

    /**
     * @function 检查用户是否付款（开始等待订单时候调用）
     */
    private void checkOrderPaymentState() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Starting requires type 1, paid (payment status 2) and waiting (status 1) all at
            // once. Any other combination shows the locked toast.
            if (orderEntity.type == 1 && orderEntity.paymentStatus == 2 && orderEntity.status == 1) {
                // 已支付，进行日期判断
                String today = DateUtils.getDateStr(new Date(), DateUtils.FORMATOR_YMDHM);
                if (!CheckUtil.isEmpty(today)) {
                    long todayL = DateUtils.getDateLong(today, DateUtils.FORMATOR_YMDHM);
                    // Before the booked start the toast shows the start~end range and nothing is
                    // sent. For a start at 10:00 and a current time of 09:58, the start is
                    // refused.
                    if (todayL < orderEntity.orderStartTime) {
                        ToastUtil.toast("您的预约时间为:" + DateUtils.getDateStr(orderEntity.orderStartTime, DateUtils.FORMATOR_YMDHM)
                                + "~" + DateUtils.getDateStr(orderEntity.orderEndTime, DateUtils.FORMATOR_YMDHM) + "，不能开始！");
                    } else {
                        // 具备条件，进行OrderStart操作
                        doOrderStart();
                    }
                }

            } else {
                ToastUtil.toast("您的订单处于锁定状态，不能开始！");
            }
        }
    }

    /**
     * @function 正式开始订单
     */
    private void doOrderStart() {//开始订单
        // On success the order is refetched so the header moves to the in-service layout. An
        // exception is only logged, and other codes do nothing.
        if (!CheckUtil.isEmpty(orderEntity)) {
            SalonLoading.getInstance().orderStart_hp(context,true, orderEntity.id, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {

                    if (!CheckUtil.isEmpty(e)) {
                        Lg.e("error", e.toString());
                        return;
                    }
                    if (code == 200) {
                        Lg.d("tg","=====doOrderStart=====");
                        getData(true);
                    }
                }
            });
        }
    }

    /**
     * @function 完成订单
     */
    private void doOrderComplete() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // Completion needs a paid main order in service. Otherwise the method returns without
            // any message.
            if (orderEntity.paymentStatus == 2 && orderEntity.status == 2) {
                //判断本订单的新增订单是否都已经支付成功
                boolean isAdditionalOrdersAllPaid = true;
                if (!CheckUtil.isEmpty(orderEntity.additionalOrders)) {
                    // Any add-on whose payment status is not 2 blocks completion. Add-ons with
                    // statuses 2 and 1 give false and show the failure dialog.
                    for (OrderEntity tempEntity : orderEntity.additionalOrders) {
                        if (tempEntity.paymentStatus != 2) {
                            isAdditionalOrdersAllPaid = false;
                        }
                    }
                }
                //已支付
                if (isAdditionalOrdersAllPaid) {
                    if (!CheckUtil.isEmpty(orderEntity.id)) {
                        SalonLoading.getInstance().orderFinish_hp(context,true, orderEntity.id, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (!CheckUtil.isEmpty(e)) {
                                    Lg.e("error", e.toString());
                                    return;
                                }
                                if (code == 200) {
                                    Lg.d("tg","=====doOrderComplete=====");
                                    // A finished order is refetched with the show flag set, so the
                                    // header reflects whatever the server now returns as the
                                    // recent order.
                                    getData(true);
                                }
                            }
                        });
                    }
                } else {
                    DialogInfoEntity dialogInfoEntity = new DialogInfoEntity();
                    dialogInfoEntity.title = "订单完成失败";
                    dialogInfoEntity.message = "新增订单未支付成功！";
                    // The left button text is empty and both listeners do nothing, so the dialog
                    // only informs.
                    dialogInfoEntity.leftButton = "";
                    dialogInfoEntity.rightButton = "确定";
                    DialogUtil.getInstance().showCommonDialog(context, dialogInfoEntity, new DialogUtil.CommonDialogListener() {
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
     * @function 更改开始时间、结束时间
     */
    private void doUpdateTime() {
        if (!CheckUtil.isEmpty(orderEntity)) {
            // && binds tighter than ||, so this reads as (payment is neither 2 nor 1) or (status
            // is not 1). Payment 1 with status 1 passes, while payment 2 with status 2 is locked.
            if (orderEntity.paymentStatus != 2 && orderEntity.paymentStatus != 1 || orderEntity.status != 1) {
                ToastUtil.toast("您的订单处于锁定状态，不能修改时间！");
            } else {
                if (!CheckUtil.isEmpty(orderEntity.hairdresser)) {
                    if (!CheckUtil.isEmpty(orderEntity.hairdresser.id)) {
                        //先获取日历数据，在选择日期修改时间
                        SalonLoading.getInstance().calendar_cp(context,true,orderEntity.hairdresser.id, DateUtils.getAppointDate(0), 14, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                if (code == 200) {
                                    if (!CheckUtil.isEmpty(result)) {
                                        Lg.d("tg", "====calender.result====>" + result);
                                        // An empty parsed calendar gives the same retry toast as
                                        // an empty body. A non-200 code gives the separate
                                        // change-failed toast.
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
                        });
                    } else {
                        ToastUtil.toast("获取数据失败，请稍后重试！");
                    }
                } else {
                    ToastUtil.toast("获取数据失败，请稍后重试！");
                }
            }
        }
    }

    /**
     * @function 弹出修改时间框
     */
    private void popTimePickerDialog(List<HairdresserCalendarEntity> data) {
        // An order with positive serviceTime and non-empty calendar data is needed. A non-positive
        // serviceTime toasts, while empty data or a missing serviceTime returns silently.
        if (!CheckUtil.isEmpty(orderEntity)) {
            if (!CheckUtil.isEmpty(orderEntity.serviceTime) && !CheckUtil.isEmpty(data)) {
                if (orderEntity.serviceTime > 0) {
                    // The order, its service length and the calendar are passed to the picker,
                    // which reports the chosen day and hours through clickOk.
                    TimePickDialogUtil.getInstance(0,
                            orderEntity,
                            orderEntity.serviceTime,
                            data)
                            .showPickDialog(context, new TimePickDialogUtil.DialogListener() {
                                @Override
                                public void clickOk(TimeEntity timeEntity, String timeStr) {
                                    Lg.d("tg", "===calender.str====>" + timeStr);
                                    if (!CheckUtil.isEmpty(timeEntity)) {
                                        List<String> selectedTimeList = new ArrayList<>();
                                        // Selected hours are sent as strings, so hours 10 and 11
                                        // become ["10", "11"].
                                        for (HourEntity hourEntity : timeEntity.selectedHourList) {
                                            selectedTimeList.add("" + hourEntity.hour);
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
    }

    /**
     * @function 更改开始时间、结束时间传参
     */
    private void updateTime(String date, List<String> timeList) {
        // An empty hour list sends nothing. The request uses orderEntity's id together with the
        // picked date.
        if (!CheckUtil.isEmpty(timeList)) {

            SalonLoading.getInstance().updateTime_hp(context, true, orderEntity.id, date, timeList, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {

                    switch (code) {
                        case 200:
                            ToastUtil.toast("修改订单时间成功！");
                            getData(true);
                            break;
                        // On a 400 the server body is shown as the toast and the order is still
                        // refetched. Other non-200 codes show a generic error without refetching.
                        case 400:
                            ToastUtil.toast(result);
                            getData(true);
                            break;
                        default:
                            ToastUtil.toast("出错啦!请稍后重试~");
                            break;
                    }
                }
            });
        }
    }
}

/*
 * Lets staff pick who works on an order, either as wash worker (type 1) or as perming/dyeing
 * assistant (type 2), chosen by PASS_DATA_TYPE. The order and the current pick arrive in the
 * Intent. getData fetches the shop's staff of that type page by page. Clicking a different row
 * saves it at once through doComplete, and the header's 取消 button removes the assignment after a
 * confirmation dialog. Saving and removal both finish with RESULT_OK and PASS_DATA_RESULT 200, and
 * only on HTTP 200. selectedAssistant is shared by the click handler, both requests and the list
 * reload.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.AssistantEntity;
import com.fenrenix.salon.app.hairdresser.entity.OrderEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.ChooseItemAdapter;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 选择助理
 */
public class ChooseItemActivity extends BaseActivity {

    public final static String PASS_DATA_RESULT="pass_data_result";
    public final static String PASS_DATA_ORDER="pass_data_order";
    public final static String PASS_DATA_SELECTED="pass_data_selected";
    public final static String PASS_DATA_TYPE="pass_data_type";
    public final static String PASS_DATA_NAME="pass_data_order_name";

    /**
     * The type is sent in every list, set and delete request; it also picks the title and the
     * success message.
     */
    public final static int TYPE_WASH_WORKER=1;
    public final static int TYPE_ASSISTANT=2;


    private XListView act_choose_item_xlv_items;
    private ChooseItemAdapter chooseItemAdapter;
    private OrderEntity orderEntity;//订单实体类
    /**
     * Current pick, which may be null; a failed save resets it from the Intent, and each fresh
     * page uses its id to mark the matching row.
     */
    private AssistantEntity selectedAssistant;//选中的助理实体类
    //数据存储
    private List<AssistantEntity> assistantEntityList=new ArrayList<>();//店内用户列表实体类
    /**
     * Receives pages flagged isCache and is shown in their place, so cached rows never enter
     * assistantEntityList; the next fresh page switches the adapter back to the main list.
     */
    private List<AssistantEntity> assistantEntityListCache=new ArrayList<>();//缓存

    private final static int PAGE_SIZE=20;
    /**
     * One-based page number; refresh resets it to 1 and load-more increments it before requesting.
     */
    private int page=1;
    private boolean isHaveMore = false;//是否加载更多
    /**
     * True while a list request is in flight, so onLoadMore cannot start a second one.
     */
    private boolean isLoading = false;//正在加载提示上拉是否继续有效

    private int type=TYPE_WASH_WORKER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to TYPE_WASH_WORKER when no type is passed; with no selection passed, the first
        // click on any row counts as a change and is saved.
        type=getIntent().getIntExtra(PASS_DATA_TYPE,TYPE_WASH_WORKER);
        orderEntity=(OrderEntity)getIntent().getSerializableExtra(PASS_DATA_ORDER);
        selectedAssistant=(AssistantEntity)getIntent().getSerializableExtra(PASS_DATA_SELECTED);
        if(!CheckUtil.isEmpty(selectedAssistant)){
            Lg.d("tg", "=======selectedAssistant.id2222222========>" + selectedAssistant.id);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_item);
        // Only this first load shows the loading bar; refresh and load-more pass false.
        getData(true);
    }

    @Override
    protected void initHeader() {
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int titleId=R.string.act_choose_item_wash_worker_title;
        // Any type other than TYPE_WASH_WORKER gets the assistant title.
        if(type!=TYPE_WASH_WORKER){
            titleId=R.string.act_choose_item_assistant_title;
        }
        showTitle(titleId);

        showRightButton2("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAssistant();
            }
        });
    }

    /**
     * Sends the chosen assistant for the order. Finishing with RESULT_OK happens only on HTTP 200;
     * other codes and exceptions leave the screen open with a message and the earlier selection.
     */
    private void doComplete(){
        if(!CheckUtil.isEmpty(orderEntity)){
            if(!CheckUtil.isEmpty(selectedAssistant)){

                //设置助理
                if(!CheckUtil.isEmpty(orderEntity.id)){
                    // The type goes with the order and staff ids, so the same call sets either
                    // role.
                    SalonLoading.getInstance().setAssistant_hp(this, true,type,orderEntity.id,selectedAssistant.id, new SalonRequest.SalonRequestCallback() {
                        @Override
                        public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                            if(CheckUtil.isEmpty(e)){
                                if(code==200){
                                    String msg="设置洗头助理成功！";
                                    // Only TYPE_ASSISTANT gets the perming/dyeing message; any
                                    // other type uses the wash-worker text.
                                    if(type==TYPE_ASSISTANT){
                                        msg="设置烫染助理成功！";
                                    }
                                    ToastUtil.toast(msg);
                                    Intent intent=new Intent();
                                    intent.putExtra(PASS_DATA_RESULT,200);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                    return;
                                }
                            }else{
                                Lg.e("error",e.toString());
                            }
                            // Not saved: the selection the screen opened with is marked again.
                            ToastUtil.toast("设置失败，请稍后重试！");
                            selectedAssistant=(AssistantEntity)getIntent().getSerializableExtra(PASS_DATA_SELECTED);
                            for(AssistantEntity temp:assistantEntityList){
                                // With no selection in the Intent, every row ends unselected.
                                temp.selectState=!CheckUtil.isEmpty(selectedAssistant)&&selectedAssistant.id.equals(temp.id);
                            }
                            chooseItemAdapter.resetData(assistantEntityList);
                        }
                    });
                }else{
                    // An order without an id gets the failure toast and no request, and the
                    // clicked row stays marked.
                    ToastUtil.toast("设置失败，请稍后重试！");
                }
            }else{
                ToastUtil.toast("请选择助理！");
            }


        }
    }


    @Override
    protected void initWidget() {
        act_choose_item_xlv_items=(XListView)findViewById(R.id.act_choose_item_xlv_items);
        chooseItemAdapter=new ChooseItemAdapter(this);
        act_choose_item_xlv_items.setAdapter(chooseItemAdapter);
    }

    @Override
    protected void setWidgetState() {
        // Hidden until a full page of PAGE_SIZE rows arrives; getData toggles it from each page's
        // size.
        act_choose_item_xlv_items.showOrHideFooter(false);
        act_choose_item_xlv_items.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops both lists and restarts at page 1; isHaveMore is set so load-more
                // is allowed again once rows arrive.
                assistantEntityList.clear();
                assistantEntityListCache.clear();
                page = 1;
                isHaveMore = true;
                getData(false);
            }
        });
        act_choose_item_xlv_items.setOnLoadMoreListener(true, new XListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more needs more pages expected, no request running and at least one row, so
                // page 2 cannot be fetched before page 1 has filled the list.
                if (isHaveMore && !isLoading && assistantEntityList.size() > 0) {
                    page++;
                    getData(false);
                }
            }
        });
        act_choose_item_xlv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Position minus one is the list index, so position 1 is the first staff row.
                int currposiotn = position - 1;
                boolean isChange=false;
                for(int i=0;i<assistantEntityList.size();i++){
                    AssistantEntity temp=assistantEntityList.get(i);
                    if(currposiotn==i){
                        // Clicking the row already chosen, matched by id, leaves isChange false
                        // and sends nothing; a new row becomes selectedAssistant, and every other
                        // row is unmarked.
                        if(!CheckUtil.isEmpty(selectedAssistant)){
                            if(!selectedAssistant.id.equals(temp.id)){
                                temp.selectState=true;
                                selectedAssistant=temp;
                                isChange=true;
                            }
                        }else{
                            temp.selectState=true;
                            selectedAssistant=temp;
                            isChange=true;
                        }

                    }else{
                        temp.selectState=false;
                    }
                }

                // The adapter is refreshed before the save, so the new mark shows while the
                // request runs; if the save fails, doComplete puts back the selection the screen
                // opened with.
                chooseItemAdapter.resetData(assistantEntityList);

                //进行设置
                if(isChange){
                    doComplete();
                }
            }
        });
    }

    /**
     * @描述 获取数据列表
     */
    private void getData(boolean isShowBar){
        // Does nothing without an order. Otherwise it stops the refresh animation, marks loading,
        // and requests page number `page` of PAGE_SIZE rows for Salon.shopId and the type.
        if(!CheckUtil.isEmpty(orderEntity)){
            act_choose_item_xlv_items.stopRefresh();
            isLoading = true;
            if (!CheckUtil.isEmpty(Salon.shopId)) {
                SalonLoading.getInstance().assistant_hp(this, isShowBar, Salon.shopId,type,page,PAGE_SIZE, new SalonRequest.SalonRequestCallback() {
                    @Override
                    public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                        isLoading = false;
                        if (CheckUtil.isEmpty(e)) {
                            if (code == 200) {
                                if(!CheckUtil.isEmpty(result)) {
                                    Lg.d("tg", "CHomeFragment===>" + result);
                                    List<AssistantEntity> templist = AssistantEntity.getData(result);
                                    Lg.d("tg","CHomeFragment.templist.size===>" + templist.size());
                                    if (!CheckUtil.isEmpty(templist)) {
                                        // A short page ends paging. With 45 staff, pages 1 and 2
                                        // return 20 rows each and keep the footer, and page 3
                                        // returns 5 and hides it. A cached full page leaves
                                        // isHaveMore as it was.
                                        if (templist.size() < PAGE_SIZE) {
                                            isHaveMore = false;
                                            act_choose_item_xlv_items.showOrHideFooter(false);
                                        } else if (!isCache) {
                                            isHaveMore = true;
                                            act_choose_item_xlv_items.showOrHideFooter(true);
                                        }
                                        if (isCache) {
                                            assistantEntityListCache.clear();
                                            assistantEntityListCache.addAll(templist);
                                            chooseItemAdapter.resetData(assistantEntityListCache);
                                        } else {
                                            // Fresh pages are appended, then the row whose id
                                            // matches selectedAssistant takes its selectState, so
                                            // the current pick stays marked after refresh or
                                            // paging.
                                            assistantEntityList.addAll(templist);
                                            if(!CheckUtil.isEmpty(selectedAssistant)){
                                                for(AssistantEntity temp:assistantEntityList){
                                                    if(selectedAssistant.id.equals(temp.id)){
                                                        temp.selectState=selectedAssistant.selectState;
                                                        break;
                                                    }
                                                }
                                            }
                                            chooseItemAdapter.resetData(assistantEntityList);
                                        }
                                    } else {
                                        // An empty page or empty body ends paging; a non-200 code
                                        // or an exception changes nothing but isLoading.
                                        isHaveMore = false;
                                        act_choose_item_xlv_items.showOrHideFooter(false);
                                    }
                                } else {
                                    isHaveMore = false;
                                    act_choose_item_xlv_items.showOrHideFooter(false);
                                }
                            }
                        }
                    }
                });
            } else {
                // Without a shop id no request is sent and isLoading is not reset here.
                ToastUtil.toast("没有获取到店面信息，请稍后重试！");
            }
        }
    }

    /**
     * @描述 取消选择助理
     */
    private void cancelAssistant(){
        // Without an order nothing happens, and without a current pick only a toast is shown.
        // Confirming in the dialog sends the delete for this order and role.
        if(!CheckUtil.isEmpty(orderEntity)){
            if(!CheckUtil.isEmpty(selectedAssistant)){
                DialogUtil.getInstance().showCommonDialog(this, new DialogInfoEntity("提示", "确定取消选择的助理？", "取消", "确定"), new DialogUtil.CommonDialogListener() {
                    @Override
                    public void clickConfirm() {
                        SalonLoading.getInstance().delAssistant_hp(ChooseItemActivity.this, orderEntity.id,type, new SalonRequest.SalonRequestCallback() {
                            @Override
                            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                                Lg.d("error", ",=====code====" + code);
                                if(CheckUtil.isEmpty(e)){
                                    if(code==200){
                                        ToastUtil.toast("取消选择成功！");
                                        // Rows are unmarked before the screen closes; a non-200
                                        // code or an exception keeps the screen open with a
                                        // failure toast and leaves selectedAssistant unchanged.
                                        if (!CheckUtil.isEmpty(assistantEntityList)) {
                                            for (AssistantEntity temp : assistantEntityList) {
                                                temp.selectState=false;
                                            }
                                            chooseItemAdapter.resetData(assistantEntityList);
                                        }

                                        Intent intent=new Intent();
                                        intent.putExtra(PASS_DATA_RESULT,200);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }else{
                                        ToastUtil.toast("取消选择失败！");
                                    }

                                }else{
                                    ToastUtil.toast("取消选择失败！");
                                    Lg.e("error",e.toString());
                                }
                            }
                        });
                    }

                    // The dialog's cancel button sends no request.
                    @Override
                    public void clickCancel() {

                    }
                });
            }else{
                ToastUtil.toast("您还没有选择助理！");
            }
        }
    }
}

/*
 * Lets a hairdresser append one service item to an existing order. The order and hairdresser ids
 * come in the launching Intent. getData loads the appendable items into the XListView. Row clicks
 * keep at most one item selected and prefill the fee field in the list footer. The header's 完成
 * button runs doComplete, which posts the selected item id and a whole-number fee, and on HTTP 200
 * closes the screen with RESULT_OK and PASS_DATA_RESULT 200. The fields seletedItem and price
 * carry the selection across reloads so getData can mark it again.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.DialogInfoEntity;
import com.fenrenix.salon.app.back_customer.util.DialogUtil;
import com.fenrenix.salon.app.base.BaseActivity;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.ItemEntity;
import com.fenrenix.salon.app.hairdresser.ui.adapter.AddItemAdapter;
import com.fenrenix.salon.app.lib.ui.util.RelayoutViewTool;
import com.fenrenix.salon.app.lib.ui.util.widget.XListView;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.fenrenix.salon.app.net.SalonLoading;
import com.fenrenix.salon.app.net.SalonRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: @添加项目
 */
public class AddItemActivity extends BaseActivity {

    public static final String PASS_DATA_ORDER_ID="pass_data_order_id";
    public static final String PASS_DATA_HAIRDRESSER_ID="pass_data_hairdresser_id";

    /**
     * Passed as the type argument of hairdress_project_hp in getData.
     */
    public final static int ITEM_TYPE_APPEND=2;//新增项目的type

    public final static String PASS_DATA_RESULT="pass_data_result";
    public final static String PASS_DATA_ITEM="pass_data_item";
    public final static String PASS_DATA_PRICE="pass_data_price";

    private XListView act_add_item_xlv_items;
    private AddItemAdapter addItemAdapter;

    private List<ItemEntity> itemEntityList=new ArrayList<>();

    private EditText act_add_item_footer_et;

    private View v_footer;//list的footer

    //上一个页面传过来的参数
    private String orderId;
    private String hairdresserId;
    /**
     * Holds the fee string last sent by doComplete, or the "0" marker after a click clears the
     * selection, and is null until either happens; getData reads these three cases to decide what
     * the fee field shows.
     */
    private String price;
    /**
     * Set by check() to the first selected item and reset to null when a click leaves nothing
     * selected; getData matches its id to mark the same item after a reload.
     */
    private ItemEntity seletedItem=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both ids are read before super.onCreate; getData closes the screen when hairdresserId is
        // empty, and doComplete does nothing without orderId.
        orderId=getIntent().getStringExtra(PASS_DATA_ORDER_ID);
        hairdresserId=getIntent().getStringExtra(PASS_DATA_HAIRDRESSER_ID);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_item);
        // getData uses the list view, so initWidget must already have run when this call is made.
        getData();
    }

    @Override
    protected void initHeader() {
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTitle(R.string.act_add_item_title);
        showRightButton2("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doComplete();
            }
        });
    }

    /**
     * Stores the first item whose selectState is true in seletedItem and returns true; with a null
     * or empty list, or nothing selected, it returns false and leaves seletedItem unchanged.
     */
    private boolean check(){
        boolean haveSelected=false;
        if(!CheckUtil.isEmpty(itemEntityList)){
            for(ItemEntity temp:itemEntityList){
                if(temp.selectState){
                    haveSelected=true;
                    seletedItem=temp;
                    break;
                }
            }
        }
        Lg.d("tg", "======haveSelected======>" + haveSelected);
        return haveSelected;
    }

    /**
     * Runs only when orderId is set and check() finds a selection, otherwise the button does
     * nothing and shows no message; a blank fee field gets a toast instead of a request.
     */
    private void doComplete(){
        if(!CheckUtil.isEmpty(orderId)&&check()){
            if(CheckUtil.isEmpty(act_add_item_footer_et.getText().toString().trim())){
                ToastUtil.toast("请输入项目费用！");
            }else{
                price=act_add_item_footer_et.getText().toString().trim();

                //新增项目
                List<String> selectedItemId=new ArrayList<>();
                // The request takes a list of ids, but only the single selected item is added
                // here.
                selectedItemId.add(seletedItem.id);
                // The fee is parsed as a double and cast to int, which drops any fraction: "128.5"
                // would be sent as 128.
                SalonLoading.getInstance().appendOrder_hp(this, true, orderId,selectedItemId,(int)Double.parseDouble(price), new SalonRequest.SalonRequestCallback() {
                    @Override
                    public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                        if(CheckUtil.isEmpty(e)){
                            // Only HTTP 200 counts as success; any other code or an exception
                            // keeps the screen open with a failure toast and the selection intact.
                            if(code==200){
                                ToastUtil.toast("新增项目成功！");
                                Intent intent=new Intent();
                                intent.putExtra(PASS_DATA_RESULT,200);
                                setResult(RESULT_OK,intent);
                                finish();
                            }else{
                                ToastUtil.toast("新增项目失败！");
                            }
                        }else{
                            Lg.e("error",e.toString());
                            ToastUtil.toast("新增项目失败！");
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the common dialog with the given text; neither button runs any extra code here.
     */
    private void showErrorDialog(DialogInfoEntity dialogInfoEntity){
        DialogUtil.getInstance().showCommonDialog(this, dialogInfoEntity, new DialogUtil.CommonDialogListener() {
            @Override
            public void clickConfirm() {

            }

            @Override
            public void clickCancel() {

            }
        });
    }

    @Override
    protected void initWidget() {
        act_add_item_xlv_items=(XListView)findViewById(R.id.act_add_item_xlv_items);
        // The fee row is inflated on its own, scaled by Salon.screenWidthScale and attached as a
        // list footer, so it scrolls below the item rows.
        v_footer=View.inflate(this,R.layout.act_add_item_footer,null);
        RelayoutViewTool.relayoutViewWithScale(v_footer,Salon.screenWidthScale);
        act_add_item_footer_et=(EditText)v_footer.findViewById(R.id.act_add_item_footer_et);
        // The fee is typed in whole yuan, as it is sent; selecting or restoring an item fills in its price.
        act_add_item_footer_et.setKeyListener(DigitsKeyListener.getInstance(false,false));
        act_add_item_xlv_items.addFooterView(v_footer);
        addItemAdapter=new AddItemAdapter(this);
        act_add_item_xlv_items.setAdapter(addItemAdapter);
    }

    @Override
    protected void setWidgetState() {
        // The load-more footer stays hidden because getData fetches the whole item list in one
        // request, with no paging.
        act_add_item_xlv_items.showOrHideFooter(false);
        act_add_item_xlv_items.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        act_add_item_xlv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // One is subtracted from position to get the list index, so position 3 selects
                // index 2; an index outside the list matches no item and clears every selection.
                int currposiotn = position - 1;
                for(int i=0;i<itemEntityList.size();i++){
                    ItemEntity temp=itemEntityList.get(i);
                    if(currposiotn==i){
                        // Clicking the selected item again unselects it; clicking another selects
                        // it, copies its default price into the fee field and unselects the rest,
                        // so at most one item stays selected.
                        if(temp.selectState){
                            temp.selectState=false;
                        }else{
                            temp.selectState=true;
                            //显示默认价格
                            act_add_item_footer_et.setText(SalonLoading.numPraceToString(Double.valueOf(temp.price)));
                        }
                    }else{
                        temp.selectState=false;
                    }
                }
                addItemAdapter.resetData(itemEntityList);

                // A second scan checks whether the click removed the selection; if so the fee is
                // cleared, price becomes the "0" marker that getData reads, and seletedItem is
                // dropped.
                boolean isSelected=false;
                for(ItemEntity temp:itemEntityList){
                    if(temp.selectState){
                        isSelected=true;
                        break;
                    }
                }
                if(!isSelected){
                    act_add_item_footer_et.setText("");
                    price="0";
                    seletedItem=null;
                }

            }
        });
    }

    /**
     * Stops the pull-to-refresh animation first, then reloads the whole item list; without a
     * hairdresser id the screen closes instead.
     */
    private void getData(){
        act_add_item_xlv_items.stopRefresh();
        if(!CheckUtil.isEmpty(hairdresserId)){
            SalonLoading.getInstance().hairdress_project_hp(this, true, hairdresserId, ITEM_TYPE_APPEND, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    if(CheckUtil.isEmpty(e)){
                        if(code==200){
                            if(!CheckUtil.isEmpty(result)){
                               // The fetched list replaces the old one, so flags set by clicks are
                               // lost; only the item remembered in seletedItem is marked again
                               // below.
                               itemEntityList= ItemEntity.getObjectData(result);
                                if(!CheckUtil.isEmpty(itemEntityList)){

                                    //反显选中项
                                    if(!CheckUtil.isEmpty(seletedItem)){
                                        for(ItemEntity temp:itemEntityList){
                                            if(temp.id.equals(seletedItem.id)){
                                                // The remembered flag is copied by id. The fee field
                                                // then shows the price last sent, stays empty when
                                                // price is the "0" marker, or falls back to the
                                                // item's default price while price is still null.
                                                temp.selectState=seletedItem.selectState;
                                                if(temp.selectState){
                                                    if(!CheckUtil.isEmpty(price)){
                                                        if(!price.equals("0")){
                                                            //显示保存的价格
                                                            act_add_item_footer_et.setText(price);
                                                        }else{
                                                            act_add_item_footer_et.setText("");
                                                        }

                                                    }else{
                                                        //显示默认价格
                                                        act_add_item_footer_et.setText(SalonLoading.numPraceToString(Double.valueOf(temp.price)));
                                                    }

                                                }else{
                                                    act_add_item_footer_et.setText("");
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    addItemAdapter.resetData(itemEntityList);
                                }
                            }
                        }
                    }else{
                        Lg.e("error",e.toString());
                    }
                }
            });
        }else{
            finish();
        }
    }
}

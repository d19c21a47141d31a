/*
 * Shows booking items to choose from, and refuses a click that would count more than three. Three
 * collections track the choice. set holds the chosen ids and decides, on each bind, whether a row
 * shows its check mark. listSaveState holds the chosen entities and is handed to the listener.
 * listTag holds the row positions counted toward the limit. The constructor seeds set and
 * listSaveState from an earlier choice, resetData loads the rows, and each click flips one row and
 * then reports to BespeakProjectListener.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakProjectEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能: 预约项目
 */
public class BespeakProjectAdapter extends LibraryBaseAdapter {


    private List<BespeakProjectEntity>         list           = new ArrayList<BespeakProjectEntity>();  // 适配器数据

    /**
     * Starts with chosenList's entries and is the list passed to BespeakProjectLay after each
     * handled click, so the caller receives the whole current choice.
     */
    private List<BespeakProjectEntity>         listSaveState  = new ArrayList<BespeakProjectEntity>();  // 保存适配器状态

    private List<Integer>                      listSize       = new ArrayList<Integer>();               // 保存item size

    /**
     * Holds positions in list rather than ids, which is why resetData empties it. Positions from
     * an old list would otherwise count against the limit for the new one.
     */
    private List<Integer>                      listTag = new ArrayList<Integer>();               // 保存tag

    /**
     * This holds the ids chosen now: it starts with those chosen at construction and each click
     * adds or removes its item's id, so rows with these ids show as chosen on every bind.
     */
    private Set                                set            = new HashSet();                          // 乱序非重复集合

    private Context                            context;                                                 // 上下文

    private BespeakProjectAdapter.BespeakProjectListener bespeakProjectListener;                          //监听

    /**
     * 构造函数
     *
     * @param context
     */
    public BespeakProjectAdapter(Context context, List<BespeakProjectEntity> chosenList, BespeakProjectAdapter.BespeakProjectListener bespeakProjectListener) {

        //存储数据
        listSaveState.clear();
        // When CheckUtil.isEmpty reports chosenList empty, nothing starts chosen. Otherwise each
        // id goes into set, so matching rows show as chosen once they are bound.
        if (!CheckUtil.isEmpty(chosenList)) {
            listSaveState.addAll(chosenList);
            //id存入set
            for (int i = 0; i < listSaveState.size(); i++) {
                set.add(listSaveState.get(i).id);
            }
        }

        listTag.clear();

        this.context = context;
        this.bespeakProjectListener = bespeakProjectListener;
    }


    /**
     * 初始化数据
     */
    public void resetData(List<BespeakProjectEntity> bespeakProjectEntities) {

        // Cleared together with list. Positions are counted again as rows are bound.
        listTag.clear();

        list.clear();
        list.addAll(bespeakProjectEntities);
        notifyDataSetChanged();
    }

    /**
     * 获取item布局
     */
    @Override
    public View getView() {
        return View.inflate(context, R.layout.adapter_bespeak_project, null);
    }

    /**
     * 初始化item数据
     */
    @Override
    public void initData(final int i, View view, ViewGroup viewGroup) {
        LinearLayout adapter_bespeak_project_lay = (LinearLayout) view.findViewById(R.id.adapter_bespeak_project_lay);
        final TextView adapter_bespeak_project_txt = (TextView) view.findViewById(R.id.adapter_bespeak_project_txt);
        final ImageView adapter_bespeak_project_img = (ImageView) view.findViewById(R.id.adapter_bespeak_project_img);
        final LinearLayout act_project_total = (LinearLayout) view.findViewById(R.id.act_project_total);
        final LinearLayout act_project_recently = (LinearLayout) view.findViewById(R.id.act_project_recently);
        // The total and recent sections are hidden for every row of this adapter.
        act_project_total.setVisibility(View.GONE);
        act_project_recently.setVisibility(View.GONE);


        final BespeakProjectEntity bespeakProjectEntity = getItem(i);
        adapter_bespeak_project_img.setTag(i);

        //如果id在集合中
        if (set.contains(bespeakProjectEntity.id)) {
            adapter_bespeak_project_img.setVisibility(View.VISIBLE);
            bespeakProjectEntity.isVisiable = true;
            bespeakProjectEntity.isCheck = true;
            // A row bound again after scrolling is already counted.
            if (!listTag.contains(i)) {
                listTag.add((Integer)adapter_bespeak_project_img.getTag());
            }
        } else {
            adapter_bespeak_project_img.setVisibility(View.GONE);
            bespeakProjectEntity.isCheck = false;
            bespeakProjectEntity.isVisiable = false;
        }


        adapter_bespeak_project_txt.setText(bespeakProjectEntity.name);


        adapter_bespeak_project_lay.setTag(i);//tag
        adapter_bespeak_project_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click changes nothing, not even the choice.
                if (!CheckUtil.isEmpty(bespeakProjectListener)) {
                    int tag = (Integer) v.getTag();

                    //判断是否点击过
                    if (!bespeakProjectEntity.isCheck) {

                        //tag存入集合
                        listTag.add(tag);
                        //判断选择次数
                        if (listTag.size() > 3) {
                            // The new position is counted first, and then the count decides. With
                            // positions 0, 2 and 5 already counted, tapping position 7 makes four,
                            // so the toast shows, 7 is taken back out of listTag, and the row
                            // stays unchosen.
                            ToastUtil.toast("最多只能选择三项");
                            //如果超过三个,删除集合监听的tag,所以标签
                            for (int j = 0; j < listTag.size(); j++) {
                                if (tag == listTag.get(j)) {
                                    listTag.remove(j);
                                }
                            }

                            //如果超过三个删除选中项
                            for (int m=0;m<listSaveState.size();m++) {
                                // Drops any saved entity with this id. This refused path adds
                                // nothing to set.
                                if (listSaveState.get(m).id.equals(list.get(tag).id)) {
                                    listSaveState.remove(m);
                                }
                            }

                            adapter_bespeak_project_img.setVisibility(View.GONE);
                            bespeakProjectEntity.isCheck = false;
                            bespeakProjectEntity.isVisiable = false;
                        } else {
                            //如果小于三个,填补进入listSaveState集合
                            listSaveState.add(list.get(tag));
                            set.add(list.get(tag).id);

                            adapter_bespeak_project_img.setVisibility(View.VISIBLE);
                            bespeakProjectEntity.isVisiable = true;
                            bespeakProjectEntity.isCheck = true;
                        }
                    } else {
                        //如果点击过

                        //删除已存在的集合项
                        for (int j = 0; j < listTag.size(); j++) {
                            // Taking back a chosen row removes its position from listTag, its
                            // entity from listSaveState and its id from set. The count drops, and
                            // the row binds as unchosen afterwards.
                            if (tag == listTag.get(j)) {
                                listTag.remove(j);
                            }
                        }

                        //删除保存的监听选中项
                        for (int m=0;m<listSaveState.size();m++) {
                            if (listSaveState.get(m).id.equals(list.get(tag).id)) {
                                listSaveState.remove(m);
                            }
                        }
                        set.remove(list.get(tag).id);

                        adapter_bespeak_project_img.setVisibility(View.GONE);
                        bespeakProjectEntity.isCheck = false;
                        bespeakProjectEntity.isVisiable = false;
                    }

                    // Every handled click ends here, including one refused by the limit. The
                    // listener gets the tapped entity, its position and the adapter's own
                    // listSaveState.
                    bespeakProjectListener.BespeakProjectLay(list.get(tag),tag,listSaveState);
                }
            }
        });

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BespeakProjectEntity getItem(int i) {
        // initData uses this to find the row's entity, and the click handler reads the same
        // position through list.get(tag).
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * 点击监听
     */
    public interface BespeakProjectListener {
        /**
         * tag is the row position. listSaveState is the adapter's own list, not a copy.
         */
        void BespeakProjectLay(BespeakProjectEntity bespeakProjectEntity, int tag, List<BespeakProjectEntity> listSaveState);
    }

}

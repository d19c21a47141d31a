/*
 * Shows a hairdresser's works two per row, with each row filling a left and a right cell from
 * consecutive entries of one shared list. resetData replaces that list and calls
 * notifyDataSetChanged, getCount turns its size into a row count, and initData binds row p to
 * entries 2p and 2p+1. Taps on a cell's hairdresser area, picture or collection area hand the
 * bound WorksEntity to a WorksAdapterListener. The collection tap also flips the heart icon and
 * like count on screen, keeping that state in the icon view's tag.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.WorksEntity;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class HairdresserDetailWorksAdapter extends LibraryBaseAdapter {

    private Context context;
    /**
     * Flat list of works, where row p shows indices 2p and 2p+1. resetData only changes it in
     * place, so this reference never changes.
     */
    private List<WorksEntity> data = new ArrayList<>();
    private WorksAdapterListener worksAdapterListener;

    public HairdresserDetailWorksAdapter(Context context, WorksAdapterListener worksAdapterListener) {
        this.context = context;
        this.worksAdapterListener = worksAdapterListener;
    }

    /**
     * Copies the given entries into the held list instead of keeping the caller's list, then
     * notifies so the rows are rebuilt from the new size.
     */
    public void resetData(List<WorksEntity> dataNew) {
        data.clear();
        data.addAll(dataNew);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return View.inflate(context, R.layout.item_works_forhairdresserdetail, null);
    }

    @Override
    public void initData(int position, View convertView, ViewGroup parent) {
        // Index 0 is the left cell and index 1 the right. initWidget picks a cell with i % 2, so
        // even entries go left and odd entries go right.
        View[] views = new View[]{convertView.findViewById(R.id.item_works_llayout1), convertView.findViewById(R.id.item_works_llayout2)};
        initWidget(position, views);
    }

    /**
     * 初始化控件
     *
     * @param views:需要填充数据的控件数组
     */
    private void initWidget(int position, View[] views) {
        // Visits at most two entries and stops at the end of the list. Example with 5 works: row 2
        // starts at i = 4, then i = 5 fails i < 5, so only the left cell is filled.
        for (int i = position * 2; i <= position * 2 + 1 && i < data.size(); i++) {
            // 初始化数据
            if (i == data.size() - 1 && data.size() % 2 == 1)// 总数为奇数时最后一行只显示一个
            {
                // Reached when the last entry of an odd-sized list is bound, e.g. i = 4 of 5.
                // INVISIBLE keeps the right cell's space, so the left cell does not stretch. Every
                // other bind sets it VISIBLE again, which matters when a recycled row had it
                // hidden.
                views[1].setVisibility(View.INVISIBLE);
            } else {
                views[1].setVisibility(View.VISIBLE);
            }
            LinearLayout item_works_llayout_hairdresser = (LinearLayout) views[i % 2].findViewById(R.id.item_works_llayout_hairdresser);// 作品
            ImageView item_works_img_header = (ImageView) views[i % 2].findViewById(R.id.item_works_img_header);// 发式师头像
            TextView item_works_txt_name = (TextView) views[i % 2].findViewById(R.id.item_works_txt_name);// 发式师名字
            ImageView item_works_img_level1 = (ImageView) views[i % 2].findViewById(R.id.item_works_img_level1);// 发式师级别图标
            TextView item_works_txt_level2 = (TextView) views[i % 2].findViewById(R.id.item_works_txt_level2);// 发式师级别名字
            ImageView item_works_img_modeling = (ImageView) views[i % 2].findViewById(R.id.item_works_img_modeling);// 造型图片
            TextView item_works_txt_price = (TextView) views[i % 2].findViewById(R.id.item_works_txt_price);// 造型价格
            TextView item_works_txt_num = (TextView) views[i % 2].findViewById(R.id.item_works_txt_num);// 已经让多少人做过
            LinearLayout item_works_llayout_collection = (LinearLayout) views[i % 2].findViewById(R.id.item_works_llayout_collection);// 收藏布局
            TextView item_works_txt_like = (TextView) views[i % 2].findViewById(R.id.item_works_txt_like);// 被多少人喜欢
            View item_works_forhairdredetail_like_v = views[i % 2].findViewById(R.id.item_works_forhairdredetail_like_v);// 心形状图标

            // The tags carry the entity, so the click listeners read the entry currently bound to
            // each view.
            WorksEntity worksEntity = data.get(i);
            item_works_llayout_hairdresser.setTag(worksEntity);
            item_works_img_modeling.setTag(worksEntity);
            item_works_llayout_collection.setTag(worksEntity);
            item_works_img_header.setImageResource(worksEntity.header);
            item_works_txt_name.setText(worksEntity.name);
            item_works_txt_level2.setText(worksEntity.level2);
            item_works_img_modeling.setImageResource(worksEntity.img);
            item_works_txt_price.setText(worksEntity.price + "");
            item_works_txt_num.setText(worksEntity.num + "人做过");
            item_works_txt_like.setText(worksEntity.like + "");
            // Every bind starts the heart as not liked, and the tag holds the drawable id that the
            // collection click compares against. Any earlier toggle is therefore lost when the row
            // is bound again.
            item_works_forhairdredetail_like_v.setBackgroundResource(R.drawable.item_works_img_like);
            item_works_forhairdredetail_like_v.setTag(R.drawable.item_works_img_like);

            setWidgetState(item_works_llayout_hairdresser, item_works_img_modeling, item_works_llayout_collection, item_works_forhairdredetail_like_v, item_works_txt_like, worksEntity);
        }
    }

    /**
     * 控制控件的状态
     */
    private void setWidgetState(final LinearLayout item_works_llayout_hairdresser, final ImageView item_works_img_modeling, final LinearLayout item_works_llayout_collection, final View item_works_forhairdredetail_like_v, final TextView item_works_txt_like, final WorksEntity worksEntity) {
        item_works_llayout_hairdresser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs only when CheckUtil.isEmpty does not report the listener as
                // empty. Otherwise the tap does nothing.
                if (!CheckUtil.isEmpty(worksAdapterListener)) {
                    WorksEntity worksEntityother = (WorksEntity) item_works_llayout_hairdresser.getTag();
                    worksAdapterListener.clickHairdresser(worksEntityother);
                }
            }
        });
        // 图片点击
        item_works_img_modeling.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(worksAdapterListener)) {

                    WorksEntity worksEntityother = (WorksEntity) item_works_img_modeling.getTag();
                    worksAdapterListener.clickImage(worksEntityother);

                }
            }
        });
        // 为收藏赋值,同时访问接口
        item_works_llayout_collection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CheckUtil.isEmpty(worksAdapterListener)) {

                    WorksEntity worksEntityother = (WorksEntity) item_works_llayout_collection.getTag();
                    // The listener is told before the local toggle, and the toggle runs whatever
                    // the listener does.
                    worksAdapterListener.clickCollection(worksEntityother);

                    // The state lives in the tag, not in the drawable. Turning the heart on shows
                    // like + 1 and turning it off shows like again, so with like = 7 the count
                    // goes 7, 8, 7. worksEntity.like itself is never changed.
                    if (item_works_forhairdredetail_like_v.getTag().equals(R.drawable.item_works_img_liked)) {
                        item_works_forhairdredetail_like_v.setBackgroundResource(R.drawable.item_works_img_like);
                        item_works_forhairdredetail_like_v.setTag(R.drawable.item_works_img_like);
                        item_works_txt_like.setText(worksEntity.like + "");
                    } else {
                        item_works_forhairdredetail_like_v.setBackgroundResource(R.drawable.item_works_img_liked);
                        item_works_forhairdredetail_like_v.setTag(R.drawable.item_works_img_liked);
                        item_works_txt_like.setText((worksEntity.like + 1) + "");
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Rounds up: 4 works give 2 rows, 5 give 3, and an empty list gives 0.
        return data.size() % 2 == 0 ? data.size() / 2 : (data.size() / 2 + 1);
    }

    @Override
    public Object getItem(int position) {
        // A row's item is its left work, 2 * position.
        return data.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        // Even rows get 2 * position and odd rows get 2 * position + 1. For example, row 1 gives 3
        // and row 2 gives 4.
        if (position % 2 == 0) {
            return position * 2;
        } else {
            return position * 2 + 1;
        }
    }

    /**
     * Passed to the constructor. Each method receives the entity stored in the tag of the tapped
     * view.
     */
    public interface WorksAdapterListener {

        void clickHairdresser(WorksEntity worksEntity);// 点击发型师

        void clickImage(WorksEntity worksEntity);// 点击图片

        void clickCollection(WorksEntity worksEntity);// 点击收藏
    }
}

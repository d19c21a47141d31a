/*
 * Shows a list of ProductEntity works two per row, where row i holds entries 2*i and 2*i+1.
 * resetData replaces the entries and records a mode flag. getCount derives the row count from the
 * entry count, getView inflates a row, and initData fills the left half and then the right half if
 * an entry exists for it. The mode flag decides whether each half shows a star rating or an
 * audit-status label. Tapping either work image passes that half's entity to the HMyWorkListener
 * given at construction.
 */
package com.fenrenix.salon.app.hairdresser.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.hairdresser.entity.ProductEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发型师：我的作品，热门精选的公共adapter
 */
public class HMyWorkAdapter extends LibraryBaseAdapter {

    private Context context;                                       //上下文对象
    /**
     * Receives image taps from both halves of every row. It is called without a null check, so it
     * must be non-null before any image is tapped.
     */
    private HMyWorkListener worksAdapterListener;
    private List<ProductEntity> list = new ArrayList<ProductEntity>();
    /**
     * Read on every bind, so a new value takes effect through resetData, which also redraws.
     * Values other than 0 and 1 leave the rating bar, status label and item layout as the inflated
     * layout or an earlier bind left them.
     */
    private int type;                                                    //判断是我的作品还是热门精选 0是作品，1热门精选

    public HMyWorkAdapter(Context context, HMyWorkListener worksAdapterListener) {
        this.context = context;
        this.worksAdapterListener = worksAdapterListener;
    }

    /**
     * Copies newData into the adapter's own list, so later changes to the caller's list are not
     * shown until the next call. newData must be non-null because addAll is called on it.
     */
    public void resetData(List<ProductEntity> newData, int type) {
        this.type = type;
        this.list.clear();
        this.list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        // Returns a fresh two-card row; initData binds it to a row position.
        return View.inflate(context, R.layout.adapter_hmy_work, null);
    }

    /**
     * Looks up both halves' views on every bind instead of caching them, then binds the left entry
     * at index 2*i and the right one at 2*i+1. Each text field is set only when its source value
     * is non-empty, so an empty name, price, popularity or likeNum leaves the view's existing
     * text. For example, with 5 entries, row 2 binds index 4 on the left and finds index 5 out of
     * range, so the right half is hidden.
     */
    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {
        //每行显示左右两个作品
        LinearLayout ll_left = (LinearLayout) view.findViewById(R.id.adapter_hmy_work_llayout_hairdresser);
        final TextView adapter_hmy_work_name = (TextView) view.findViewById(R.id.adapter_hmy_work_name);
        final RatingBar adapter_hmy_work_published_ratingBar = (RatingBar) view.findViewById(R.id.adapter_hmy_work_published_ratingBar);
        final TextView adapter_hmy_work_unpublished_result = (TextView) view.findViewById(R.id.adapter_hmy_work_unpublished_result);
        final ImageView adapter_hmy_work_img_modeling = (ImageView) view.findViewById(R.id.adapter_hmy_work_img_modeling);
        final TextView adapter_hmy_work_txt_price = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_price);
        final TextView adapter_hmy_work_txt_num = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_num);
        LinearLayout adapter_hmy_work_llayout_collection = (LinearLayout) view.findViewById(R.id.adapter_hmy_work_llayout_collection);
        final View adapter_hmy_work_img_un_collection = view.findViewById(R.id.adapter_hmy_work_view_like);
        final TextView adapter_hmy_work_txt_collection = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_like);
        final LinearLayout adapter_hmy_work_item_lay = (LinearLayout) view.findViewById(R.id.adapter_hmy_work_item_lay);

        LinearLayout ll_right2 = (LinearLayout) view.findViewById(R.id.ll_right);
        final TextView adapter_hmy_work_name2 = (TextView) view.findViewById(R.id.adapter_hmy_work_name2);
        final RatingBar adapter_hmy_work_published_ratingBar2 = (RatingBar) view.findViewById(R.id.adapter_hmy_work_published_ratingBar2);
        final TextView adapter_hmy_work_unpublished_result2 = (TextView) view.findViewById(R.id.adapter_hmy_work_unpublished_result2);
        final ImageView adapter_hmy_work_img_modeling2 = (ImageView) view.findViewById(R.id.adapter_hmy_work_img_modeling2);
        final TextView adapter_hmy_work_txt_price2 = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_price2);
        final TextView adapter_hmy_work_txt_num2 = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_num2);
        LinearLayout adapter_hmy_work_llayout_collection2 = (LinearLayout) view.findViewById(R.id.adapter_hmy_work_llayout_collection2);
        final View adapter_hmy_work_img_un_collection2 = view.findViewById(R.id.adapter_hmy_work_view_like2);
        final TextView adapter_hmy_work_txt_collection2 = (TextView) view.findViewById(R.id.adapter_hmy_work_txt_like2);
        final LinearLayout adapter_hmy_work_item_lay2 = (LinearLayout) view.findViewById(R.id.adapter_hmy_work_item_lay2);
        //左
        final ProductEntity entity_left = list.get(i * 2);
        // An empty left entry ends the bind here, so neither the left fields nor the right half
        // are updated for this row.
        if (CheckUtil.isEmpty(entity_left))
            return;

        //set 作品名称
        if (!CheckUtil.isEmpty(entity_left.name))
            adapter_hmy_work_name.setText(entity_left.name);

        //set 作品图片
        ImageLoading.getInstance().downLoadImage(adapter_hmy_work_img_modeling, SalonLoading.getImageUrl(entity_left.img, 342, 342), R.drawable.default_page_img, 342);

        //设置价格
        if (!CheckUtil.isEmpty(entity_left.price))
            adapter_hmy_work_txt_price.setText(SalonLoading.getInstance().numPraceToString(entity_left.price));
        //设置作品做过的人数
        if (!CheckUtil.isEmpty(entity_left.popularity))
            adapter_hmy_work_txt_num.setText(entity_left.popularity + "人做过");

        //显示喜爱数目
        if (!CheckUtil.isEmpty(entity_left.likeNum))
            adapter_hmy_work_txt_collection.setText("" + entity_left.likeNum);

        //显示喜爱状态 喜欢
        adapter_hmy_work_img_un_collection.setBackgroundResource(R.drawable.item_works_img_like);
        //显示作品状态，发型审核成功的评分
        switch (type) {
            // My-works mode shows the rating bar and the item layout and hides the audit label;
            // star sets the rating.
            case 0://发型师：我的作品
                adapter_hmy_work_published_ratingBar.setVisibility(View.VISIBLE);
                adapter_hmy_work_unpublished_result.setVisibility(View.GONE);
                adapter_hmy_work_published_ratingBar.setRating(entity_left.star);
                adapter_hmy_work_item_lay.setVisibility(View.VISIBLE);
                break;
            // Audit mode shows the label in place of the rating and hides the item layout.
            // auditStatus 2 gives red failure text and 1 gives grey in-review text. Any other
            // value keeps the label's previous text and colour.
            case 1://发型师：热门精选
                //显示发型的审核状态
                if (entity_left.auditStatus == 2) {
                    adapter_hmy_work_unpublished_result.setText("审核失败");
                    adapter_hmy_work_unpublished_result.setTextColor(Color.parseColor("#d92f2f"));
                } else if (entity_left.auditStatus == 1) {
                    adapter_hmy_work_unpublished_result.setText("审核中");
                    adapter_hmy_work_unpublished_result.setTextColor(Color.parseColor("#525252"));
                }
                adapter_hmy_work_published_ratingBar.setVisibility(View.GONE);
                adapter_hmy_work_unpublished_result.setVisibility(View.VISIBLE);
                adapter_hmy_work_item_lay.setVisibility(View.GONE);
                break;
        }
        //点击图片事件
        adapter_hmy_work_img_modeling.setTag(entity_left);
        // The click reads the entity back from the image's tag, so it reports whatever entity the
        // most recent bind stored on that view.
        adapter_hmy_work_img_modeling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductEntity worksEntity = (ProductEntity) adapter_hmy_work_img_modeling.getTag();
                worksAdapterListener.clickImage(worksEntity);
            }
        });

        //右
        int right = (i * 2) + 1;
        // The right half is shown only when its index is inside the list. For example, 4 entries
        // give rows 0 and 1, with right indices 1 and 3, and both are shown.
        if (right < list.size()) {
            ll_right2.setVisibility(View.VISIBLE);
            final ProductEntity entity_right = list.get(right);
            // An empty right entry ends the bind after the half has been made visible, so that
            // half keeps whatever it showed before.
            if (CheckUtil.isEmpty(entity_right))
                return;


            //set 作品名称
            if (!CheckUtil.isEmpty(entity_right.name))
                adapter_hmy_work_name2.setText(entity_right.name);

            //set 作品图片
            ImageLoading.getInstance().downLoadImage(adapter_hmy_work_img_modeling2, SalonLoading.getImageUrl(entity_right.img, 342, 342), R.drawable.default_page_img, 342);

            //设置价格
            if (!CheckUtil.isEmpty(entity_right.price))
                adapter_hmy_work_txt_price2.setText(SalonLoading.getInstance().numPraceToString(entity_right.price));
            //设置作品做过的人数
            if (!CheckUtil.isEmpty(entity_right.popularity))
                adapter_hmy_work_txt_num2.setText(entity_right.popularity + "人做过");

            //显示喜爱数目
            if (!CheckUtil.isEmpty(entity_right.likeNum))
                adapter_hmy_work_txt_collection2.setText("" + entity_right.likeNum);

            //显示喜爱状态 喜欢
            adapter_hmy_work_img_un_collection2.setBackgroundResource(R.drawable.item_works_img_like);

            //显示作品状态，发型审核成功的评分
            switch (type) {
                // Same mode handling as the left half, applied to the right half's views.
                case 0://发型师：我的作品
                    adapter_hmy_work_published_ratingBar2.setVisibility(View.VISIBLE);
                    adapter_hmy_work_unpublished_result2.setVisibility(View.GONE);
                    adapter_hmy_work_published_ratingBar2.setRating(entity_right.star);
                    adapter_hmy_work_item_lay2.setVisibility(View.VISIBLE);
                    break;
                case 1://发型师：热门精选
                    //显示发型的审核状态
                    if (entity_right.auditStatus == 2) {
                        adapter_hmy_work_unpublished_result2.setText("审核失败");
                        adapter_hmy_work_unpublished_result2.setTextColor(Color.parseColor("#d92f2f"));
                    } else if (entity_right.auditStatus == 1) {
                        adapter_hmy_work_unpublished_result2.setText("审核中");
                        adapter_hmy_work_unpublished_result2.setTextColor(Color.parseColor("#525252"));
                    }
                    adapter_hmy_work_published_ratingBar2.setVisibility(View.GONE);
                    adapter_hmy_work_unpublished_result2.setVisibility(View.VISIBLE);
                    adapter_hmy_work_item_lay2.setVisibility(View.GONE);
                    break;
            }
            //点击图片事件
            adapter_hmy_work_img_modeling2.setTag(entity_right);
            adapter_hmy_work_img_modeling2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductEntity worksEntity = (ProductEntity) adapter_hmy_work_img_modeling2.getTag();
                    worksAdapterListener.clickImage(worksEntity);
                }
            });

        } else {
            // INVISIBLE hides the right half but keeps its space in the layout, unlike GONE.
            ll_right2.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getCount() {
        // Rounds up, giving n/2 + n%2 rows. For example, 5 entries give 2 + 1 = 3 rows, 1 entry
        // gives 1 row, and 0 entries give 0.
        return list == null ? 0 : list.size() / 2 + list.size() % 2;
    }

    @Override
    public ProductEntity getItem(int i) {
        // Row i shows entries 2*i and 2*i+1; its item is the left card.
        return list.get(i * 2);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    //发型师：我的作品热门精选的点击事件监听
    public interface HMyWorkListener {

        /**
         * Called with the entity stored on the tapped image, from either half of a row.
         */
        public void clickImage(ProductEntity worksEntity);//点击查看作品编辑界面

        public void clickCollection(ProductEntity worksEntity);// 点击喜欢,不喜欢 热门精选

    }
}

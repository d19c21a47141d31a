/*
 * Lists hairdressers for booking. Each row shows the avatar, name, grade badge, level text, order
 * count, rating, work years, service and skill stars, and shop distance. resetData replaces the
 * held list and redraws; getView inflates a row, and initData binds one position, filling most
 * fields only when their value is non-empty. Taps on the avatar and on the row area go to the
 * HairdresserListener given at construction, which receives the entity looked up by the position
 * stored in the tapped view's tag.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BespeakHairdresserEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 预约指定发型师
 */
public class BespeakHairdresserAdapter extends LibraryBaseAdapter {


    /**
     * Each row position is an index into this list. getCount, getItem and both click handlers read
     * it.
     */
    private List<BespeakHairdresserEntity> hairdList = new ArrayList<BespeakHairdresserEntity>();// 适配器数据

    private Context                        context;                                                // 上下文

    /**
     * Each click handler checks this with CheckUtil.isEmpty before calling it, and does nothing
     * when it is empty.
     */
    private HairdresserListener            hairdresserListener;                                    // 监听

    /**
     * 构造函数
     *
     * @param context
     */
    public BespeakHairdresserAdapter(Context context, HairdresserListener hairdresserListener) {

        this.context = context;
        this.hairdresserListener = hairdresserListener;
    }

    /**
     * 初始化数据
     *
     * @param list
     */
    public void resetData(List<BespeakHairdresserEntity> list) {

        // The entries are copied into hairdList, so a later change to the caller's list object
        // does not reach the adapter until resetData is called again.
        hairdList.clear();
        hairdList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取item布局
     */
    @Override
    public View getView() {
        return View.inflate(context, R.layout.adapter_bespeak_hairdresser, null);
    }

    /**
     * 初始化item数据
     */
    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {

        ImageView adapter_bespeak_hairdresser_img = (ImageView) view.findViewById(R.id.adapter_bespeak_hairdresser_img);
        TextView adapter_bespeak_hairdresser_text = (TextView) view.findViewById(R.id.adapter_bespeak_hairdresser_text);
        LinearLayout adapter_bespeak_hairdresser_margin = (LinearLayout) view.findViewById(R.id.adapter_bespeak_hairdresser_margin);

        ImageView adapter_bespeak_top_image = (ImageView) view.findViewById(R.id.adapter_bespeak_top_image);
        TextView adapter_bespeak_top_text = (TextView) view.findViewById(R.id.adapter_bespeak_top_text);

        TextView adapter_bespeak_orders_text = (TextView) view.findViewById(R.id.adapter_bespeak_orders_text);
        RatingBar adapter_bespeak_hairdresser_ratingBar = (RatingBar) view.findViewById(R.id.adapter_bespeak_hairdresser_ratingBar);

        TextView adapter_bespeak_hairdresser_year = (TextView) view.findViewById(R.id.adapter_bespeak_hairdresser_year);
        TextView adapter_bespeak_hairdresser_service = (TextView) view.findViewById(R.id.adapter_bespeak_hairdresser_service);
        TextView adapter_bespeak_hairdresser_skill = (TextView) view.findViewById(R.id.adapter_bespeak_hairdresser_skill);
        TextView adapter_bespeak_hairdresser_distance = (TextView) view.findViewById(R.id.adapter_bespeak_hairdresser_distance);

        // The row is filled only when CheckUtil.isEmpty reports the entity non-empty. Otherwise
        // every view keeps what it showed.
        BespeakHairdresserEntity bespeakHairdresserEntity = hairdList.get(i);
        if (!CheckUtil.isEmpty(bespeakHairdresserEntity)) {
            //发型师头像
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.icon)) {
                ImageLoading.getInstance().downLoadImage(adapter_bespeak_hairdresser_img, SalonLoading.getImageUrl(bespeakHairdresserEntity.icon, 100, 100), R.drawable.hair_my_img_default, 105, true);// 加载头图
            } else {
                // With no icon, the default avatar is set directly instead of being loaded.
                adapter_bespeak_hairdresser_img.setImageResource(R.drawable.hair_my_img_default); // 头像
            }
            //发型师名字
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.name)) {
                adapter_bespeak_hairdresser_text.setText(bespeakHairdresserEntity.name);
            }
            //年份图片
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.grade)) {
                // The grade value is mapped by BespeakHairdresserEntity.getHairdresserGrade to a
                // drawable resource, which is set as the badge background.
                adapter_bespeak_top_image.setBackgroundResource(BespeakHairdresserEntity.getHairdresserGrade(bespeakHairdresserEntity.grade));
            }
            //年份文字
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.level)) {
                // Appending "" turns whatever getHairdresserLevel returns into a String. That
                // selects the CharSequence overload of setText, so the value is never treated as a
                // resource id.
                adapter_bespeak_top_text.setText(BespeakHairdresserEntity.getHairdresserLevel(bespeakHairdresserEntity.level) + "");
            }
            //接单次数
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.numberOfOrders)) {
                // With numberOfOrders 12 the text reads 接单12次.
                adapter_bespeak_orders_text.setText("接单" + bespeakHairdresserEntity.numberOfOrders + "次");
            }
            //评分
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.rating)) {
                // The bar takes its value from star, while the test before it checks rating. Any
                // non-empty rating therefore sets the bar to star.
                adapter_bespeak_hairdresser_ratingBar.setRating(bespeakHairdresserEntity.star);
            }
            //从业年限
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.workYears)) {
                // Html.fromHtml turns the font tags into spans, so the number shows in #ff7286 and
                // the words around it in #525252. For example, workYears 5 reads 从业5年.
                String year = "<font color='#525252'>从业</font><font color='#ff7286'>" + bespeakHairdresserEntity.workYears + "</font><font color='#525252'>年</font>";
                adapter_bespeak_hairdresser_year.setText(Html.fromHtml(year));
            }
            //服务星
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.serviceStar)) {
                // Uses the same colour scheme for the service star count, for example 服务4星.
                String service = "<font color='#525252'>服务</font><font color='#ff7286'>" + bespeakHairdresserEntity.serviceStar + "</font><font color='#525252'>星</font>";
                adapter_bespeak_hairdresser_service.setText(Html.fromHtml(service));
            }
            //技能星
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.skillStar)) {
                String skill = "<font color='#525252'>技能</font><font color='#ff7286'>" + bespeakHairdresserEntity.skillStar + "</font><font color='#525252'>星</font>";
                adapter_bespeak_hairdresser_skill.setText(Html.fromHtml(skill));
            }
            //距离
            if (!CheckUtil.isEmpty(bespeakHairdresserEntity.shop.location.geo.x) && !CheckUtil.isEmpty(bespeakHairdresserEntity.shop.location.geo.y)) {
                adapter_bespeak_hairdresser_distance.setText(Html.fromHtml(bespeakHairdresserEntity.shop.location.geo.getDistance(bespeakHairdresserEntity.shop.location.geo.x, bespeakHairdresserEntity.shop.location.geo.y)));
            } else {
                adapter_bespeak_hairdresser_distance.setText("暂无数据");
            }

            // 点击事件
            adapter_bespeak_hairdresser_img.setTag(i);
            // The handler reads the position back from the tag when the tap happens and uses it to
            // index the current hairdList.
            adapter_bespeak_hairdresser_img.setOnClickListener(new View.OnClickListener() {
                //点击头像监听
                @Override
                public void onClick(View v) {
                    if (!CheckUtil.isEmpty(hairdresserListener)) {
                        int img_tag = (Integer) v.getTag();
                        hairdresserListener.HairdresserIcon(hairdList.get(img_tag));
                    }
                }
            });

            // The row area uses the same tag lookup but reports through HairdresserLay, which
            // keeps avatar taps and row taps apart.
            adapter_bespeak_hairdresser_margin.setTag(i);
            adapter_bespeak_hairdresser_margin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击发型师条目监听
                    if (!CheckUtil.isEmpty(hairdresserListener)) {
                        int lay_tag = (Integer) v.getTag();
                        hairdresserListener.HairdresserLay(hairdList.get(lay_tag));
                    }
                }
            });
        }

    }

    @Override
    public int getCount() {
        return hairdList.size();
    }

    @Override
    public BespeakHairdresserEntity getItem(int i) {
        // Returns the entity type directly, which Java allows for an override, so callers need no
        // cast.
        return hairdList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids follow positions after each reset.
        return i;
    }


    /**
     * 点击事件
     */
    public interface HairdresserListener {
        /**
         * Called with the entity whose avatar was tapped.
         */
        void HairdresserIcon(BespeakHairdresserEntity bespeakHairdresserEntity);

        /**
         * Called with the entity whose row area was tapped.
         */
        void HairdresserLay(BespeakHairdresserEntity bespeakHairdresserEntity);
    }

}

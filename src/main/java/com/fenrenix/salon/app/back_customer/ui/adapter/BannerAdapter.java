/*
 * Feeds a banner strip that looks endless. getCount reports Integer.MAX_VALUE and every position
 * is folded onto the held list with a modulo, so the images repeat in order. resetData swaps in
 * new entries, getView builds a full-size cropped ImageView, and initData loads one banner's image
 * into it.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.entity.BannerEntity;
import com.fenrenix.salon.app.lib.net.ImageLoading;
import com.fenrenix.salon.app.lib.ui.adapter.LibraryBaseAdapter;
import com.fenrenix.salon.app.net.SalonLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: banner
 */
public class BannerAdapter extends LibraryBaseAdapter {

    private List<BannerEntity> data      = new ArrayList<BannerEntity>();
    private Context            context;

    public BannerAdapter(Context context) {

        this.context = context;
    }

    public void resetData(List<BannerEntity> newData) {

        data.clear();
        data.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count does not depend on data, so it stays this large even when there are no
        // banners.
        return Integer.MAX_VALUE;
    }

    @Override
    public BannerEntity getItem(int i) {
        // With 3 banners, position 7 gives 7 % 3 = 1, the second banner. With none it returns null
        // instead of taking a modulo by zero.
        return data.size() == 0 ? null : data.get(i % data.size());
    }

    @Override
    public long getItemId(int i) {
        return data.size() == 0 ? 0 : i % data.size();
    }

    @Override
    public View getView() {

        ImageView img_banner = new ImageView(context);
        img_banner.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        img_banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return img_banner;
    }

    @Override
    public void initData(int i, View view, ViewGroup viewGroup) {

        // Guards the modulo below, which would throw ArithmeticException on an empty list. In that
        // case the view keeps whatever it showed.
        if (data.size() == 0) return;

        BannerEntity entity = data.get(i % data.size());

        ImageView img_banner = (ImageView) view;

        ImageLoading.getInstance().downLoadImage(img_banner, SalonLoading.getImageUrl(entity.img,640,450), R.drawable.head_default_pure, 640);
    }
}

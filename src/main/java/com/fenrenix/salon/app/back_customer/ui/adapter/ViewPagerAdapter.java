/*
 * Pages through a list of pictures, one page per string, loading each either from a URL or from a
 * local file depending on the state passed with the data. resetData must run before any page is
 * built, since it allocates the array that instantiateItem writes each page's ImageView into. Each
 * page's image is scaled and centred on the screen by show once its bitmap is available. A tap on
 * a picture reports its page index to the DoCollectListener given at construction.
 */
package com.fenrenix.salon.app.back_customer.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.Salon;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.fenrenix.salon.app.lib.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private DoCollectListener  doCollectListener;
    /**
     * Picture sources, either URLs or local file paths, read by the page's position.
     */
    List<String>               url_all   = new ArrayList<>();
    public Context             context;
    /**
     * Source mode for every page: 0 means the strings are URLs, any other value means local file
     * paths.
     */
    private int                state;
    /**
     * One slot per page, filled as pages are built; sized by resetData to the new list.
     */
    private ImageView[]        imageViews;


    public ViewPagerAdapter(Context context, DoCollectListener doCollectListener) {
        this.context = context;
        this.doCollectListener = doCollectListener;
    }


    /**
     * Copies the list, so later changes to it do not show until this is called again.
     */
    public void resetData(List<String> list, int state) {
        this.state = state;
        url_all.clear();
        url_all.addAll(list);
        imageViews = new ImageView[list.size()];
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }


    @Override
    public int getCount() {
        return url_all.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone on notifyDataSetChanged, so the pager rebuilds all pages and a
        // resetData with new strings shows at once.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  final int position) {
        final View view = View.inflate(context, R.layout.item_picture, null);
        container.addView(view);
        final ImageView item_picture_img = (ImageView) view.findViewById(R.id.item_picture_img);
        final ProgressBar progress_bar_item = (ProgressBar) view.findViewById(R.id.progress_bar_item);

        // Must follow resetData; the array is sized to the current list, so position is always in
        // range.
        imageViews[position] = item_picture_img;

        String url = url_all.get(position);

        // state 0: load from network, otherwise decode a local file
        if (state == 0) {
            progress_bar_item.setVisibility(View.VISIBLE);
            // Network load at 640 with translate_img shown meanwhile; the progress bar stays
            // visible until onLoaded runs.
            UrlImageViewHelper.setUrlDrawable(item_picture_img, url, R.drawable.translate_img, 640, new UrlImageViewCallback() {
                @Override
                public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String loadedUrl, boolean loadedFromCache) {
                    progress_bar_item.setVisibility(View.GONE);
                    imageView.setImageBitmap(loadedBitmap);
                    // Scaling waits for the loaded bitmap, since show needs its real size.
                    show(imageView, loadedBitmap);
                }
            });
        } else {
            // Decodes the local file at 640 on the calling thread, then scales right away.
            final Bitmap bitmap = ImageUtil.convertBitmap(url, 640);
            item_picture_img.setImageBitmap(bitmap);

            show(item_picture_img, bitmap);
        }


        item_picture_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCollectListener.pass(position);
            }
        });
        item_picture_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return view;
    }


    public interface DoCollectListener {
        public void pass(int position);
    }

    /**
     * Picks one scale factor from the bitmap's size against the screen's; a null bitmap leaves
     * the matrix untouched.
     */
    public void show(ImageView image, Bitmap bitmap) {

        if (bitmap != null) {
            float btWidth = bitmap.getWidth();
            float btHeight = bitmap.getHeight();
            float wWidth = Salon.displayMetrics.widthPixels;
            float wHeight = Salon.displayMetrics.heightPixels;

            float scale = 1;

            // Negative spare means the bitmap is larger than the screen in that direction.
            float spareWidth = wWidth - btWidth;
            float spareHeight = wHeight - btHeight;

            // Bitmap larger than the screen both ways: e.g. screen 1080x1920 and bitmap 2160x2400
            // give 1080/2160 = 0.5 and 1920/2400 = 0.8, and the smaller, 0.5, fits both ways.
            if (spareWidth < 0 && spareHeight < 0) {
                if (wWidth / btWidth < wHeight / btHeight) {
                    scale = Math.abs(wWidth / btWidth);
                } else {
                    scale = Math.abs(wHeight / btHeight);
                }
            } else if (spareWidth < spareHeight) {
                // The direction with less spare room sets the scale, e.g. screen 1080x1920 and
                // bitmap 540x600 give spares 540 and 1320, so scale is 1080/540 = 2 and the height
                // of 1200 still fits.
                scale = Math.abs(wWidth / btWidth);
            } else {
                // e.g. screen 1080x1920 and bitmap 900x1800 give spares 180 and 120, so scale is
                // 1920/1800 ≈ 1.07, taken from the height.
                scale = Math.abs(wHeight / btHeight);
            }

            // scale around the view centre, then centre it on the screen
            image.measure(0, 0);

            Matrix mx = new Matrix();
            // measure(0, 0) asks for the view's unconstrained size; the bitmap is scaled about
            // that size's centre.
            mx.postScale(scale, scale, image.getMeasuredWidth() / 2, image.getMeasuredHeight() / 2);
            // Then shifted by half the difference between the screen and the view size so the
            // result sits centred on the screen.
            mx.postTranslate((Salon.displayMetrics.widthPixels - image.getMeasuredWidth()) / 2, (Salon.displayMetrics.heightPixels - image.getMeasuredHeight()) / 2);

            image.setImageMatrix(mx);
        }
    }
}

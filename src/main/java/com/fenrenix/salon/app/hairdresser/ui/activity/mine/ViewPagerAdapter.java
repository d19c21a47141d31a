/*
 * Pager adapter that shows one zoomable picture per page. resetData stores the paths and the load
 * mode, sizes the ImageView array and refreshes the pager. instantiateItem inflates a page and
 * fills it, either from a URL with a progress bar when state is 0 or by decoding a local path.
 * show then fits the bitmap to the screen with a matrix and attaches an ImageTouch handler. When
 * that handler calls doFinish, the adapter reports pass(1) to its DoCollectListener.
 */
package com.fenrenix.salon.app.hairdresser.ui.activity.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evraria.salon.util.DomainSwitch;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.back_customer.util.ImageTouch;
import com.fenrenix.salon.app.base.Salon;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.fenrenix.salon.app.lib.util.ImageUtil;
import com.fenrenix.salon.app.lib.util.Lg;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	public Context context;
	private DoCollectListener doCollectListener;
	List<String> url_all = new ArrayList<String>();
	/**
	 * One slot per position, recreated by resetData so its length always matches url_all.
	 */
	private ImageView[] imageViews;
	private int state;

	public ViewPagerAdapter(Context context,DoCollectListener doCollectListener) {
		this.context = context;
		this.doCollectListener=doCollectListener;
	}

	/**
	 * Copies the list's entries into url_all, so later changes to the caller's list do not alter
	 * the pages.
	 */
	public void resetData(List<String> list, int state) {
		this.state=state;
		url_all.clear();
		url_all.addAll(list);
		imageViews=new ImageView[list.size()];
		notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public int getCount() {
		return url_all.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page rather than reuse old ones.
		return POSITION_NONE;
	}	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.item_picture, null);
		// The inflated view itself is the page key, which is why isViewFromObject compares
		// identity and destroyItem removes it directly.
		container.addView(view);
		final ImageView item_picture_img = (ImageView) view.findViewById(R.id.item_picture_img);
		final ProgressBar progress_bar_item = (ProgressBar) view.findViewById(R.id.progress_bar_item);
		item_picture_img.getHeight();
		imageViews[position]=item_picture_img;
		String url = url_all.get(position);
		if (state==0) {
			progress_bar_item.setVisibility(View.VISIBLE);
			// The progress bar shows until onLoaded hides it and the bitmap is fitted.
			UrlImageViewHelper.setUrlDrawable(item_picture_img, DomainSwitch.instance().wrapDomain(url), R.drawable.translate_img,640, new UrlImageViewCallback() {
				@Override
				public void onLoaded(ImageView imageView, Bitmap loadedBitmap,String url, boolean loadedFromCache) {
					
					progress_bar_item.setVisibility(View.GONE);
					imageView.setImageBitmap(loadedBitmap);
					show(imageView, loadedBitmap);
				}
			
			});
		} else {
			// Any state other than 0 treats the entry as a local file path.
			Bitmap loadedBitmap = ImageUtil.convertBitmap(url, 640);
			item_picture_img.setImageBitmap(loadedBitmap);
			show(item_picture_img, loadedBitmap);
		}
		
		item_picture_img.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				return false;
			}
		});

		return view;
	}

	public void show(ImageView image, Bitmap bitmap) {

		if (bitmap != null) {
			float btWidth = bitmap.getWidth();// 图片的宽
			float btHeight = bitmap.getHeight();// 图片的高
			float wWidth = Salon.displayMetrics.widthPixels;// 屏幕的宽px
			float wHeight = Salon.displayMetrics.heightPixels;// 屏幕的高px
			float scale;
			float spareWidth = wWidth - btWidth;
			float spareHeight = wHeight - btHeight;

			// When both sides overflow, the smaller of the two ratios decides the scale, so the
			// whole image fits. For example, on a 1080x1920 screen, a 2160x2400 bitmap has ratios
			// 1080/2160 = 0.5 and 1920/2400 = 0.8, so scale = 0.5.
			if (spareWidth < 0 && spareHeight < 0) {
				// The branch is taken only when the bitmap is larger than the screen in both
				// directions.
				scale = wWidth / btWidth < wHeight / btHeight ? Math.abs(wWidth / btWidth) : Math
						.abs(wHeight / btHeight);
			} else {
				// When at least one side fits, the side with less spare room sets the scale. For
				// example, on a 1080x1920 screen a 540x1600 bitmap leaves 540 and 320 spare, so
				// scale = 1920/1600 = 1.2.
				scale = spareWidth < spareHeight ? Math.abs(wWidth / btWidth) : Math.abs(wHeight
						/ btHeight);
			}
			// Measuring gives a size to use as the pivot, so the scale is applied around the
			// view's centre and the translate then centres it on the screen.
			image.measure(0, 0);
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale, image.getMeasuredWidth() / 2,
					image.getMeasuredHeight() / 2);
			matrix.postTranslate(
					(Salon.displayMetrics.widthPixels - image
							.getMeasuredWidth()) / 2,
					(Salon.displayMetrics.heightPixels - image
							.getMeasuredHeight()) / 2);
			image.setImageMatrix(matrix);
			// ImageTouch gets the same matrix and base scale to continue from when the picture is
			// dragged or zoomed.
			image.setOnTouchListener(new ImageTouch(bitmap, matrix,
                            Salon.displayMetrics.widthPixels, Salon.displayMetrics.heightPixels, image, scale, new ImageTouch.PreViewListener() {
                @Override
                public void doFinish() {
                    Lg.d("pass_______finish==pass");
                    doCollectListener.pass(1);
                }
            }));
		}
	}

	/**
	 * Implemented by PreviewActivity, which finishes whenever pass is called.
	 */
	public interface DoCollectListener {
		void pass(int pass_way);
	}
}

/*
 * Loads a remote image into an ImageView through IonLoading.load, showing a default drawable while
 * loading and on failure, and optionally decoding at a set width and reshaping the bitmap with
 * rounded corners or a circle. All three downLoadImage overloads lead to the radius form, where 0
 * keeps square corners and a negative value means a circle. getLoadImge starts a bitmap load with
 * no target view.
 */
package com.fenrenix.salon.app.lib.net;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.fenrenix.salon.app.base.Salon;
import com.koushikdutta.ion.bitmap.Transform;

/**
 * 网络图片：加载时显示默认图，按给定宽度解码
 */
public class ImageLoading {

	private static ImageLoading imageLoading;

	/** 圆角，radius小于0时为圆形 */
	private static Transform round(final float radius) {
		return new Transform() {
			@Override
			public Bitmap transform(Bitmap b) {
				Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				// A negative radius becomes half the shorter side, so a 200x100 bitmap gets r = 50
				// and fully rounded short ends, while a square bitmap becomes a circle.
				float r = radius < 0 ? Math.min(b.getWidth(), b.getHeight()) / 2f : radius;
				new Canvas(out).drawRoundRect(new RectF(0, 0, b.getWidth(), b.getHeight()), r, r, paint);
				return out;
			}

			@Override
			public String key() {
				// The key includes the radius, so Ion caches the result for each corner size
				// separately.
				return "round" + radius;
			}
		};
	}

	private ImageLoading() {

	}

	public synchronized static ImageLoading getInstance() {
		if (imageLoading == null) {
			imageLoading = new ImageLoading();
		}
		return imageLoading;
	}

	public void downLoadImage(ImageView imageView, String url, int defaultImg, int width) {
		downLoadImage(imageView, url, defaultImg, width, 0f);
	}

	/** isCircle: 裁成圆形（头像） */
	public void downLoadImage(ImageView imageView, String url, int defaultImg, int width, boolean isCircle) {
		downLoadImage(imageView, url, defaultImg, width, isCircle ? -1f : 0f);
	}

	/**
	 * @param defaultImg 加载中和失败时显示的图
	 * @param width      解码宽度（像素）
	 * @param radius     圆角半径（像素），0为直角，小于0为圆形
	 */
	public void downLoadImage(ImageView imageView, String url, int defaultImg, int width, float radius) {
		// On the half-error turn the default image is shown and nothing is fetched.
		if (IonLoading.halfError()) {
			imageView.setImageResource(defaultImg);
			return;
		}
		com.koushikdutta.ion.builder.Builders.Any.BF<? extends com.koushikdutta.ion.builder.Builders.Any.BF<?>> builder =
				IonLoading.load(imageView.getContext(), "GET", url).withBitmap();
		if (width > 0) {
			builder.resizeWidth(width);
		}
		if (radius != 0) {
			builder.transform(round(radius));
		}
		builder.placeholder(defaultImg).error(defaultImg).intoImageView(imageView);
	}

	/** 预先加载图片到缓存 */
	public void getLoadImge(String url) {
		IonLoading.load(Salon.context, "GET", url).withBitmap().asBitmap();
	}
}

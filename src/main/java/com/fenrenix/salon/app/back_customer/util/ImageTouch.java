/*
 * Touch listener that edits the caller's Matrix in place and applies it to the ImageView after
 * every event. One finger drags; two fingers scale around their midpoint, never below minScale.
 * Each move rebuilds from savedMatrix, the snapshot taken when the gesture starts, so changes are
 * relative to that start and not accumulated. When the last finger lifts, the image is recentered
 * or clamped, and if the gesture stayed a tap, doFinish is called.
 */
package com.fenrenix.salon.app.back_customer.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 预览图片的触摸处理：单指拖动，双指缩放（不小于初始比例），轻点结束预览
 */
public class ImageTouch implements View.OnTouchListener {

	/** 手指移动超过该距离(px)就不算轻点 */
	private static final int TAP_SLOP = 10;
	/**
	 * Gesture modes held in mode.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private Bitmap bitmap;
	private Matrix matrix;
	/**
	 * Snapshot taken at gesture start; every MOVE restores it before applying the new offset or
	 * scale.
	 */
	private Matrix savedMatrix = new Matrix();
	private int screenWidth, screenHeight;
	private ImageView image;
	/** 初始缩放比例，缩放不小于它 */
	private float minScale;
	private PreViewListener listener;

	private int mode = NONE;
	private boolean isTap;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist;

	public ImageTouch(Bitmap bitmap, Matrix matrix, int screenWidth, int screenHeight, ImageView image,
			float scale, PreViewListener listener) {
		this.bitmap = bitmap;
		this.matrix = matrix;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.image = image;
		this.minScale = scale;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			isTap = true;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// If the two fingers are within TAP_SLOP, the mode stays DRAG, which avoids dividing
			// by a tiny starting distance.
			if (oldDist > TAP_SLOP) {
				savedMatrix.set(matrix);
				// The midpoint is fixed for the whole pinch.
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			// Any second finger rules out a tap.
			isTap = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The offset is measured from the gesture start. A finger moving from (100,100) to
				// (130,95) translates the snapshot by (30,-5).
				float dx = event.getX() - start.x, dy = event.getY() - start.y;
				if (Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP) {
					isTap = false;
				}
				matrix.set(savedMatrix);
				matrix.postTranslate(dx, dy);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > TAP_SLOP) {
					matrix.set(savedMatrix);
					// Ratio of the current finger distance to the distance when the pinch began.
					float s = newDist / oldDist;
					float current = currentScale(savedMatrix);
					// For example, with minScale 0.5, current 0.6 and s 0.5, the product 0.3 is
					// too small, so s becomes 0.5/0.6 ≈ 0.833 and the scale ends at 0.5.
					if (current * s < minScale) {
						s = minScale / current;
					}
					matrix.postScale(s, s, mid.x, mid.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isTap && listener != null) {
				listener.doFinish();
			}
			// Recentering runs at the end of every gesture, taps included.
			center();
			mode = NONE;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After one of two fingers lifts, mode becomes NONE, so the remaining finger does not
			// drag until a new DOWN.
			mode = NONE;
			break;
		default:
			break;
		}
		image.setImageMatrix(matrix);
		return true;
	}

	/** 图片小于屏幕的方向居中，大于屏幕的方向不留空边 */
	private void center() {
		float[] v = new float[9];
		matrix.getValues(v);
		// The displayed size uses only the scale entries, since this class only translates and
		// scales the matrix.
		float w = bitmap.getWidth() * v[Matrix.MSCALE_X], h = bitmap.getHeight() * v[Matrix.MSCALE_Y];
		float left = v[Matrix.MTRANS_X], top = v[Matrix.MTRANS_Y];
		// On a 1080px screen, an 800px-wide image at left 50 moves 90 to center. A 2000px image at
		// left 30 moves -30. At left -1200 its right edge sits at 800, so it moves 280.
		float dx = w < screenWidth ? (screenWidth - w) / 2 - left
				: left > 0 ? -left : left + w < screenWidth ? screenWidth - w - left : 0;
		float dy = h < screenHeight ? (screenHeight - h) / 2 - top
				: top > 0 ? -top : top + h < screenHeight ? screenHeight - h - top : 0;
		matrix.postTranslate(dx, dy);
	}

	private float currentScale(Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		// The X scale stands for the whole scale, because postScale is always given equal X and Y
		// factors.
		return v[Matrix.MSCALE_X];
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Distance between the first two pointers only.
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 预览结束回调 */
	public interface PreViewListener {
		void doFinish();
	}
}

/*
 * Draws a square crop frame over the view. Everything outside the frame is dimmed by translucent
 * rectangles, and the frame is outlined in white. initCutView must run after layout, since it
 * reads getWidth and getHeight to set the allowed bounds and the first frame. Touches then change
 * the shared edge fields leftx, rightx, upy and downy: a press near a corner resizes, a press
 * inside drags, and a press elsewhere sketches a new frame. Each move calls invalidate, onDraw
 * repaints from those fields, and the getters hand the edges back.
 */
package com.fenrenix.salon.app.hairdresser.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImageCutView extends View {
    /**
     * Height-to-width factor used each time a height is derived from a width; 1 keeps the frame
     * square.
     */
    private static final float RATIO = 1;

    private static final float CLICKWIDTH = 80;// 角点触摸判定范围

    private static final float MINWIDTH = 300;// 裁剪最小宽度
    private float fStop_x;
    private boolean isDraw;

    private Paint mPaint;
    private Context context;
    private Bitmap luBitmap, ruBitmap, ldBitmap, rdBitmap;
    private Path path;
    private Paint linePaint;
    private int lineWidth = 10;

    private float start_x;
    private float start_y;
    private float stop_x;
    private float stop_y;

    /**
     * Current frame edges in view pixels; drawing, touch handling and the getters all read these.
     */
    private float leftx;
    private float rightx;
    private float upy;
    private float downy;

    private boolean isMove = false;
    private boolean isScale = false;

    /**
     * Corner grabbed by the last press: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right; -1
     * until the first corner press.
     */
    private int scaleCorner = -1;

    /**
     * Last touch point; each move uses its difference from this as the step, then overwrites it.
     */
    private float move_x;
    private float move_y;

    /**
     * Allowed area set by initCutView; frame changes are applied only if they stay within these
     * bounds.
     */
    private int leftMax;
    private int rightMax;
    private int upMax;
    private int downMax;

    private int height;

    public ImageCutView(Context context) {
        super(context);
        this.context = context;
    }

    public ImageCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageCutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageCutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


    /**
     * Creates the paints on the first draw, so the draw helpers can use mPaint and linePaint only
     * after onDraw has run once; the whole view is also dimmed once here.
     */
    private void init(Canvas canvas) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#99000000"));

        path = new Path();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isDraw) init(canvas);
        // The strips do not overlap each other: left and right cover the full height, while top
        // and bottom span only from leftx to rightx.
        drawLeft(canvas);
        drawRight(canvas);
        drawTop(canvas);
        drawBottom(canvas);
        drawEdge(canvas);
        // Set after drawing so init runs once per view instance.
        isDraw = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否按在裁剪框的四个角上
                if (event.getX() > (leftx - CLICKWIDTH) && event.getX() < (leftx + CLICKWIDTH)
                        && event.getY() > (upy - CLICKWIDTH) && event.getY() < (upy + CLICKWIDTH)) {
                    isScale = true;
                    scaleCorner = 1;
                } else if (event.getX() > (rightx - CLICKWIDTH) && event.getX() < (rightx + CLICKWIDTH)
                        && event.getY() > (upy - CLICKWIDTH) && event.getY() < (upy + CLICKWIDTH)) {
                    isScale = true;
                    scaleCorner = 2;

                } else if (event.getX() > (leftx - CLICKWIDTH) && event.getX() < (leftx + CLICKWIDTH)
                        && event.getY() > (downy - CLICKWIDTH) && event.getY() < (downy + CLICKWIDTH)) {
                    isScale = true;
                    scaleCorner = 3;

                } else if (event.getX() > (rightx - CLICKWIDTH) && event.getX() < (rightx + CLICKWIDTH)
                        && event.getY() > (downy - CLICKWIDTH) && event.getY() < (downy + CLICKWIDTH)) {
                    isScale = true;
                    scaleCorner = 4;
                } else {
                    isScale = false;
                }
                // The corner test and the inside test are separate, so a press near a corner but
                // inside the frame sets both flags; the move step then gives resizing priority.
                if (leftx < event.getX() && rightx > event.getX()
                        && upy < event.getY() && downy > event.getY()) {
                    isMove = true;
                } else {
                    isMove = false;
                }
                // Both the step origin and the new-frame origin start at the press point.
                move_x = event.getX();
                move_y = event.getY();
                start_x = event.getX();
                start_y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Top-left corner uses only the horizontal step; the bottom edge stays fixed and
                // the top is recomputed from the new width. The step is applied only if the new
                // top stays below upMax, the width exceeds MINWIDTH and the left stays right of
                // leftMax. Example: leftx 100, rightx 600, downy 900 and step -50 give leftx 50,
                // width 550 and upy 350.
                if (isScale && scaleCorner == 1 && (downy - Math.abs(rightx - (leftx + event.getX() - move_x)) * RATIO) > upMax && (rightx - (leftx + event.getX() - move_x)) > MINWIDTH && leftx + event.getX() - move_x > leftMax) {
                    leftx = leftx + event.getX() - move_x;
                    upy = downy - Math.abs(rightx - leftx) * RATIO;
                }
                // Top-right corner follows the same rule, moving rightx against rightMax with the
                // bottom edge fixed.
                if (isScale && scaleCorner == 2 && (downy - Math.abs(rightx + event.getX() - move_x - leftx) * RATIO) > upMax && rightx + event.getX() - move_x - leftx > MINWIDTH && rightx + event.getX() - move_x < rightMax) {
                    rightx = rightx + event.getX() - move_x;
                    upy = downy - Math.abs(rightx - leftx) * RATIO;
                }
                // Bottom-left corner moves leftx and recomputes downy from the fixed top, checked
                // against downMax.
                if (isScale && scaleCorner == 3 && (upy + Math.abs(rightx - (leftx + event.getX() - move_x)) * RATIO) < downMax && (rightx - (leftx + event.getX() - move_x)) > MINWIDTH && leftx + event.getX() - move_x > leftMax) {
                    leftx = leftx + event.getX() - move_x;
                    downy = upy + Math.abs(rightx - leftx) * RATIO;
                }
                // Bottom-right corner moves rightx and recomputes downy from the fixed top.
                if (isScale && scaleCorner == 4 && (upy + Math.abs(rightx + event.getX() - move_x - leftx) * RATIO) < downMax && rightx + event.getX() - move_x - leftx > MINWIDTH && rightx + event.getX() - move_x < rightMax) {
                    rightx = rightx + event.getX() - move_x;
                    downy = upy + Math.abs(rightx - leftx) * RATIO;
                }

                // The press hit neither a corner nor the frame, so the drag defines a new frame
                // from the press point to the current point.
                if (!isMove && !isScale) {// 此处*****isMove和isScale都为false*****
                    stop_x = event.getX();
                    stop_y = event.getY();
                    setLeftRightDownUp();
                } else if (!isScale && isMove) {
                    // Horizontal and vertical steps are checked separately, so if one axis would
                    // cross a bound the frame still slides along the other.
                    if (!(leftx + event.getX() - move_x <= leftMax) && !(rightx + event.getX() - move_x >= rightMax)) {
                        leftx = leftx + event.getX() - move_x;
                        rightx = rightx + event.getX() - move_x;
                    }
                    if (!(upy + event.getY() - move_y < upMax) && !(downy + event.getY() - move_y > downMax)) {
                        upy = upy + event.getY() - move_y;
                        downy = downy + event.getY() - move_y;
                    }
                }
                move_x = event.getX();
                move_y = event.getY();

                invalidate();
                break;
        }
        // Returning true for each event keeps the move events of the gesture coming here; an up
        // event changes nothing, and the flags are reset on the next press.
        return true;
    }


    private void drawLeft(Canvas canvas) {
        canvas.drawRect(0, 0, leftx, getHeight(), mPaint);
    }

    private void drawRight(Canvas canvas) {
        canvas.drawRect(rightx, 0, getWidth(), getHeight(), mPaint);
    }

    private void drawTop(Canvas canvas) {
        canvas.drawRect(leftx, 0, rightx, upy, mPaint);
    }

    private void drawBottom(Canvas canvas) {
        canvas.drawRect(leftx, downy, rightx, getHeight(), mPaint);
    }

    private void drawEdge(Canvas canvas) {
        canvas.drawRect(leftx, upy, rightx, downy, linePaint);
    }

    /**
     * The x span gives left, right and width, and the height equals width times RATIO. The frame
     * grows upward from start_y if the drag went up, else downward. If the result leaves the
     * allowed area, the saved edges are restored. Example: start (200,500) and stop (100,300) give
     * left 100, right 200, bottom 500 and top 400.
     */
    private void setLeftRightDownUp() {
        float templeft = leftx;
        float tempdown = downy;
        float tempright = rightx;
        float tempup = upy;
        if (start_x > stop_x) {
            leftx = stop_x;
            rightx = start_x;
        } else {
            leftx = start_x;
            rightx = stop_x;
        }
        if (start_y > stop_y) {
            downy = start_y;
            upy = downy - Math.abs(leftx - rightx) * RATIO;
        } else {
            upy = start_y;
            downy = upy + Math.abs(leftx - rightx) * RATIO;
        }
        if (upy < upMax || downy > downMax || leftx < leftMax || rightx > rightMax) {
            leftx = templeft;
            downy = tempdown;
            rightx = tempright;
            upy = tempup;
        }
    }


    /**
     * The four getters return the current frame edges in view pixels: left, right, top and bottom.
     */
    public float getStart_x() {
        return leftx;
    }

    public float getStop_x() {
        return rightx;
    }

    public float getStart_y() {
        return upy;
    }

    public float getStop_y() {
        return downy;
    }

    /**
     * left 距离左边的位置
     * top 距离上边的位置
     * width 可裁剪区域的宽度
     * heigth 可裁剪区域的高度
     */
    public void initCutView(int left, int top, int width, int heigth) {
        leftMax = left;
        rightMax = left + width;
        upMax = top;
        downMax = top + heigth;

        // The frame side is the shorter dimension minus 20. A wider area aligns the frame to top
        // and centres it on the view's horizontal middle; otherwise it aligns to left and centres
        // on the view's vertical middle. Example: top 100, width 1080, heigth 800 and view width
        // 1080 give side 780, upy 100, downy 880, leftx 150 and rightx 930.
        if (width * 1.0f > heigth) {
            upy = top;
            downy = heigth - 20 + top;
            leftx = getWidth() / 2 - ((heigth - 20) / 1.0f / 2);
            rightx = getWidth() / 2 + ((heigth - 20) / 1.0f / 2);
        } else {
            leftx = left;
            rightx = width - 20 + left;
            upy = getHeight() / 2 - ((width - 20) * 1.0f / 2);
            downy = getHeight() / 2 + ((width - 20) * 1.0f / 2);
        }
        // Repaints so the new frame shows at once.
        invalidate();
    }

}

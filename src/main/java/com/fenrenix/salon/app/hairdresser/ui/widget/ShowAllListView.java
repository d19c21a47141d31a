/*
 * An XListView that hides its footer in each constructor and measures itself with a very large
 * AT_MOST height limit. It therefore lays out every row and reports its full height rather than
 * scrolling inside its parent. Scroll-change callbacks are ignored.
 */
package com.fenrenix.salon.app.hairdresser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenrenix.salon.app.lib.ui.util.widget.XListView;

/**
 * 完全展开的ListView
 * 在ScrollView中嵌套 ListView
 * ListView不会完全展开，探索原因是因为调用ListView的onMeasure方法的时候，没有正确传值
 * onMeasure(widthMeasureSpec, heightMeasureSpec);
 * 应该将第二个参数修改为一个最大值:
 * int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
 * onMeasure(widthMeasureSpec,expandSpec);
 */
public class ShowAllListView extends XListView {

    public ShowAllListView(Context context) {
        super(context);

        showOrHideFooter(false);
    }

    public ShowAllListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        showOrHideFooter(false);
    }

    public ShowAllListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        showOrHideFooter(false);
    }

    /*
     * 重写onScrollChanged方法，不处理滚动变化
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * 以最大高度测量，使列表完全展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting by 2 keeps the size within the bits a MeasureSpec reserves for size, leaving
        // the top two bits for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

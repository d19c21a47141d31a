/*
 * TextView that makes itself its own click listener and forwards each click to a LoadRetry
 * callback.
 */
package com.evraria.salon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 列表加载失败的提示行，点击后回调重试
 */
public class LoadingErrorView extends TextView implements View.OnClickListener {

    public interface LoadRetry {
        void loadRetry(View v);
    }

    private LoadRetry callBack;

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor exists. Setting another click listener on this view
        // would replace this one and stop retries.
        setOnClickListener(this);
    }

    public void setErrorMessage(String msg) {
        setText(msg);
    }

    public void setCallBack(LoadRetry callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setCallBack are ignored.
        if (callBack != null) {
            callBack.loadRetry(v);
        }
    }
}

/*
 * Activity base that wires an optional pull-to-refresh frame. If the content view contains
 * ptr_frame_layout, a classic header is attached, and pull gestures are routed to canRefresh and
 * onPullToRefresh, which subclasses override. Refresh is refused by default. A subclass calls
 * refreshComplete when its reload finishes so the header retracts.
 */
package com.evraria.salon.base.ui;

import android.os.Bundle;
import android.view.View;

import com.fenrenix.salon.app.R;
import com.evraria.salon.util.Log;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 增加Pull功能
 */
public abstract class BaseActivityV2 extends NGCActivity {

    private PtrFrameLayout mPtrFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is looked up only after super.onCreate. If no content view with that id exists
        // by then, mPtrFrame stays null and pull-to-refresh is never wired.
        initPtrViews();
        Log.toast(BaseActivityV2.this, getClass().getName());
    }

    private void initPtrViews() {
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        if (mPtrFrame != null) {
            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
            mPtrFrame.setHeaderView(header);
            mPtrFrame.addPtrUIHandler(header);
            // The header is both the visible header view and a UI handler, so it receives the pull
            // progress needed to animate itself.
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onPullToRefresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return canRefresh();
                }
            });
        }
    }

    protected boolean canRefresh() {
        return false;
    }

    protected void onPullToRefresh() {

    }

    public void refreshComplete() {
        // Does nothing when the layout has no refresh frame.
        if (mPtrFrame != null)
            mPtrFrame.refreshComplete();
    }

}

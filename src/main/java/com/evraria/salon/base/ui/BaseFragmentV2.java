/*
 * Fragment counterpart of the pull-to-refresh base. The frame comes from the InjectView annotation
 * rather than a lookup, and pull gestures are routed to the overridable canRefresh and
 * onPullToRefresh, with refresh refused by default. refreshComplete retracts the header once a
 * reload ends.
 */
package com.evraria.salon.base.ui;

import android.os.Bundle;
import android.view.View;

import com.fenrenix.salon.app.R;
import com.evraria.salon.annotation.InjectView;
import com.evraria.salon.util.Log;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseFragmentV2 extends NGCFragment {

    @InjectView(R.id.ptr_frame_layout)
    private PtrFrameLayout mPtrFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wiring happens only if the injected frame is already non-null at this point. Nothing in
        // this class tries again later, so a frame set afterwards never receives pull gestures.
        initPtrViews();
        Log.toast(getActivity(), getClass().getName());
    }

    private void initPtrViews() {
        if (mPtrFrame != null) {
            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
            mPtrFrame.setHeaderView(header);
            mPtrFrame.addPtrUIHandler(header);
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
        // No-op when no frame was injected.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }
}

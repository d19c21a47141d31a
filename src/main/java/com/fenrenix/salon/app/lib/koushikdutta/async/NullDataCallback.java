package com.fenrenix.salon.app.lib.koushikdutta.async;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

/**
 * Use this when incoming bytes should be dropped: each chunk is recycled as soon as it arrives.
 */
public class NullDataCallback implements DataCallback {
    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
        // since we are ignoring the data from this callback, recycle the ByteBufferList
        bb.recycle();
    }
}

/*
 * A data emitter that takes its source through setDataEmitter and exposes a count of bytes read.
 * It also accepts a DataTracker whose onData receives an integer total.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

import com.koushikdutta.async.DataEmitter;

public interface DataTrackingEmitter extends DataEmitter {
    public interface DataTracker {
        public void onData(int totalBytesRead);
    }

    public void setDataTracker(DataTracker tracker);
    public DataTracker getDataTracker();
    public int getBytesRead();

    public void setDataEmitter(DataEmitter emitter);
}

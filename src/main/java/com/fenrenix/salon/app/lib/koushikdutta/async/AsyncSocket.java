/*
 * A two-way connection that emits incoming data, accepts outgoing data, and returns its
 * AsyncServer.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataSink;

public interface AsyncSocket extends DataEmitter, DataSink {
    @Override
    public com.koushikdutta.async.AsyncServer getServer();
}

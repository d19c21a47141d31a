package com.fenrenix.salon.app.lib.koushikdutta.async;

/**
 * A two-way socket that emits incoming data and accepts outgoing data.
 */
public interface AsyncSocket extends DataEmitter, DataSink {
    @Override
    public com.fenrenix.salon.app.lib.koushikdutta.async.AsyncServer getServer();
}

/*
 * A stoppable listening socket that reports its bound local port.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

public interface AsyncServerSocket {
    void stop();
    public int getLocalPort();
}

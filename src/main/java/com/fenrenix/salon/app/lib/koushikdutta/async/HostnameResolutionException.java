/*
 * A checked exception that carries only a detail message.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

public class HostnameResolutionException extends Exception {
    public HostnameResolutionException(String detailMessage) {
        super(detailMessage);
    }
}

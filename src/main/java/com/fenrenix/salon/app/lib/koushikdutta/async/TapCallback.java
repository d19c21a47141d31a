/*
 * A marker interface with no methods.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

public interface TapCallback {
}

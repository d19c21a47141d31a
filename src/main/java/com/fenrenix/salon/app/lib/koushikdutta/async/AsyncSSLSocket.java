/*
 * An async socket that also exposes the peer's X.509 certificate chain and its SSLEngine.
 */
package com.fenrenix.salon.app.lib.koushikdutta.async;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;

public interface AsyncSSLSocket extends AsyncSocket {
    public X509Certificate[] getPeerCertificates();
    public SSLEngine getSSLEngine();
}

/*
 * Supplies the platform default hostname verifier and a socket factory that trusts the system's
 * default certificates, for configuring HTTPS connections.
 */
package com.minovex.almig.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {

    // 默认HostnameVerifier
    public static HostnameVerifier defaultHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    // 默认sslSocketFactory
    public static SSLSocketFactory defaultSocketFactory() {
        try {
            // A new SSLContext is built on every call. The null key managers mean no client
            // certificate is offered.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, defaultTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked security exceptions are wrapped, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    // 默认X509TrustManager
    private static TrustManager[] defaultTrustManagers() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the platform's default trust store.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }

}

/*
 * Builds an SSLContext from one trusted server certificate and one client key store, then installs
 * its socket factory and trust manager on the OkHttp builder. The streams are read but not closed
 * here, so the caller owns them.
 */
package com.xz.android.net.internal;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Two-way TLS for the client: trusts the server certificate given (X.509) and presents the
 * client key (PKCS#12, with its password).
 */
final class SSLManagerUtils {
    private SSLManagerUtils() {
    }

    static void configureSsl(OkHttpClient.Builder builder, InputStream certStream, InputStream keyStream, String keyPassword) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, so only the single certificate added next
            // is trusted, not the system roots.
            trustStore.load(null, null);
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certStream);
            trustStore.setCertificateEntry("server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

            // A null password becomes an empty one, and the same array unlocks both the store and
            // the key inside it.
            char[] password = keyPassword == null ? new char[0] : keyPassword.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(keyStream, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);

            SSLContext context = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = tmf.getTrustManagers();
            context.init(kmf.getKeyManagers(), trustManagers, null);
            // OkHttp takes the trust manager alongside the socket factory; the first one from tmf
            // is cast to X509TrustManager.
            builder.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (Exception e) {
            // Any failure, such as a wrong password or an unreadable certificate, surfaces as an
            // unchecked exception.
            throw new IllegalStateException("SSL setup failed", e);
        }
    }
}

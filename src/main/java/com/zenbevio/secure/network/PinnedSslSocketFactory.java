/*
 * Supplies TLS sockets for the Apache client and checks servers in two stages. The platform's
 * default trust manager validates the chain first. Then the leaf certificate's issuer and subject
 * names, joined and hashed with String.hashCode, must match one of two stored values. Socket
 * creation is overridden to come from this class's own SSLContext, so the pinning check applies to
 * every connection the client opens.
 */
package com.zenbevio.secure.network;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 
 * SSL 证书校验，比对证书颁发者与主体名称的哈希值
 * 
 */
public class PinnedSslSocketFactory extends SSLSocketFactory {

    /**
     * Set up in the constructor with the pinning trust manager and used by both createSocket
     * overloads.
     */
    SSLContext sslContext;

    public PinnedSslSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {

        super(keyStore);

        sslContext = SSLContext.getInstance("TLS");
        // With null key managers and a null SecureRandom the JSSE defaults apply, so no client
        // certificate is presented.
        sslContext.init(null, new TrustManager[] { new PinningTrustManager(keyStore) }, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return (SSLSocket) sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket, passing host and port to the handshake.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    static class PinningTrustManager implements X509TrustManager {

        private static final int KNOWN_PIN_COUNT = 2;
        /**
         * These are the accepted values of the issuer+subject hash, and only a certificate whose
         * hash matches one of them passes.
         */
        private static final int[] Known_Hashes = new int[KNOWN_PIN_COUNT];
        static {
            Known_Hashes[0] = 0x51df4c8c;
            Known_Hashes[1] = 0x0e748a26;
        }

        private X509TrustManager delegate = null;

        public PinningTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException,
                KeyStoreException {

            TrustManagerFactory reqFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            // An empty store, as HttpClientFactory passes, makes the factory fall back to the
            // system's default trust anchors.
            if (keyStore == null || keyStore.size() == 0) {
                reqFactory.init((KeyStore) null);
            } else {
                reqFactory.init(keyStore);
            }
            TrustManager[] tm = reqFactory.getTrustManagers();
            if (tm.length == 0) {
                throw new NoSuchAlgorithmException("no trust manager found");
            }
            // The first trust manager returned is the one all checks delegate to.
            this.delegate = (X509TrustManager) tm[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            this.delegate.checkClientTrusted(certs, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certList, String authType)
                throws CertificateException {

            if (null != certList && certList.length > 0) {
                // Chain validation runs first, so a pin match alone cannot accept a chain the
                // delegate rejects, and a failure there throws before any hash is computed.
                this.delegate.checkServerTrusted(certList, authType);

                X500Principal cIssuer = certList[0].getIssuerX500Principal();
                X500Principal cSubject = certList[0].getSubjectX500Principal();
                // Only the first, server certificate is hashed. Its RFC 2253 names are joined
                // issuer first, e.g. "CN=Issuer,O=X" + "CN=host,O=Y", and the 32-bit hashCode of
                // that text is compared.
                int hash = (cIssuer.getName() + cSubject.getName()).hashCode();
                boolean founded = false;
                for (int known : Known_Hashes) {
                    if (known == hash) {
                        founded = true;
                        break;
                    }
                }

                // No match throws a CertificateException, which fails the TLS handshake.
                if (!founded) {
                    throw new CertificateException();
                }
            } else {
                // A missing or empty chain is rejected outright.
                throw new CertificateException();
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return this.delegate.getAcceptedIssuers();
        }
    }
}

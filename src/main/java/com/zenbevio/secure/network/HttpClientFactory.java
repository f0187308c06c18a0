/*
 * Supplies one lazily created HttpClient shared by all requests. It uses HTTP/1.1, UTF-8 content,
 * 40-second timeouts for the connection pool, the connect and each read, and a thread-safe
 * connection manager. https connections go through PinnedSslSocketFactory built over an empty key
 * store. getClient is synchronized, so concurrent first calls create only one client.
 */
package com.zenbevio.secure.network;

import com.zenbevio.secure.util.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * HTTP请求工厂,生产HTTP请求器
 * 
 */
public class HttpClientFactory {

	private static HttpClient client = null;

	public static synchronized HttpClient getClient() {

		// The socket factory is rebuilt on every call but used only while the client does not yet
		// exist; after that it is discarded.
		SSLSocketFactory sslFactory = null;
		try {

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null input creates an empty key store, which makes PinningTrustManager
			// use the system's default trust anchors.
			trustStore.load(null, null);

			sslFactory = new PinnedSslSocketFactory(trustStore);
			sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		} catch (KeyManagementException e) {
			Logger.logError("CONN", e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			Logger.logError("CONN", e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			Logger.logError("CONN", e.getMessage(), e);
		} catch (IOException e) {
			Logger.logError("CONN", e.getMessage(), e);
		} catch (CertificateException e) {
			Logger.logError("CONN", e.getMessage(), e);
		} catch (KeyStoreException e) {
			Logger.logError("CONN", e.getMessage(), e);
		}

		if (client == null) {

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// 40 * 1000 ms = 40 s, applied to waiting for a pooled connection, opening the TCP
			// connection and each socket read.
			ConnManagerParams.setTimeout(params, 40 * 1000);
			HttpConnectionParams.setConnectionTimeout(params, 40 * 1000); // 设置连接超时和请求超时
			HttpConnectionParams.setSoTimeout(params, 40 * 1000);

			SchemeRegistry schReg = new SchemeRegistry();
			PlainSocketFactory plainSF = PlainSocketFactory.getSocketFactory();

			schReg.register(new Scheme("http", plainSF, 80));
			schReg.register(new Scheme("https", sslFactory, 443));

			// The thread-safe manager lets the one shared client serve requests from several
			// threads at once.
			ClientConnectionManager conman = new ThreadSafeClientConnManager(params, schReg);

			// 生成Client
			client = new DefaultHttpClient(conman, params);
		}

		return client;
	}

	/**
	 * Cloning always throws, so the shared client cannot be copied through this class.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

}

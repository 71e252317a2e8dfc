/*
 * Wraps an existing HTTPS connection and hands each overridden call straight to it, so callers see
 * the wrapped connection's settings, headers, streams and TLS details. The calls that produce a
 * response (both getContent forms, getResponseCode and getInputStream) also report the exchange
 * through EventReporter, after the wrapped call returns. The reported flag keeps that to at most
 * one attempt per wrapper. No report is sent when the wrapped connection's URL no longer equals
 * the URL string captured at construction.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.report.EventReporter;
import com.albetor.sdk.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

public class HttpsURLConnectionExtension extends HttpsURLConnection {
    private static final String TAG = Logger.DEFAULT_TAG;
    /**
     * The overridden methods read and write this connection, not the superclass state set up by
     * the constructor, so settings made through the wrapper land on the real connection.
     */
    private final HttpsURLConnection connection;
    /**
     * Taken once at construction and compared in reportResponse with the wrapped connection's
     * current URL, which changes when a redirect has been followed.
     */
    private final String originalUrl;
    /**
     * Set by the first reportResponse call whether a report was sent, skipped or failed, so later
     * response calls never report again.
     */
    private boolean reported = false;

    public HttpsURLConnectionExtension(HttpsURLConnection conn) {
        // The superclass needs a URL, so the wrapped connection's own URL is used and both objects
        // start at the same address; a null conn throws NullPointerException here.
        super(conn.getURL());
        this.connection = conn;
        this.originalUrl = conn.getURL().toString();
    }

    public String getCipherSuite() {
        return this.connection.getCipherSuite();
    }

    public Certificate[] getLocalCertificates() {
        return this.connection.getLocalCertificates();
    }

    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return this.connection.getServerCertificates();
    }

    public void addRequestProperty(String field, String newValue) {
        this.connection.addRequestProperty(field, newValue);
    }

    public void disconnect() {
        this.connection.disconnect();
    }

    public boolean usingProxy() {
        return this.connection.usingProxy();
    }

    public void connect() throws IOException {
        this.connection.connect();
    }

    public boolean getAllowUserInteraction() {
        return this.connection.getAllowUserInteraction();
    }

    public void setAllowUserInteraction(boolean newValue) {
        this.connection.setAllowUserInteraction(newValue);
    }

    public int getConnectTimeout() {
        return this.connection.getConnectTimeout();
    }

    public void setConnectTimeout(int timeoutMillis) {
        this.connection.setConnectTimeout(timeoutMillis);
    }

    public Object getContent() throws IOException {
        // Reporting runs only after the wrapped call returns, so if getContent throws, the
        // exception reaches the caller and this call reports nothing.
        Object result = this.connection.getContent();
        reportResponse();
        return result;
    }

    public Object getContent(Class[] types) throws IOException {
        Object result = this.connection.getContent(types);
        reportResponse();
        return result;
    }

    public String getContentEncoding() {
        return this.connection.getContentEncoding();
    }

    public int getContentLength() {
        return this.connection.getContentLength();
    }

    public String getContentType() {
        return this.connection.getContentType();
    }

    public long getDate() {
        return this.connection.getDate();
    }

    public InputStream getErrorStream() {
        return this.connection.getErrorStream();
    }

    public long getHeaderFieldDate(String field, long defaultValue) {
        return this.connection.getHeaderFieldDate(field, defaultValue);
    }

    public boolean getInstanceFollowRedirects() {
        return this.connection.getInstanceFollowRedirects();
    }

    public void setInstanceFollowRedirects(boolean followRedirects) {
        this.connection.setInstanceFollowRedirects(followRedirects);
    }

    public Permission getPermission() throws IOException {
        return this.connection.getPermission();
    }

    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }

    public void setRequestMethod(String method) throws ProtocolException {
        this.connection.setRequestMethod(method);
    }

    public int getResponseCode() throws IOException {
        // The wrapped call runs first, so the response is in place before reportResponse reads the
        // code, headers and URL again.
        int result = this.connection.getResponseCode();
        reportResponse();
        return result;
    }

    /**
     * Unlike getResponseCode, this method and the header getters below do not report, so a caller
     * that reads only the message or headers sends no report.
     */
    public String getResponseMessage() throws IOException {
        return this.connection.getResponseMessage();
    }

    public void setChunkedStreamingMode(int chunkLength) {
        this.connection.setChunkedStreamingMode(chunkLength);
    }

    public void setFixedLengthStreamingMode(int contentLength) {
        this.connection.setFixedLengthStreamingMode(contentLength);
    }

    public boolean getDefaultUseCaches() {
        return this.connection.getDefaultUseCaches();
    }

    public void setDefaultUseCaches(boolean newValue) {
        this.connection.setDefaultUseCaches(newValue);
    }

    public boolean getDoInput() {
        return this.connection.getDoInput();
    }

    public void setDoInput(boolean newValue) {
        this.connection.setDoInput(newValue);
    }

    public boolean getDoOutput() {
        return this.connection.getDoOutput();
    }

    public void setDoOutput(boolean newValue) {
        this.connection.setDoOutput(newValue);
    }

    public long getExpiration() {
        return this.connection.getExpiration();
    }

    public String getHeaderField(int pos) {
        return this.connection.getHeaderField(pos);
    }

    public String getHeaderField(String key) {
        return this.connection.getHeaderField(key);
    }

    public int getHeaderFieldInt(String field, int defaultValue) {
        return this.connection.getHeaderFieldInt(field, defaultValue);
    }

    public String getHeaderFieldKey(int posn) {
        return this.connection.getHeaderFieldKey(posn);
    }

    public Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    public long getIfModifiedSince() {
        return this.connection.getIfModifiedSince();
    }

    public void setIfModifiedSince(long newValue) {
        this.connection.setIfModifiedSince(newValue);
    }

    public InputStream getInputStream() throws IOException {
        // The caller gets the wrapped connection's own stream; reporting reads only the status and
        // headers, so the body is left for the caller to read.
        InputStream result = this.connection.getInputStream();
        reportResponse();
        return result;
    }

    public long getLastModified() {
        return this.connection.getLastModified();
    }

    public OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    public int getReadTimeout() {
        return this.connection.getReadTimeout();
    }

    public void setReadTimeout(int timeoutMillis) {
        this.connection.setReadTimeout(timeoutMillis);
    }

    public Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }

    public String getRequestProperty(String field) {
        return this.connection.getRequestProperty(field);
    }

    public URL getURL() {
        return this.connection.getURL();
    }

    public boolean getUseCaches() {
        return this.connection.getUseCaches();
    }

    public void setUseCaches(boolean newValue) {
        this.connection.setUseCaches(newValue);
    }

    public void setRequestProperty(String field, String newValue) {
        this.connection.setRequestProperty(field, newValue);
    }

    public String toString() {
        return this.connection.toString();
    }

    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return this.connection.getPeerPrincipal();
    }

    public Principal getLocalPrincipal() {
        return this.connection.getLocalPrincipal();
    }

    // The caller's verifier is applied to the wrapped connection.
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.connection.setHostnameVerifier(hostnameVerifier);
    }

    public HostnameVerifier getHostnameVerifier() {
        return this.connection.getHostnameVerifier();
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return this.connection.getSSLSocketFactory();
    }

    // The caller's socket factory is logged and applied to the wrapped connection.
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        Logger.log(TAG, "HttpsUrlConnection: Found user self verify certificate");
        this.connection.setSSLSocketFactory(sf);
    }

    // Reports the response once; redirected connections are not reported.
    private void reportResponse() {
        if (!this.reported) {
            if (this.connection.getURL().toString().equals(this.originalUrl)) {
                try {
                    // Reading the header map first makes the wrapped connection take in the
                    // response headers before the code and label are read from it.
                    this.connection.getHeaderFields();
                    // Sends whether a proxy was used, the status code, the current URL and the
                    // value of the x-sce-sdk-label response header, which is null when the server
                    // sent none.
                    EventReporter.getInstance().report(this.connection.usingProxy(), this.connection.getResponseCode(), this.connection.getURL(), this.connection.getHeaderField("x-sce-sdk-label"));
                } catch (Throwable t) {
                    // Throwable is caught so that any failure while reporting, including an
                    // IOException from getResponseCode, is only logged and never reaches the
                    // caller of the response method.
                    Logger.e(TAG, "MaaFusing HttpsUrlConnection failure: ", t);
                }
                // Set after the try block, so a failed report still counts and is not tried again
                // on the next response call.
                this.reported = true;
            } else {
                this.reported = true;
            }
        }
    }
}

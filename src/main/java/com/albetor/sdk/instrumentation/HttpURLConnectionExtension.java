/*
 * Wraps an existing HttpURLConnection and forwards its configuration, header, stream and
 * connection calls to it, so callers use the wrapper as if it were the real connection. The
 * superclass is built only from the delegate's URL and its own fields are not read by the
 * forwarding methods. getResponseCode, getInputStream and both getContent overloads first run the
 * delegate call and then reportResponse, which sends at most one event per wrapper to
 * EventReporter with the proxy flag, status code, URL and a label header. If the delegate's URL no
 * longer matches the one captured at construction, the event is dropped instead. Failures while
 * reporting are logged and swallowed, so the caller still gets the delegate's result.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.report.EventReporter;
import com.albetor.sdk.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * HttpURLConnection代理
 */
public class HttpURLConnectionExtension extends HttpURLConnection {
  
  private static final String TAG = Logger.logTag;
  /**
   * Holds all real connection state; request settings, headers and the connected state live here,
   * not in the inherited HttpURLConnection fields.
   */
  private final HttpURLConnection delegate;
  /**
   * Set once reportResponse has run to completion, whether or not an event was sent, so later
   * response calls do not report again.
   */
  private boolean reported = false;
  /**
   * URL as a string at wrap time, compared with the delegate's current URL to detect that the
   * request ended somewhere else.
   */
  private final String originalUrl;

  public HttpURLConnectionExtension(HttpURLConnection connection) {
    // HttpURLConnection's constructor needs a URL, so the delegate's URL is passed only to satisfy
    // it.
    super(connection.getURL());
    this.delegate = connection;
    this.originalUrl = connection.getURL().toString();
  }

  @Override
  public String getHeaderFieldKey(int n) {
    return delegate.getHeaderFieldKey(n);
  }

  @Override
  public void setInstanceFollowRedirects(boolean followRedirects) {
    delegate.setInstanceFollowRedirects(followRedirects);
  }

  /**
   * Request settings go straight to the delegate, so the usual rule of configuring before
   * connecting applies to the delegate's state, not to this wrapper's inherited fields.
   */
  @Override
  public void setRequestMethod(String method) throws ProtocolException {
    delegate.setRequestMethod(method);
  }

  @Override
  public String getRequestMethod() {
    return delegate.getRequestMethod();
  }

  @Override
  public String getResponseMessage() throws IOException {
    return delegate.getResponseMessage();
  }

  @Override
  public long getHeaderFieldDate(String field, long defaultValue) {
    return delegate.getHeaderFieldDate(field, defaultValue);
  }

  @Override
  public Permission getPermission() throws IOException {
    return delegate.getPermission();
  }

  @Override
  public void setConnectTimeout(int timeoutMillis) {
    delegate.setConnectTimeout(timeoutMillis);
  }

  @Override
  public void setReadTimeout(int timeoutMillis) {
    delegate.setReadTimeout(timeoutMillis);
  }

  @Override
  public URL getURL() {
    // Returns the delegate's current URL, which reportResponse compares with originalUrl.
    return delegate.getURL();
  }

  @Override
  public String getContentType() {
    return delegate.getContentType();
  }

  @Override
  public String getContentEncoding() {
    return delegate.getContentEncoding();
  }

  @Override
  public long getExpiration() {
    return delegate.getExpiration();
  }

  @Override
  public long getDate() {
    return delegate.getDate();
  }

  @Override
  public long getLastModified() {
    return delegate.getLastModified();
  }

  @Override
  public String getHeaderField(String key) {
    return delegate.getHeaderField(key);
  }

  @Override
  public Map<String, List<String>> getHeaderFields() {
    return delegate.getHeaderFields();
  }

  @Override
  public Object getContent() throws IOException {
    // The delegate call runs first; if it throws, reportResponse is skipped and nothing is
    // reported for this call.
    Object ret = delegate.getContent();
    reportResponse();
    return ret;
  }

  @Override
  public Object getContent(Class[] types) throws IOException {
    Object ret = delegate.getContent(types);
    reportResponse();
    return ret;
  }

  @Override
  public OutputStream getOutputStream() throws IOException {
    return delegate.getOutputStream();
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  @Override
  public void setDoInput(boolean newValue) {
    delegate.setDoInput(newValue);
  }

  @Override
  public void setDoOutput(boolean newValue) {
    delegate.setDoOutput(newValue);
  }

  @Override
  public void setAllowUserInteraction(boolean newValue) {
    delegate.setAllowUserInteraction(newValue);
  }

  @Override
  public void setUseCaches(boolean newValue) {
    delegate.setUseCaches(newValue);
  }

  @Override
  public void setIfModifiedSince(long newValue) {
    delegate.setIfModifiedSince(newValue);
  }

  @Override
  public long getIfModifiedSince() {
    return delegate.getIfModifiedSince();
  }

  @Override
  public void setDefaultUseCaches(boolean newValue) {
    delegate.setDefaultUseCaches(newValue);
  }

  @Override
  public void setRequestProperty(String field, String newValue) {
    delegate.setRequestProperty(field, newValue);
  }

  @Override
  public void addRequestProperty(String field, String newValue) {
    delegate.addRequestProperty(field, newValue);
  }

  @Override
  public String getRequestProperty(String field) {
    return delegate.getRequestProperty(field);
  }

  @Override
  public Map<String, List<String>> getRequestProperties() {
    return delegate.getRequestProperties();
  }

  @Override
  public int getReadTimeout() {
    return delegate.getReadTimeout();
  }

  @Override
  public int getContentLength() {
    return delegate.getContentLength();
  }

  @Override
  public int getConnectTimeout() {
    return delegate.getConnectTimeout();
  }

  @Override
  public InputStream getInputStream() throws IOException {
    // If the delegate throws, for example on an error status, the exception propagates before any
    // report, so that outcome is reported only through a prior or later getResponseCode call.
    InputStream ret = delegate.getInputStream();
    reportResponse();
    return ret;
  }

  @Override
  public InputStream getErrorStream() {
    // No report here: a caller that only reads the error stream, without calling getResponseCode,
    // produces no event.
    return delegate.getErrorStream();
  }

  @Override
  public boolean getUseCaches() {
    return delegate.getUseCaches();
  }

  @Override
  public boolean getInstanceFollowRedirects() {
    return delegate.getInstanceFollowRedirects();
  }

  @Override
  public boolean getDoOutput() {
    return delegate.getDoOutput();
  }

  @Override
  public boolean getDoInput() {
    return delegate.getDoInput();
  }

  @Override
  public boolean getDefaultUseCaches() {
    return delegate.getDefaultUseCaches();
  }

  @Override
  public boolean getAllowUserInteraction() {
    return delegate.getAllowUserInteraction();
  }

  @Override
  public String getHeaderField(int pos) {
    return delegate.getHeaderField(pos);
  }

  @Override
  public int getHeaderFieldInt(String field, int defaultValue) {
    return delegate.getHeaderFieldInt(field, defaultValue);
  }

  @Override
  public void setFixedLengthStreamingMode(int contentLength) {
    delegate.setFixedLengthStreamingMode(contentLength);
  }

  @Override
  public void setChunkedStreamingMode(int chunkLength) {
    delegate.setChunkedStreamingMode(chunkLength);
  }

  @Override
  public void disconnect() {
    delegate.disconnect();
  }

  @Override
  public boolean usingProxy() {
    return delegate.usingProxy();
  }

  @Override
  public void connect() throws IOException {
    delegate.connect();
  }

  @Override
  public int getResponseCode() throws IOException {
    // The code is read before reporting, so the event carries the code the caller is about to
    // receive.
    int responseCode = delegate.getResponseCode();
    reportResponse();
    return responseCode;
  }

  // reports the response once; a redirected request is skipped
  private void reportResponse() {
    // The flag makes reporting happen at most once per wrapper, even though several response
    // methods call this.
    if (!reported) {
      // A mismatch means the delegate now points elsewhere, as when a request for path /a ended at
      // /b; such a request is marked reported and sends nothing.
      if (!delegate.getURL().toString().equals(originalUrl)) {
        reported = true;
        return;
      }
      try {
        delegate.getHeaderFields();
        // Sends whether the delegate used a proxy, its response code, its URL and the value of the
        // "x-sce-sdk-label" response header.
        EventReporter.getInstance().report(delegate.usingProxy(), delegate.getResponseCode(), delegate.getURL(), delegate.getHeaderField("x-sce-sdk-label"));
      } catch (Throwable e) {
        Logger.error(TAG, "MaaFusing HttpUrlConnection failure: %s", e.getMessage());
      }
      // Set after the try block, so a failed report is not retried on the next response call.
      reported = true;
    }
  }
  
  private static void doNothing() { }
}

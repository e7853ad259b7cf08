/*
 * Sends HTTP GET requests and JSON POST requests, each in a blocking form that returns an
 * HttpSyncResult and in a callback form. The four post entry points all go through doAsyncPost or
 * doSyncPost; the non-Raw ones first add any missing session and app keys to the request JSON.
 * Both post paths set the same timeouts, headers, optional TenantId header and TLS setup, then
 * write the body and treat any status of 300 or more as failure. They inflate octet-stream replies
 * and classify the JSON reply by its Code field. Callbacks are posted through
 * GCD.dispatch_async_in_main_thread, and DbLog entries are written only while
 * GCFunc.isHttpLogEnable() is true.
 */
package com.sylalin.http;

import android.content.Context;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.util.ExtFunc;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {
    // Accepts every client certificate; server certificates are checked against the platform's default trust store.
    public static class NullX509TrustManager implements X509TrustManager {
        /**
         * Builds a TrustManagerFactory for the platform default algorithm; init with a null
         * KeyStore makes it use the system default trust anchors. The first X509TrustManager it
         * offers is returned. A factory error, or no such manager, becomes a CertificateException,
         * which fails the handshake in checkServerTrusted. Nothing is cached, so the lookup runs
         * again on every server check.
         */
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager)
                        return (X509TrustManager) tm;
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No default X509TrustManager");
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        /**
         * Delegates to a fresh default trust manager, so a server chain the system does not trust
         * throws here and the TLS handshake, and with it the request, fails.
         */
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Sends requestParam exactly as given, without the keys asyncPost adds; a null object is sent
     * as "{}" by doAsyncPost. The work is queued through GCD.dispatch_async_in_thread, and the
     * result arrives through completeBlock.
     */
    public static void asyncPostRaw(final String urlString, final JSONObject requestParam,
                                    final boolean allowAutoReconnect, final HttpCompleteBlock completeBlock) {
        Runnable r = () -> doAsyncPost(null, urlString, requestParam,
                false, allowAutoReconnect, completeBlock);
        GCD.dispatch_async_in_thread(r);
    }

    /**
     * Adds PKV, AppName, TenantCode, SessionKey and AppVersion only when the key is absent, so
     * values the caller already set are kept. requestParam is modified in place and must not be
     * null, because has() is called on it before anything else.
     */
    public static void asyncPost(final String urlString, final JSONObject requestParam,
                                 final boolean allowAutoReconnect, final HttpCompleteBlock completeBlock) {
        // All five puts share one try: a JSONException at one key skips the keys after it, and the
        // request is still sent with whatever was already added.
        try {
            if (!requestParam.has("PKV"))
                requestParam.put("PKV", ApplicationEx.getLibUtil().PKV());

            if (!requestParam.has("AppName"))
                requestParam.put("AppName", ApplicationEx.getLibUtil().AppName());

            if (!requestParam.has("TenantCode"))
                requestParam.put("TenantCode", ApplicationEx.getLibUtil().RequestTenantCode());

            if (!requestParam.has("SessionKey"))
                requestParam.put("SessionKey", ApplicationEx.getLibUtil().RequestSessionKey());

            if (!requestParam.has("AppVersion"))
                requestParam.put("AppVersion", ExtFunc.getAppVersion(ApplicationEx.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // compressData is passed as false, so the body goes out as plain JSON text.
        Runnable r = () -> doAsyncPost(null, urlString, requestParam,
                false, allowAutoReconnect, completeBlock);
        GCD.dispatch_async_in_thread(r);
    }

    /**
     * Blocking counterpart of asyncPostRaw: it runs on the calling thread until the exchange
     * completes or a timeout or error ends it.
     */
    public static HttpSyncResult syncPostRaw(final String urlString, final JSONObject requestParam,
                                             final boolean allowAutoReconnect) {
        return doSyncPost(null, urlString, requestParam, false, allowAutoReconnect);
    }

    /**
     * Fills keys the same way as asyncPost, then posts on the calling thread; the outcome comes
     * back in the returned HttpSyncResult instead of a callback.
     */
    public static HttpSyncResult syncPost(final String urlString, final JSONObject requestParam,
                                          final boolean allowAutoReconnect) {
        try {
            if (!requestParam.has("PKV"))
                requestParam.put("PKV", ApplicationEx.getLibUtil().PKV());

            if (!requestParam.has("AppName"))
                requestParam.put("AppName", ApplicationEx.getLibUtil().AppName());

            if (!requestParam.has("TenantCode"))
                requestParam.put("TenantCode", ApplicationEx.getLibUtil().RequestTenantCode());

            if (!requestParam.has("SessionKey"))
                requestParam.put("SessionKey", ApplicationEx.getLibUtil().RequestSessionKey());

            if (!requestParam.has("AppVersion"))
                requestParam.put("AppVersion", ExtFunc.getAppVersion(ApplicationEx.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return doSyncPost(null, urlString, requestParam, false, allowAutoReconnect);
    }

    /**
     * Downloads the whole body of urlString into memory on a new thread and reports progress and
     * completion through the main-thread dispatcher. Unlike the post callbacks, completeBlock gets
     * a boolean success flag and, on success, the ByteArrayOutputStream that holds the bytes.
     */
    public static void asyncGet(final String urlString, final AsyncCompleteBlock<ByteArrayOutputStream> completeBlock,
                                final ProgressBlock progressBlock) {
        Runnable r = () -> {
            InputStream in = null;
            try {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setUseCaches(false);
                // Connect timeout is 15 seconds and read timeout is 30 seconds; the read timeout
                // applies to each blocking read, not to the whole download.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestProperty("Accept-Charset", "utf-8");
                // The TenantId header is added only when a logged-in user record exists; otherwise
                // the request goes out without it.
                UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
                if (loginInfo != null)
                    urlConnection.setRequestProperty("TenantId", String.valueOf(loginInfo.tenantId));

                // For HTTPS, each request gets its own TLS context built on NullX509TrustManager.
                // The hostname check goes to the platform default verifier, so the certificate
                // must also match the host.
                if (urlConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection https = (HttpsURLConnection) urlConnection;

                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, new X509TrustManager[]{new NullX509TrustManager()},
                            new SecureRandom());
                    https.setSSLSocketFactory(sc.getSocketFactory());

                    https.setHostnameVerifier(new HostnameVerifier() {
                        public boolean verify(String hostname,
                                              SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                }

                urlConnection.connect();

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("url", "http get", urlString);

                // The status is read before the body. Any status of 300 or more, for example 404,
                // reports failure with the code and message and returns without reading the body.
                int statusCode = urlConnection.getResponseCode();
                String message = urlConnection.getResponseMessage();
                if (urlConnection.getResponseCode() >= 300) {
                    GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null,
                            "HTTP请求失败\nCode:" + statusCode + "\nMessage:" + message));

                    if (GCFunc.isHttpLogEnable())
                        DbLog.writeLog("http get", "response",
                                "Code:" + statusCode + "\nMessage:" + message);

                    return;
                }

                in = urlConnection.getInputStream();
                // Reads in 1024-byte chunks. Each progress callback calls out.size() when it runs
                // on the main thread, so it reports the bytes buffered by then, which can be more
                // than when that chunk was posted.
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int length;
                while ((length = in.read(buf)) != -1) {
                    out.write(buf, 0, length);
                    if (progressBlock != null)
                        GCD.dispatch_async_in_main_thread(
                                () -> progressBlock.didReceived(out.size()));
                }

                in.close();
                out.close();

                // The success callback receives the buffer itself; closing a ByteArrayOutputStream
                // has no effect, so its bytes stay readable.
                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(true, out, null));
            } catch (final IOException ex) {
                ex.printStackTrace();
                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null,
                        "网络异常\n" + ExtFunc.getExceptionTrace(ex)));

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("http get", "response",
                            "网络异常" + ExtFunc.getExceptionTrace(ex));
            } catch (final Exception ex) {
                ex.printStackTrace();
                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(false, null,
                        "未知异常\n" + ExtFunc.getExceptionTrace(ex)));

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("http get", "response",
                            "未知异常" + ExtFunc.getExceptionTrace(ex));
            } finally {
                // Runs on every exit, including the early return for an error status, where in is
                // still null and nothing is closed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Starts a plain new Thread rather than going through GCD.dispatch_async_in_thread as the
        // post methods do.
        new Thread(r).start();
    }

    /**
     * Blocking GET that returns an HttpSyncResult: on success resultCode is SUCCESS and data holds
     * the body. Every failure, network errors included, sets FAILED with errMessage, unlike
     * doSyncPost, which separates NETWORK_EXCEPTION from EXCEPTION.
     */
    public static HttpSyncResult syncGet(final String urlString) {
        HttpSyncResult result = new HttpSyncResult();

        InputStream in = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
            if (loginInfo != null)
                urlConnection.setRequestProperty("TenantId", String.valueOf(loginInfo.tenantId));

            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) urlConnection;

                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new X509TrustManager[]{new NullX509TrustManager()},
                        new SecureRandom());
                https.setSSLSocketFactory(sc.getSocketFactory());

                https.setHostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String hostname,
                                          SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }

            urlConnection.connect();

            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("url", "http get", urlString);

            int statusCode = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();
            // A status of 300 or more ends the call here with FAILED and no data; the finally
            // block still runs.
            if (urlConnection.getResponseCode() >= 300) {
                result.resultCode = HttpResultCode.FAILED;
                result.errMessage = "HTTP请求失败\nCode:" + statusCode + "\nMessage:" + message;

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("response", "http get",
                            "Code:" + statusCode + "\nMessage:" + message);

                return result;
            }

            in = urlConnection.getInputStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length;
            // Unlike asyncGet there is no progress reporting; the whole body is buffered before
            // the method returns.
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }

            in.close();
            out.close();

            result.resultCode = HttpResultCode.SUCCESS;
            result.data = out;
        } catch (final IOException ex) {
            ex.printStackTrace();
            result.resultCode = HttpResultCode.FAILED;
            result.errMessage = "网络异常\n" + ExtFunc.getExceptionTrace(ex);

            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http get",
                        "网络异常" + ExtFunc.getExceptionTrace(ex));
        } catch (final Exception ex) {
            ex.printStackTrace();
            result.resultCode = HttpResultCode.FAILED;
            result.errMessage = "未知异常\n" + ExtFunc.getExceptionTrace(ex);

            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http get",
                        "未知异常" + ExtFunc.getExceptionTrace(ex));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Runs the whole POST on the calling thread and reports through completeBlock on the
     * main-thread dispatcher. A status of 300 or more gives FAILED. An HTML body or an IOException
     * gives NETWORK_EXCEPTION. A JSON Code of 0, or no Code, gives SUCCESS; any other Code gives
     * FAILED along with the JSON. Any other exception gives EXCEPTION.
     */
    private static void doAsyncPost(final Context context, final String urlString, final JSONObject requestParam,
                                    final boolean compressData, final boolean allowAutoReconnect, final HttpCompleteBlock completeBlock) {
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream in = null;

        try {
            // A null requestParam is sent as an empty JSON object.
            String params = "{}";
            if (requestParam != null)
                params = requestParam.toString();

            if (GCFunc.isHttpLogEnable()) {
                DbLog.writeLog("url", "http", urlString);
                DbLog.writeLog("param", "http", params);
            }

            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // When auto-reconnect is not allowed, the body is streamed in chunks, with 0 selecting
            // the default chunk size. A streamed body is not buffered by the connection, so it
            // cannot be resent automatically for a retry or redirect.
            if (!allowAutoReconnect)
                urlConnection.setChunkedStreamingMode(0);

            // Every request setting here must be made before connect(); HttpURLConnection throws
            // IllegalStateException if they are changed once it is connected.
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("charset", "utf-8");
            // The server is told the body is JSON even when compressData is true; every caller
            // shown passes false.
            urlConnection.setRequestProperty("Content-type", "application/json");

            UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
            if (loginInfo != null)
                urlConnection.setRequestProperty("TenantId", String.valueOf(loginInfo.tenantId));

            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) urlConnection;

                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new X509TrustManager[]{new NullX509TrustManager()},
                        new SecureRandom());
                https.setSSLSocketFactory(sc.getSocketFactory());

                https.setHostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String hostname,
                                          SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }

            // The order matters: connect, write and flush the body, then call getResponseCode,
            // which finishes sending the request and waits for the reply.
            urlConnection.connect();

            os = urlConnection.getOutputStream();
            dos = new DataOutputStream(os);
            // getBytes() uses the platform default charset, which is UTF-8 on Android, matching
            // the charset headers set above.
            dos.write(compressData ? ZlibUtils.compress(params.getBytes()) : params.getBytes());
            dos.flush();

            ByteArrayOutputStream out;

            int statusCode = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();
            if (urlConnection.getResponseCode() >= 300) {
                // getURL() gives the URL the connection ended at, which can differ from urlString
                // after a followed redirect.
                final String tempUrl = String.valueOf(urlConnection.getURL());

                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.FAILED, null,
                        "HTTP请求失败\nUrl:" + tempUrl + "\nCode:" + statusCode + "\nMessage:" + message));

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("response", "http",
                            "Url:" + tempUrl + "\nCode:" + statusCode + "\nMessage:" + message);

                return;
            }

            in = urlConnection.getInputStream();
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length;
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }

            in.close();
            out.close();

            byte[] data = out.toByteArray();
            // A body typed application/octet-stream is treated as zlib data and inflated. If
            // inflating throws, newData stays null and the raw bytes are used, so a mislabeled
            // plain body is still parsed.
            if (urlConnection.getContentType().contains("application/octet-stream")) {
                byte[] newData = null;

                try {
                    newData = ZlibUtils.decompress(data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (newData != null)
                    data = newData;
            }

            // Decoded as UTF-8 whatever charset the Content-Type names.
            String response = new String(data, "utf-8");
            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http", response);

            // Any body containing <!DOCTYPE is taken as an HTML page and reported as
            // NETWORK_EXCEPTION with the page text, before JSON parsing would reject it.
            if (response.contains("<!DOCTYPE")) {
                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.NETWORK_EXCEPTION,
                        null, "返回信息异常：" + response));

                return;
            }

            // For example, {"Code":0} or {} gives SUCCESS. {"Code":3,"Message":"x"} gives FAILED
            // with message x and the full JSON, and {"Code":3} falls back to the default
            // server-error text. A body that is not a JSON object, or a non-numeric Code, throws
            // JSONException and ends as EXCEPTION.
            final JSONObject responseJson = new JSONObject(response);
            if (responseJson.isNull("Code") || responseJson.getInt("Code") == 0) {
                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.SUCCESS,
                        responseJson, null));
            } else {
                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("response", "http",
                            responseJson.optString("Message", "内部服务器错误"));

                GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.FAILED, responseJson,
                        responseJson.optString("Message", "内部服务器错误")));
            }
        } catch (final IOException ex) {
            ex.printStackTrace();
            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http", "网络异常\n" + ExtFunc.getExceptionTrace(ex));

            GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.NETWORK_EXCEPTION,
                    null, "网络异常\n" + ExtFunc.getExceptionTrace(ex)));
        } catch (final Exception ex) {
            ex.printStackTrace();
            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http", "未知异常\n" + ExtFunc.getExceptionTrace(ex));

            GCD.dispatch_async_in_main_thread(() -> completeBlock.onComplete(HttpResultCode.EXCEPTION,
                    null, "未知异常\n" + ExtFunc.getExceptionTrace(ex)));
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip the rest.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Blocking version of doAsyncPost, with the same request setup and outcome rules, returned in
     * an HttpSyncResult. resultCode is set on every path, responseData holds any parsed JSON
     * reply, and errMessage is set for every failure. The request URL and parameters are not
     * logged here, only the response.
     */
    private static HttpSyncResult doSyncPost(final Context context, final String urlString,
                                             final JSONObject requestParam, final boolean compressData,
                                             final boolean allowAutoReconnect) {
        HttpSyncResult result = new HttpSyncResult();

        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream in = null;

        Random rnd = new Random();
        Integer index = rnd.nextInt(10000);

        try {
            String params = "{}";
            if (requestParam != null)
                params = requestParam.toString();

            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            if (!allowAutoReconnect)
                urlConnection.setChunkedStreamingMode(0);

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("Content-type", "application/json");

            UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
            if (loginInfo != null)
                urlConnection.setRequestProperty("TenantId", String.valueOf(loginInfo.tenantId));

            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) urlConnection;

                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new X509TrustManager[]{new NullX509TrustManager()},
                        new SecureRandom());
                https.setSSLSocketFactory(sc.getSocketFactory());

                https.setHostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String hostname,
                                          SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }

            urlConnection.connect();

            os = urlConnection.getOutputStream();
            dos = new DataOutputStream(os);

            dos.write(compressData ? ZlibUtils.compress(params.getBytes()) : params.getBytes());
            dos.flush();

            int statusCode = urlConnection.getResponseCode();
            String message = urlConnection.getResponseMessage();
            // FAILED here leaves responseData unset, because no body has been read yet.
            if (urlConnection.getResponseCode() >= 300) {
                result.resultCode = HttpResultCode.FAILED;
                result.errMessage = "HTTP请求失败\nUrl:" + urlConnection.getURL() + "\nCode:" + statusCode + "\nMessage:" + message;

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("response", "http",
                            "Url:" + urlConnection.getURL() + "\nCode:" + statusCode + "\nMessage:" + message);

                return result;
            }

            in = urlConnection.getInputStream();

            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int length;
            while ((length = in.read(buf)) != -1) {
                out.write(buf, 0, length);
            }

            in.close();
            out.close();

            // data stays null unless an octet-stream body inflates successfully; the null check
            // below then falls back to the raw bytes, matching the newData check in doAsyncPost.
            byte[] data = null;
            if (urlConnection.getContentType().contains("application/octet-stream")) {
                try {
                    data = ZlibUtils.decompress(out.toByteArray());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (data == null) {
                data = out.toByteArray();
            }

            String response = new String(data, "utf-8");
            if (GCFunc.isHttpLogEnable()) {
                DbLog.writeLog("response", "http", response);
            }

            if (response.contains("<!DOCTYPE")) {
                result.resultCode = HttpResultCode.NETWORK_EXCEPTION;
                result.errMessage = "返回信息异常：" + response;

                return result;
            }

            JSONObject responseJson = new JSONObject(response);
            // Same Code rule as the async path. On FAILED the parsed JSON is still returned in
            // responseData, so callers can read its other fields.
            if (responseJson.isNull("Code") || responseJson.getInt("Code") == 0) {
                result.resultCode = HttpResultCode.SUCCESS;
                result.responseData = responseJson;
            } else {
                result.resultCode = HttpResultCode.FAILED;
                result.responseData = responseJson;
                result.errMessage = responseJson.optString("Message", "内部服务器错误");

                if (GCFunc.isHttpLogEnable())
                    DbLog.writeLog("response", "http",
                            responseJson.optString("Message", "内部服务器错误"));
            }
        } catch (final IOException ex) {
            // errMessage uses ex.toString(), the exception class name and message, while the log
            // entry gets the longer text from ExtFunc.getExceptionTrace.
            ex.printStackTrace();
            result.resultCode = HttpResultCode.NETWORK_EXCEPTION;
            result.errMessage = "网络异常\n" + ex.toString();

            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http", "网络异常" + ExtFunc.getExceptionTrace(ex));
        } catch (final Exception ex) {
            ex.printStackTrace();
            result.resultCode = HttpResultCode.EXCEPTION;
            result.errMessage = "未知异常\n" + ex.toString();

            if (GCFunc.isHttpLogEnable())
                DbLog.writeLog("response", "http", "未知异常" + ExtFunc.getExceptionTrace(ex));
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Reached after the try or a catch; the early returns above hand back the same result
        // object once the finally block has run.
        return result;
    }
}

/*
 * Sends HTTP POST requests through one shared Apache HttpClient and hands back the response body
 * stream. The doConnection overloads all funnel into the five-argument form. That form resolves
 * the path against each base address from getAvailableUrl, attaches headers and a body, and
 * returns the content stream of the first 200 response, or null. getHttpClient builds the client
 * once with a thread-safe connection manager. readToString turns a returned stream into text,
 * honouring the RUNNING flag so a caller can stop reading midway.
 */
package com.obtenix.chexian.https.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpConnectHelperMultithread {

    private static final String TAG = "HttpConnectHelper";

    private static final String TAG02 = "HttpConnURL";

    /**
     * Checked before each line is appended in readToString; once false, reading stops and the text
     * gathered so far is returned.
     */
    public boolean RUNNING = true;

    private static HttpClient customerHttpClient;

    /**
     * Both timeouts are in milliseconds: 30 seconds to establish a connection and 30 seconds of
     * socket inactivity while reading.
     */
    public static final int CONNECTION_TIMEOUT = 30 * 1000;

    public static final int SO_TIMEOUT = 30 * 1000;

    //获取可是用的url
    public static String[] getAvailableUrl() {
        // Only one base address is returned, so the loop in doConnection makes a single attempt.
        return new String[]{"http://api.service.example"};
    }

    //网络连接是否可用
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Counts as available only when an active network exists and its state is CONNECTED; a
        // network that is still connecting or is disconnected gives false.
        if (mNetworkInfo != null && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Form-field POST with no extra headers.
     */
    public InputStream doConnection(Context cxt, String urlString,
                                    List<NameValuePair> postParams) throws ClientProtocolException, IOException {
        return doConnection(cxt, urlString, postParams, null);
    }

    public InputStream doConnection(Context cxt, String urlString,
                                    List<NameValuePair> postParams, List<NameValuePair> heads) throws
            IllegalStateException, ClientProtocolException, IOException {

        return doConnection(urlString, postParams, (File) null, (byte[]) null, heads);
    }

    /**
     * Uploads a file as the body; because postParams is null, the file becomes the entity.
     */
    public InputStream doConnection(Context cxt, String urlString, File img,
                                    List<NameValuePair> heads) throws IllegalStateException, ClientProtocolException,
            IOException {
        return doConnection(urlString, null, img, null, heads);
    }

    //返回InputStream
    public InputStream doConnection(String urlString, List<NameValuePair> postParams, File img,
                                    byte[] imgBytes, List<NameValuePair> heads) throws
            IllegalStateException,
            ClientProtocolException, IOException {
        // A null path yields null without touching the network.
        if (urlString == null) {
            return null;
        }
        String[] urls = getAvailableUrl();
        if (urls != null) {
            for (String commonUrl : urls) {
                StringBuffer sbtTag = new StringBuffer();
                if (postParams != null && postParams.size() > 0) {
                    sbtTag.append("?");
                    for (int i = 0; i < postParams.size(); i++) {
                        if (i == 0) {
                            sbtTag.append(postParams.get(i).toString());
                        } else {
                            sbtTag.append("&" + postParams.get(i).toString());
                        }
                    }
                }

                String strUrl = commonUrl + urlString;

                if (urlString.startsWith("/")) {
                    strUrl = commonUrl + urlString;
                } else {
                    strUrl = urlString;
                }
                HttpPost httpPost = new HttpPost(strUrl);
                //设置Header
                if (heads != null) {
                    for (NameValuePair head : heads) {
                        httpPost.addHeader(head.getName(), head.getValue());
                    }
                }
                HttpEntity reqEntity = null;
                // Only one body is sent, chosen in this order: form fields when postParams is
                // non-null (even if empty), then raw bytes, then the file; with none of them the
                // POST has no body.
                if (postParams != null) {
                    reqEntity = new UrlEncodedFormEntity(
                            postParams, ENCODING_UTF_8);
                } else if (imgBytes != null) {
                    reqEntity = new ByteArrayEntity(imgBytes);
                } else if (img != null) {
                    reqEntity = new FileEntity(img, "binary/octet-stream");
                    httpPost.setEntity(reqEntity);
                }
                if (reqEntity != null) {
                    httpPost.setEntity(reqEntity);
                }
                HttpClient httpClient = getHttpClient();
                HttpResponse resp = null;
                // A timeout waiting for a pooled connection (up to 1000 ms, see setHttpParams) is
                // caught and leaves resp null, so the loop moves on; other I/O failures propagate
                // to the caller.
                try {
                    resp = httpClient.execute(httpPost);
                } catch (ConnectionPoolTimeoutException e) {
                    e.printStackTrace();
                }
                // Only status 200 returns the live content stream, which the caller must read and
                // close to free the connection; for any other status the body is consumed so the
                // pooled connection can be reused.
                if (resp != null && resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    return resp.getEntity().getContent();
                } else if (resp != null && resp.getEntity() != null) {
                    resp.getEntity().consumeContent();
                }
            }
        }

        // Reached when every base address failed or returned a non-200 status.
        return null;
    }

    public static final String ENCODING_UTF_8 = "UTF-8";

    /**
     * Synchronized so concurrent first calls create just one client, which all instances then
     * reuse for the life of the process.
     */
    private static synchronized HttpClient getHttpClient() {
        if (customerHttpClient == null) {
            final SchemeRegistry supportedSchemes = new SchemeRegistry();

            final SocketFactory sf = PlainSocketFactory.getSocketFactory();
            supportedSchemes.register(new Scheme("http", sf, 80));
            final SocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
            supportedSchemes.register(new Scheme("https", sslFactory, 443));
            // The thread-safe manager lets several threads share the one client, each borrowing
            // its own pooled connection.
            ClientConnectionManager manager = new ThreadSafeClientConnManager(
                    setHttpParams(), supportedSchemes);
            customerHttpClient = new DefaultHttpClient(manager, setHttpParams());
        }
        return customerHttpClient;
    }

    /**
     * Each call builds a fresh parameter set, so the manager and the client each get their own
     * copy with the same values. ConnManagerParams.setTimeout caps the wait for a free pooled
     * connection at 1000 ms. Expect-continue makes the client send headers first and wait for the
     * server before sending a body.
     */
    private static BasicHttpParams setHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, ENCODING_UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpConnectionParams.setConnectionTimeout(params,
                CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        ConnManagerParams.setTimeout(params, 1000);
        return (BasicHttpParams) params;
    }

    /**
     * Joins lines with their line breaks removed, so a multi-line body comes back as one line. It
     * closes both the reader and the stream even on failure, and returns null instead of an empty
     * string when nothing was read.
     */
    public String readToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                is, ENCODING_UTF_8));
        StringBuffer sBuffer = new StringBuffer();
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                if (RUNNING) {
                    sBuffer.append(line);
                } else {
                    break;
                }
            }
        } finally {
            reader.close();
            is.close();
        }

        String httpResult = sBuffer.length() > 0 ? sBuffer.toString() : null;
        return httpResult;
    }
}

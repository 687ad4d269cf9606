/*
 * Sends HTTP requests through a shared pool of nine threads and returns the response as a stream,
 * a string, a bitmap, a parsed object or a list. The factory methods build the URL and attach
 * either form data or headers. requestHttp sends a POST when the GALURL record carries post data
 * and a GET otherwise. startSynchronous maps the status code to the response stream or to a saved
 * cache file. The async methods run that same synchronous path on the pool, check the JSON
 * envelope's errCode and post the results through the static Handler, which checkHandler must
 * create first; the context, the handler and the pool are shared by all instances.
 */
package com.obtenix.chexian.net.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.obtenix.chexian.activity.Activity_Base;
import com.obtenix.chexian.data.jsonparser.JsonParser;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.util.UtilString;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/**
 * ===============================
 * 描    述：网络请求
 * ===============================
 */
public class GalHttpRequest {
    /**
     * Every async request from any instance shares these nine threads, so any requests beyond nine
     * wait in the executor's queue.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 9;
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * Created once in the static initializer. getThreadPool hands out this same instance, so work
     * submitted there competes with the requests.
     */
    private static ThreadPoolExecutor executor;
    /**
     * Static and overwritten by every constructor, so all requests use the application context of
     * the most recently passed context.
     */
    private static Context mContext;
    /**
     * Set by the factories. Being static it is shared by every instance, so requestHttp decides GET
     * or POST by the request's own post data instead.
     */
    private static Boolean isHttpPost;
    private static final String TAG = GalHttpRequest.class.getSimpleName();

    static final NameValuePair[] EMPTY_NVP_ARRAY = new NameValuePair[0];
    static HashMap<String, String> EMPTY_MAP = new HashMap<String, String>();
    /**
     * 指定缓存文件夹
     */
    public final static String CACHE_ROOT = "BiHuCache";
    /**
     * Chunk size in bytes, here 4096, used both by the cache-file copy loop and by the string read
     * loop.
     */
    public static final int BUFFER_SIZE = 4 * 1024;
    private String httpUrl; // 请求地址URL
    /**
     * Holds the URL, the post data and the cache metadata (Last-Modified, ETag, local file path).
     * It is loaded from GalDBHelper when a record for the URL already exists.
     */
    private GALURL galUrl; // 缓存对象
    /**
     * Read only for status codes other than 200 and 304. When false, those codes return null
     * instead of falling back to the saved file.
     */
    private boolean cacheEnable = true; // 是否开启缓存
    /**
     * When true, a 200 response is first copied to a file under CACHE_ROOT, and the returned
     * stream reads that file. When false, the network stream is returned directly.
     */
    private boolean writeToCache = false; // 是否写入缓存
    private ArrayList<Header> headers; // 请求头
    private boolean misUseUni = true;

    private GalHttpRequestListener requestCallback; // 回调监听
    private GalHttpLoadImageCallBack loadImageCallback;
    /**
     * Every post below checks this for null first, so callbacks that go through it do not run
     * until checkHandler has created it. startAsynRequestBitmap alone falls back to a direct call.
     */
    private static Handler mHandler = null;
    /**
     * Set only by startAsynRequestObject. The error post in requestHttp and the cacheResponse step
     * reach the caller only through this field, so for the string and list methods those steps do
     * nothing.
     */
    GalHttpLoadObjectCallBack objectCallBack;

    static {
        executor = (ThreadPoolExecutor) Executors
                .newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
    }

    public static ThreadPoolExecutor getThreadPool() {
        return executor;
    }

    /**
     * Sets no URL. galUrl stays null, so requestHttp logs an empty URL and returns null until
     * setUrl or setGalurl supplies one.
     */
    public GalHttpRequest(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Sets no post data on a new record. Whether requestHttp then sends a GET or a POST depends on
     * what getPostData returns for that record.
     */
    public GalHttpRequest(Context context, String url, Boolean isUseUni) {
        mContext = context.getApplicationContext();
        misUseUni = isUseUni;
        initGalUrl(url);
    }

    public GalHttpRequest(Context context, String url, HashMap<String, String> maps, Boolean isUseUni) {
        mContext = context.getApplicationContext();
        misUseUni = isUseUni;
        initGalUrl(url, maps);
    }

    /**
     * Looks up a stored record by the exact URL string. Reusing it keeps the earlier ETag,
     * Last-Modified and local file path, so the cache fallbacks in startSynchronous can find the
     * saved file.
     */
    private void initGalUrl(String strUrl) {
        httpUrl = strUrl;

        galUrl = GalDBHelper.getInstance(mContext).getURL(strUrl);// 请求地址URL
        if (galUrl == null) {
            galUrl = new GALURL();
            galUrl.setUrl(strUrl);
        }
    }

    /**
     * The maps are applied only when no record is stored for the URL. A stored record keeps
     * whatever post data it already had.
     */
    private void initGalUrl(String strUrl, HashMap<String, String> maps) {
        httpUrl = strUrl;
        galUrl = GalDBHelper.getInstance(mContext).getURL(strUrl);// 请求地址URL
        if (galUrl == null) {
            galUrl = new GALURL();
            galUrl.setUrl(strUrl);
            galUrl.setPostData(maps);
        }
    }

    public void setUrl(String strUrl) {
        initGalUrl(strUrl);
    }

    /**
     * Adds to the record's post data map, which must already exist. When galUrl is null the call
     * does nothing.
     */
    public void setPostValueForKey(String key, String value) {
        if (galUrl != null)
            galUrl.getPostData().put(key, value);
    }

    /**
     * Synchronized so that threads calling it at the same time create only one handler. If
     * construction throws, the field is left null and later posts are skipped.
     */
    public static synchronized void checkHandler() {
        try {
            if (mHandler == null) {
                // 在主线程中更新ui
                mHandler = new Activity_Base.StaticHandler<>(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler = null;
        }
    }

    /**
     * Builds "?k=v&" per entry with UTF-8 URL encoding, e.g. {a=1,b=2} gives "?a=1&b=2&" in map order. An
     * empty map gives "?". Also replaces EMPTY_MAP with the given map.
     */
    private static String concatParams(HashMap<String, String> maps) {
        EMPTY_MAP = maps;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?");
        for(Map.Entry entry : maps.entrySet()){
            stringBuilder.append(encodeParam(entry.getKey()) + "=" + encodeParam(entry.getValue()) + "&");
        }
        Log.i(TAG, "stringBuilder：" + stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * URLEncoder form-encodes a space as '+', which is turned into %20 here; for example "a b"
     * becomes "a%20b". A null value becomes the text "null" through String.valueOf. If the charset
     * is not supported, the raw text is returned.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), DEFAULT_CHARSET).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The parameters go both into the query string and, through the constructor, into the form
     * body. For example, "/p" with {k="a b"} becomes "/p?k=a%20b&". The four replacements then act
     * mainly on the base URL, because encodeParam's output already has those characters escaped.
     * The full URL, query included, is the cache key, so different parameters get separate records
     * and files.
     */
    public static GalHttpRequest requestWithURL(Context context, String url,
                                                HashMap<String, String> maps, boolean isUseUni) {
        url += concatParams(maps);
        String returnValueBuilder = url.replaceAll(" ", "%20").replace("+", "%2B").replace("#", "%23").replace("!", "%21");
        isHttpPost = true;
        GalHttpRequest request = new GalHttpRequest(context, returnValueBuilder, maps, isUseUni);
        Log.i(TAG ,"拼接完成后的URL请求地址是:" + returnValueBuilder);
        return request;
    }

    /**
     * The URL is used as given, with no encoding. The headers are copied into a new list, and null
     * varargs give an empty list.
     */
    public static GalHttpRequest requestWithURL(Context context, String url,
                                                boolean isUseUni, Header... headers) {
        GalHttpRequest request = new GalHttpRequest(context, url, isUseUni);
        ArrayList<Header> list = new ArrayList<Header>();
        if (headers != null)
            Collections.addAll(list, headers);
        isHttpPost = false;
        request.setHeaders(list);
        return request;
    }

    /**
     * A null header list adds nothing. Headers are added in list order, so duplicates are sent as
     * repeated headers.
     */
    private void addHeaders(HttpRequestBase request) {
        if (headers != null)
            for (Header header : headers)
                request.addHeader(header);
    }

    /**
     * Rejects a record whose URL is empty or the literal text "null". The request always goes to
     * httpUrl, so after setGalurl it still targets the URL set at construction. It returns null on
     * any failure.
     */
    private HttpResponse requestHttp(boolean useCache, boolean ifModifySinceHttp) {
        HttpResponse httpResponse = null;
        if (galUrl != null && !UtilString.isEmpty(galUrl.getUrl()) && !"null".equals(galUrl.getUrl())){// null
            long curTime = System.currentTimeMillis() / 1000;

            try {
                if(galUrl.getPostData() != null) {
                    HttpPost request = new HttpPost(httpUrl);
                    addHeaders(request);
                    List <NameValuePair> nvps = new ArrayList <NameValuePair>();

                    HashMap<String, String> params = galUrl.getPostData();
                    Set<String> keyset = params.keySet();
                    for (String key:
                            keyset) {
                        String value       = params.get(key);
                        nvps.add(new BasicNameValuePair(key, value));
                    }

                    // The form body is UTF-8 encoded, and its pairs follow HashMap iteration
                    // order, not insertion order.
                    request.setEntity(new UrlEncodedFormEntity(nvps, DEFAULT_CHARSET));
                    httpResponse = BihuHttpClient.execute(mContext, request);

                } else {
                    HttpGet request = new HttpGet(httpUrl);
                    addHeaders(request);
                    httpResponse = BihuHttpClient.execute(mContext, request);
                }
            } catch (final Exception e) {
                // The failure is reported twice: here as onError, carrying the exception text and
                // an empty errCode, and again later, because the null result makes
                // startAsynRequestString post onFailed.
                e.printStackTrace();
                Log.e(TAG, "请求response时出错,网络超时错误信息是："+e.toString());
                if (mHandler != null)
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RootPojo jo = new RootPojo();
                            jo.setErrMsg(e.toString());
                            jo.setErrCode("");
                            if (objectCallBack != null)
                                objectCallBack.onError(jo,null);
                            Log.i(TAG ,"requestHttp请求数据失败!");
                        }
                    });
                httpResponse = null;
            }
        } else {
            Log.i(TAG ,"URL为空!");
        }
        return httpResponse;
    }

    /**
     * Returns null if the cache write or database update fails, or if the response is null,
     * because the exception is caught here.
     */
    private InputStream getIsFromRespone(HttpResponse httpResponse) {
        InputStream is = null;
        try {
            if (writeToCache) {
                String uri = writeInputSteamToCache(httpResponse.getEntity().getContent());
                if (!UtilString.isEmpty(uri)) {
                    String lastModified = getHeader(httpResponse, "Last-Modified");
                    String ETag = getHeader(httpResponse, "ETag");
                    galUrl.setLastModified(lastModified);
                    galUrl.setEtag(ETag);
					galUrl.setLocalData(uri);//缓存路径

                    // Updates when the URL already has a row and inserts otherwise, which keeps
                    // one stored record per URL.
                    if (GalDBHelper.getInstance(mContext).existURL(galUrl.getUrl())){
                        GalDBHelper.getInstance(mContext).updateURL(galUrl);
                    }else{
                        GalDBHelper.getInstance(mContext).insertURL(galUrl);
                    }

                    is = new BufferedInputStream(new FileInputStream(uri));
                } else {
                    is = null;
                }
            } else {
                is = new BufferedInputStream(httpResponse.getEntity().getContent());
            }
        } catch (Exception e) {
            Log.e(TAG ,"从respone中获取流出错，错误信息是:"+e.toString());
            e.printStackTrace();
            is = null;
        }
        return is;
    }

    /**
     * The file name is the MD5 of httpUrl, so the same URL always overwrites its previous file.
     * getDir with MODE_PRIVATE places the file in the app's private directory. Returns the
     * absolute path, or null on failure.
     */
    private String writeInputSteamToCache(InputStream is) {
        String localPath = null;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            File cacheDIR =  mContext.getDir(CACHE_ROOT,
                    Context.MODE_PRIVATE);

            input = new BufferedInputStream(is);
            String fileName = MD5.encryption(httpUrl);
            File cacheFile = new File(cacheDIR, fileName);
            // Deleted first so a shorter new body leaves no bytes from the old file.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            output = new BufferedOutputStream(new FileOutputStream(cacheFile));
            byte buffer[] = new byte[BUFFER_SIZE];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            localPath = cacheFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG ,"写入流到缓存出错,错误是:"+e.toString());
            e.printStackTrace();
            localPath = null;
        } finally {
            try {
                input.close();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localPath;
    }

    /**
     * Opens the file at the record's stored local path. If the file is missing or unreadable, the
     * exception is swallowed and null is returned.
     */
    private InputStream getIsFromCache() {
        BufferedInputStream bis = null;
        if (httpUrl != null && !UtilString.isEmpty(httpUrl)) {
            File file = new File(galUrl.getLocalData());
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
            } catch (Exception e) {
            }
        }
        return bis;
    }

    /**
     * Returns null when no path is stored, when decoding fails, or when BitmapFactory cannot read
     * the file.
     */
    private Bitmap getBitmapFromCache() {
        Bitmap bitmap = null;
        if (galUrl != null && !UtilString.isEmpty(galUrl.getLocalData())) {
            try {
                bitmap = BitmapFactory.decodeFile(galUrl.getLocalData());
            } catch (Exception e) {

            }
        }
        return bitmap;
    }

    /**
     * Only the first value is returned when the header repeats. The result is null for a null
     * response, an empty name or a missing header.
     */
    private String getHeader(HttpResponse response, String hearderName) {
        String headerValue = null;
        if (response != null && !UtilString.isEmpty(hearderName)) {
            Header[] headers = null;
            headers = response.getHeaders(hearderName);
            if (headers != null && headers.length > 0)
                headerValue = headers[0].getValue();
        }

        return headerValue;
    }

    /**
     * A 200 yields the response stream, possibly through the cache file. A 304 yields the saved
     * file, or else a fresh second request. Any other code yields the saved file when cacheEnable
     * is true and null otherwise. The boolean arguments passed to requestHttp do not change its
     * behaviour.
     */
    public InputStream startSynchronous() {
        InputStream is = null;
        HttpResponse httpResponse = requestHttp(true, true);

        int statusCode = 0;
        try {
            if (httpResponse == null) {
                is = null;
            } else {
                statusCode = httpResponse.getStatusLine().getStatusCode();
                switch (statusCode) {
                    case 200:
                        Log.e(TAG, "statusCode : " + statusCode);
                        is = getIsFromRespone(httpResponse);
                        break;
                    case 304:
                        Log.e(TAG, "statusCode : " + statusCode);
                        is = getIsFromCache();
                        if (is == null) {
                            // Repeats the same request. If this second call returns null,
                            // getIsFromRespone catches the resulting failure and returns null.
                            httpResponse = requestHttp(false, false);
                            is = getIsFromRespone(httpResponse);
                        }
                        break;
                    default:
                        Log.e(TAG, "statusCode : " + statusCode);
                        if (!cacheEnable) {
                            is = null;
                            break;
                        }
                        try {
                            is = getIsFromCache();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }
        return is;
    }

    /**
     * 通过回调接口方式返回给页面
     *
     * @param callBack
     */
    private <T> void postResponse(final GalHttpLoadTextCallBack<T> callBack) {
        if (!TextUtils.isEmpty(callBack.getText())) {
            try {
                final Object obj = callBack.parseText(callBack.getText());
                if (callBack.rootPojo == null && callBack.throwable == null) {
                    if (mHandler != null)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.postLoaded(obj);
                            }
                        });
                    return;
                }
            } catch (Exception e) {
                callBack.setErrorInfo(null, e);
            }
        }
        if (mHandler != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack.rootPojo == null && callBack.throwable == null) {
                        callBack.postLoaded(null);
                    } else {
                        callBack.onError(callBack.rootPojo,
                                callBack.throwable);
                    }
                }
            });
    }

    /**
     * Reads the whole stream into memory. baos.toString() decodes with the platform default
     * charset. A read error partway through keeps the bytes read so far, so a truncated string can
     * be returned.
     */
    public String startSyncRequestString() {
        InputStream inputStream = startSynchronous();
        String result = null;

        if (inputStream == null) {
            result = null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int size = 0;
            byte[] datas = new byte[BUFFER_SIZE];
            try {
                while ((size = inputStream.read(datas)) != -1) {
                    baos.write(datas, 0, size);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {
                }
            }
            result = baos.toString();
        }
        return result;
    }

    /**
     * Checks the saved file first, so no network call is made when a decodable file exists for the
     * record. The stream is closed after decoding whether or not decoding succeeds.
     */
    public Bitmap startSyncRequestBitmap() {
        Bitmap cacheBitmap = getBitmapFromCache();
        if (cacheBitmap == null) {

            InputStream inputStream = startSynchronous();
            if (inputStream == null) {
                cacheBitmap = null;
            } else {
                try {
                    cacheBitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return cacheBitmap;
    }

    /**
     * Worker thread fetches the text. cacheResponse is posted before the errCode check. Only
     * errCode "0" stores the text. Any other code keeps the envelope as error info, so
     * postResponse posts onError with it.
     */
    public <T> void startAsynRequestString(
            final GalHttpLoadTextCallBack<T> textLoadCallBack) {
        checkHandler();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Runs on a pool thread. A null string means no response, a status code with no
                // usable stream, or a failed read.
                final String sss = startSyncRequestString();
                if (sss == null) {
                    if (mHandler != null)
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                textLoadCallBack.onFailed();
                                Log.i(TAG ,"startAsynRequestString请求数据失败!");
                            }
                        });
                } else {
                    Log.i(TAG,"请求获取的string数据是:"+sss);
                    if (mHandler != null)
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (objectCallBack != null)
                                    objectCallBack.cacheResponse(sss);
                            }
                        });
                    try {
                        Gson gson = new Gson();
                        // Examples. {"errCode":"0"} stores the text. {"errCode":"3"} stores the
                        // envelope as error info. An empty body makes Gson return null, so errCode
                        // stays "" and setErrorInfo(null, null) leaves no error. If the JSON has
                        // no errCode, nothing is stored. In both of the last two cases
                        // postResponse posts postLoaded(null).
                        RootPojo rootPojo = gson.fromJson(sss,RootPojo.class);
                        String errCode  = "";
                        if (rootPojo != null){
                             errCode = rootPojo.getErrCode();
                            Log.i(TAG,"errCode="+errCode);
                        }

                        if (errCode != null){
                            if (errCode.equals("0")){
                                textLoadCallBack.setText(sss);
                            }else {
                                textLoadCallBack.setErrorInfo(rootPojo, null);
                            }
                        }
                    } catch (Exception e) {
                        textLoadCallBack.setErrorInfo(null, e);
                        e.printStackTrace();
                    }

                    // Called on the worker thread, so parseText also runs off the handler's
                    // thread.
                    postResponse(textLoadCallBack);
                }
            }
        });
    }

    /**
     * cacheResponse runs once, posted to the handler by startAsynRequestString.
     */
    public <T> void startAsynRequestObject(final Class<T> objectClass,
                                           final GalHttpLoadObjectCallBack objectLoadCallBack) {

        // Stored on the instance so that requestHttp's error path and cacheResponse can reach this
        // caller. A second call on the same instance replaces the earlier callback.
        this.objectCallBack = objectLoadCallBack;
        startAsynRequestString(new GalHttpLoadTextCallBack<T>() {

            @Override
            public void onFailed() {
                objectCallBack.onFailed();
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                objectCallBack.onError(errorObj, e);
            }

            @Override
            public void postLoaded(Object obj) {
                objectCallBack.objectLoaded(obj);
            }

            @Override
            public Object parseText(String text) {
                // Text is set again here, because postResponse only calls parseText when the text
                // is already non-empty. JsonParser failures become error info, and postResponse
                // then posts onError.
                setText(text);
                Object obj = null;
                if (text != null) {
                    try {
                        obj = JsonParser.json2Object(text, objectClass);
                    } catch (Exception e) {
                        setErrorInfo(null, e);
                    }
                }
                return obj;
            }
        });
    }

    /**
     * Does not set objectCallBack, so the raw-text and requestHttp error steps are not delivered
     * here. parseText checks errCode a second time through JsonParser before building the list.
     */
    public <T> void startAsynRequestList(final Class<T> objectClass,
                                         final GalHttpLoadListCallBack listLoadCallBack) {
        startAsynRequestString(new GalHttpLoadTextCallBack<T>() {

            @Override
            public void onFailed() {
                listLoadCallBack.onFailed();
            }

            @Override
            public void postLoaded(Object obj) {
                // A RootPojo result is delivered as a null list.
                if (obj instanceof RootPojo) {
                    RootPojo rootPojo = (RootPojo)obj;
                    listLoadCallBack.listLoaded(null);
                } else {
                    listLoadCallBack.listLoaded((List<?>) obj);
                }
            }

            @Override
            public Object parseText(String text) {
                setText(text);
                List<T> objList = null;
                if (text != null) {
                    try {
                        RootPojo rootObj = JsonParser.json2Object(text,RootPojo.class);
                        // A non-"0" errCode records the envelope as error info, so postResponse
                        // posts onError instead of listLoaded.
                        if ("0".equals(rootObj.getErrCode())) {
                            objList = JsonParser.json2List(text,
                                    objectClass);
                        } else {
                            setErrorInfo(rootObj, null);
                        }
                    } catch (Exception e) {
                        setErrorInfo(null, e);
                    }
                }
                return objList;
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                listLoadCallBack.onError(errorObj, e);
            }
        });

    }

    /**
     * The callback runs only for a non-null bitmap, and no failure notice is given. When the
     * handler is null, imageLoaded runs directly on the pool thread.
     */
    public void startAsynRequestBitmap(final GalHttpLoadImageCallBack callBack) {
        checkHandler();
        setImageLoadCallBack(callBack);
        executor.execute(new Runnable() {

            @Override
            public void run() {
                final Bitmap bitmap = startSyncRequestBitmap();
                if (loadImageCallback != null && bitmap != null) {
                    if (mHandler != null)
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                loadImageCallback.imageLoaded(bitmap);
                            }
                        });
                    else
                        loadImageCallback.imageLoaded(bitmap);
                }
            }
        });
    }

    /**
     * Creates the list on first use. Headers set earlier by setHeaders are kept and appended to.
     */
    public void addHeader(Header header) {
        if (headers == null)
            headers = new ArrayList<Header>();
        headers.add(header);
    }

    public ArrayList<Header> getHeaders() {
        return headers;
    }

    /**
     * Replaces the record used for cache metadata and post data. httpUrl is not changed, so
     * requests still go to the URL set earlier.
     */
    public void setGalurl(GALURL galurl) {
        this.galUrl = galurl;
    }

    public GalHttpRequestListener getListener() {
        return requestCallback;
    }

    public void setListener(GalHttpRequestListener listener) {
        this.requestCallback = listener;
    }

    public GalHttpLoadImageCallBack getImageLoadCallBack() {
        return loadImageCallback;
    }

    public void setImageLoadCallBack(GalHttpLoadImageCallBack imageLoadCallBack) {
        this.loadImageCallback = imageLoadCallBack;
    }

    /**
     * Stores the caller's list itself, so later changes to that list change the headers sent.
     */
    public void setHeaders(ArrayList<Header> headers) {
        this.headers = headers;
    }

    public boolean isCacheEnable() {
        return cacheEnable;
    }

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }

    public boolean isWriteTocache() {
        return writeToCache;
    }

    public void setWriteTocache(boolean writeTocache) {
        this.writeToCache = writeTocache;
    }

    public interface GalHttpRequestListener {
        void loadFinished(InputStream inputStream, boolean isFromCache);
        void loadFailed(HttpResponse httpResponse, InputStream inputStream);
    }

    public interface GalHttpLoadImageCallBack {
        void imageLoaded(Bitmap bitmap);
    }

    /**
     * cacheResponse is a no-op by default. It receives the raw response text before the errCode
     * check, so it sees error envelopes too.
     */
    public static abstract class GalHttpLoadObjectCallBack extends
            GalHttpOnErrorCallBack {
        public GalHttpLoadObjectCallBack(Context context) {
            super(context);
        }

        public abstract void objectLoaded(Object obj);

        public void cacheResponse(String unParseObj) {

        }
    }

    public static abstract class GalHttpLoadMapCallBack extends
            GalHttpOnErrorCallBack {
        public GalHttpLoadMapCallBack(Context context) {
            super(context);
        }

        public abstract void mapLoaded(HashMap<?, ?> map);
    }

    public static abstract class GalHttpLoadListCallBack extends
            GalHttpOnErrorCallBack {
        public GalHttpLoadListCallBack(Context context) {
            super(context);
        }

        public abstract void listLoaded(List<?> list);

    }

    /**
     * postResponse reads text, rootPojo and throwable. A non-null rootPojo or throwable marks an
     * error. setErrorInfo overwrites both, so passing (null, null) clears an earlier error.
     * Nothing resets these fields, so each request needs its own instance.
     */
    public static abstract class GalHttpLoadTextCallBack<T> implements
            IOnErrorCallBack {
        public String text;
        RootPojo rootPojo;
        Throwable throwable;

        public abstract Object parseText(String text);

        public abstract void postLoaded(Object obj);

        public void setErrorInfo(RootPojo rootPojo, Throwable throwable) {
            this.rootPojo = rootPojo;
            this.throwable = throwable;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        /**
         * Default no-ops. The anonymous subclasses in startAsynRequestObject and
         * startAsynRequestList override both methods to forward to the caller's callback.
         */
        @Override
        public void onError(RootPojo errorObj, Throwable e) {

        }

        @Override
        public void onFailed() {

        }
    }
}

/*
 * Downloads text and an APK file over HTTP, and finds the storage root the APK is saved under.
 * curl and download each fetch a whole response body as one string, using Apache HttpClient and
 * HttpURLConnection respectively. downloadAPK drives the file download. It asks getRemoteFileSize
 * for the server's length, checks free space, then calls down to fetch into a ".tmp" file with a
 * byte-range request that resumes a partial file. It renames the temp file to the final name only
 * when its length matches the remote length.
 */
package com.obtenix.chexian.net.network.download;

import android.os.Environment;
import android.os.StatFs;

import com.obtenix.chexian.tools.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloader {
    /**
     * Tag for Log calls, taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();

    public static volatile boolean isDownloading = false;

    /**
     * Download 请求
     *
     * @param urlPath
     * @return
     * @throws Exception
     */
    public String curl(String urlPath) throws Exception {
        // A new client is built on each call and its connection manager is shut down in the
        // finally block, so no connection is reused between calls.
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();
        // 2000 ms bounds both connecting and each wait for data. A slower server makes execute or
        // readLine throw, and that exception reaches the caller.
        int timeoutSocket = 2000;
        httpClient.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, timeoutSocket);
        httpClient.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutSocket);
        HttpConnectionParams.setConnectionTimeout(params, timeoutSocket);
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        HttpGet get = new HttpGet(urlPath);
        HttpResponse response = httpClient.execute(get);
        HttpEntity entity_new = response.getEntity();
        BufferedReader bfr = null;
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            bfr = new BufferedReader(new InputStreamReader(
                    entity_new.getContent()));
            // readLine strips line terminators, so a multi-line body comes back joined with no
            // separators.
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging, unlike download, which turns errors into null.
            throw e;
        } finally {
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on success and failure alike, after the reader is closed.
            httpClient.getConnectionManager().shutdown();
        }
        return sb.toString();
    }

    /**
     * Fetches the body with the platform's default timeouts and returns it with line breaks
     * removed. Any failure, including a malformed URL or an error status that makes getInputStream
     * throw, is logged and returned as null.
     */
    public String download(String urlStr) {
        StringBuffer sb = new StringBuffer();
        String line = null;
        BufferedReader buffer = null;
        HttpURLConnection urlConn = null;
        try {
            URL url = new URL(urlStr);
            urlConn = (HttpURLConnection) url
                    .openConnection();
            buffer = new BufferedReader(new InputStreamReader(
                    urlConn.getInputStream()));
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the download cache
     * directory.
     */
    public File getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        } else {
            sdDir = Environment.getDownloadCacheDirectory();
        }
        return sdDir;
    }

    /**
     * Makes sure the APK under <root>/vienna/ has the server's size, resuming into a ".tmp" file
     * and renaming it into place when complete. Returns true when the final file already has the
     * remote length or the rename succeeds. Returns false on too little space, an unknown or zero
     * remote size, a failed or short transfer, or any exception.
     */
    public boolean downloadAPK(String adUrl) {
        final String apkPath = getSDPath() + "/vienna/wyn88.apk";
        final String dirPath = getSDPath() + "/vienna/";

        try {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // -1 when the server sends no Content-Length or the request fails; every later
            // comparison depends on this value.
            long remoteFileSize = getRemoteFileSize(adUrl);
            Log.v(TAG, "long==" + remoteFileSize);

            File adFile = new File(apkPath);
            // A missing final file counts as 0 bytes.
            long localFileSize = adFile.exists() ? adFile.length() : 0;

            // Already fully downloaded on an earlier run, so no transfer is started.
            if (localFileSize == remoteFileSize) {
                return true;
            }

            File tempFile = new File(apkPath + ".tmp");
            long fileSize = 0L;
            // An existing temp file is a partial download, and its length is where down resumes;
            // otherwise an empty temp file is created and the resume offset stays 0.
            if (tempFile.exists()) {
                fileSize = tempFile.length();
            } else {
                tempFile.createNewFile();
            }

            long nAvailableCount = 0L;
            try {
                String sECStorageDir = Environment
                        .getExternalStorageDirectory().getPath();
                StatFs statFs = new StatFs(new File(sECStorageDir).getPath());
                // Free bytes on external storage minus 4 blocks held back; stays 0 if StatFs
                // throws. Subtracting 4L makes the product a long, so it does not overflow int.
                nAvailableCount = statFs.getBlockSize()
                        * (statFs.getAvailableBlocks() - 4L);// 当前剩余空间是多少
            } catch (Exception e) {
            }

            // Only the bytes still missing must fit, with 4 KB of slack added to the free space.
            // Example: a remote size of 10,000,000 with 4,000,000 already in the temp file needs
            // nAvailableCount + 4096 to be at least 6,000,000.
            if (nAvailableCount + 4L * 1024L < remoteFileSize - fileSize) {
                return false;
            }

            // A remote size of -1 (unknown) or 0 leaves nothing to check the finished file
            // against.
            if (remoteFileSize == -1 || remoteFileSize == 0) {
                return false;
            }

            if (remoteFileSize == fileSize) {
                File file = new File(apkPath);
                if (file.exists() && remoteFileSize == file.length()) {
                    tempFile.delete();
                }
            }

            Log.d(TAG, "没下完");
            // down returns the temp file's length after the transfer, or -1 on a malformed URL or
            // I/O error.
            fileSize = down(adUrl, fileSize, remoteFileSize, apkPath + ".tmp");
            if (fileSize == -1) {
                return false;
            }

            // Only a temp file of exactly the remote length is promoted; a failed rename is
            // reported as false.
            if (remoteFileSize == fileSize) {
                tempFile = new File(apkPath + ".tmp");
                File apkFile = new File(apkPath);
                return tempFile.renameTo(apkFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads the size from the response's Content-Length header. getContentLength gives -1 when the
     * header is absent, and the initial -1 is kept if opening or connecting throws.
     */
    public static long getRemoteFileSize(String url) {
        long size = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            size = conn.getContentLength();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Fetches the range from just before nPos up to max_size into savePathAndFile and returns the
     * file's length afterwards, or -1 on failure. The caller passes the temp file's current length
     * as nPos.
     */
    public static long down(String URL, long nPos, long max_size,
                            String savePathAndFile) {
        Log.i("AlexViewer", "down URL =" + URL + "  nPos=" + nPos
                + "  savePathAndFile=" + savePathAndFile);
        HttpURLConnection c = null;
        RandomAccessFile oSavedFile = null;
        try {
            URL url = new URL(URL);
            c = (HttpURLConnection) url.openConnection();
            // 10 s limits only connecting; reads wait as long as the platform default allows.
            c.setConnectTimeout(10000);
            c.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");

            // resume 1000 bytes before the current end of the partial file
            long back = nPos > 1000 ? nPos - 1000 : 0L;
            // Example: nPos 5000 gives back 4000 and the header "bytes=4000-<max_size>"; a fresh
            // file with nPos 0 asks from byte 0.
            c.setRequestProperty("RANGE", "bytes=" + back + "-" + max_size);

            InputStream in = c.getInputStream();
            oSavedFile = new RandomAccessFile(savePathAndFile, "rw");
            // Any answer other than 206 Partial Content means the server is sending the whole
            // file. The temp file is emptied and writing starts at 0 instead of at back.
            if (c.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                back = 0L;
                oSavedFile.setLength(0L);
            }
            // Writing at back overwrites the overlapped last 1000 bytes already on disk, then
            // extends the file.
            oSavedFile.seek(back);
            byte[] b = new byte[1024];
            int nRead = 0;
            while ((nRead = in.read(b, 0, 1024)) > 0) {
                oSavedFile.write(b, 0, nRead);
            }
            // The whole file length, including bytes from earlier runs, which downloadAPK compares
            // with the remote size.
            return oSavedFile.length();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.disconnect();
            try {
                if (oSavedFile != null)
                    oSavedFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return -1;
    }
}

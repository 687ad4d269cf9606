/*
 * Fetches text over HTTP and downloads an APK into a "vienna" folder on storage, resuming where a
 * partly written file stopped. downloadAPK drives the download: it asks getRemoteFileSize for the
 * server's size, skips the transfer when the finished file already has that size, and takes the
 * ".tmp" file's length as the resume offset. It checks free space, then calls down, which requests
 * a byte range and writes it into the temp file. The temp file is renamed only when its length
 * equals the remote size. The public volatile isDownloading flag is declared here for callers to
 * read.
 */
package com.obtenix.chexian.https.network.download;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 *
 * 文件下载类
 *
 */
public class HttpDownloader {
	private final String TAG = this.getClass().getSimpleName();
	/**下载标志*/
	public static volatile boolean isDownloading = false;
	/**
	 * Returns the response body with line breaks removed, using 2-second connect and socket
	 * timeouts. The connection manager is shut down in the finally block on success and on a read
	 * error, and the read error is rethrown.
	 */
	public String curl(final String URL) throws Exception {
		HttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParams = httpclient.getParams();

		// The same 2000 ms limits are set twice, once by raw parameter names and once through
		// HttpConnectionParams.
		httpclient.getParams().setIntParameter("http.socket.timeout", 2 * 1000);
		httpclient.getParams().setIntParameter("http.connection.timeout", 2 * 1000);

		HttpConnectionParams.setConnectionTimeout(httpParams, 2 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 2 * 1000);
		HttpGet httpget = new HttpGet(URL);
		HttpResponse response = httpclient.execute(httpget);
		HttpEntity entity = response.getEntity();
		BufferedReader bufferedReader;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(entity.getContent()));
			String line = "";
			while((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return stringBuilder.toString();
	}
	/**
	 * Never throws: a malformed URL returns an empty string, and a read failure returns whatever
	 * lines were read before it. Lines are joined without newlines.
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (Exception e) {
			e.printStackTrace();
			return sb.toString();
		}
		HttpURLConnection urlConn = null;
		try {
			urlConn = (HttpURLConnection) url.openConnection();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			String line = null;
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConn != null)
				urlConn.disconnect();
		}
		return sb.toString();
	}


    /*
     * apk升级文件相关
     */

	public File getSDPath() {
		// Uses the external storage root when it is mounted; otherwise it falls back to the
		// download cache directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		} else {
			sdDir = Environment.getDownloadCacheDirectory();
		}
		return sdDir;
	}

	/**
	 * <p>
	 * <br>
	 * 下载apk
	 */
	public boolean downloadAPK(String adUrl) {
		String name = getSDPath() + "/vienna/wyn88.apk";
		// name + ".tmp"为下载中的临时文件，未下完时从其末尾续传
		String name0 = getSDPath() + "/vienna/";

		long nPos = 0;
		long remotefilesize;
		File tmpFile = null;
		long nAvailableCount = 0;
		try {
			File vienna = new File(name0);
			if (!vienna.exists()) {
				vienna.mkdirs();
			}

			//本地apk已存在且与服务器端大小一致时无需下载
			remotefilesize = getRemoteFileSize(adUrl);
			Log.v(TAG, "long==" + remotefilesize);
			
			File dict_old = new File(name);
            long oldfilesize = 0;
            if (dict_old.exists()) {
                oldfilesize = dict_old.length();
            } 
            
            if (oldfilesize == remotefilesize) {
                return true;
            }
			
			//临时文件已存在则记录已下载的长度
			tmpFile = new File(name + ".tmp");
			// The temp file's current length is the resume offset passed to down.
			if(tmpFile.exists()) {
				nPos = tmpFile.length();
			} else {
				tmpFile.createNewFile();
			}
		}catch (Exception e){
			
			e.printStackTrace();
			return false;	
		}
		
		try {
			try{
				String strPath = Environment.getExternalStorageDirectory().getPath();
				StatFs statfs = new StatFs(new File(strPath).getPath());
				// Free bytes are block size times available blocks minus 4. With 4096-byte blocks
				// and 1000 available, that is 4096 × 996 = 4,079,616. If StatFs fails, the count
				// stays 0, so nSize becomes 4096.
				nAvailableCount = statfs.getBlockSize() * (statfs.getAvailableBlocks() - 4L);
			}catch(Exception e){

			}
			long nSize = nAvailableCount + 4096;

			// Stops when the bytes still needed exceed the space. For example, a 10,000,000-byte
			// file with 2,000,000 already saved needs 8,000,000.
			if(nSize < remotefilesize - nPos){

				return false;
			}

			// A size of -1 means the size lookup failed or the server reported no length.
			if(remotefilesize == -1 || remotefilesize == 0) {
				return false;
			}

			if(remotefilesize == nPos) {
				//已下载的文件若与服务器端大小一致
				File dict_tmp = new File(name);
				if (dict_tmp.exists()) {
					long t_size = dict_tmp.length();
					if(remotefilesize == t_size){
						tmpFile.delete();
					}
				}
			}
			Log.d(TAG, "没下完");
			try {
				nPos = down(adUrl, nPos, remotefilesize, name + ".tmp");
			} catch (Exception e) {
				return false;
			}
			// A result of -1 means down hit an I/O or URL error. Any length other than the exact
			// remote size counts as failure; on a match, the result of renameTo is returned.
			if(nPos == -1) {

				return false;
			} else if(remotefilesize == nPos) {

				return new File(name + ".tmp").renameTo(new File(name));
			} else {

				return false;
			}
		}catch(Exception e){
			
			e.printStackTrace();
			return false;			
		}
	}

	/**
	 * <p>
	 * <br>
	 * 获取远程文件大小，失败时返回-1
	 */
	public static long getRemoteFileSize(String urlString) {
		// Only opens the connection to read Content-Length, which is -1 when unknown. Any
		// exception also yields -1.
		URL url = null;
		long size = -1;
		try {
			url = new URL(urlString);
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
			size =  httpConnection.getContentLength();

			httpConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			size = -1;
		}
		return size;
	}

	/**
	 * <p>
	 * <br>
	 * 下载apk
	 */
	public static long down(String fileUrl, long nPos, long nTotal, String savePathAndFile) {
		Log.i("AlexViewer", "down URL =" + fileUrl + "  nPos=" + nPos + "  savePathAndFile=" + savePathAndFile);
		RandomAccessFile oSavedFile = null;
		InputStream input = null;
		HttpURLConnection httpConnection = null;
		try {
			java.net.URL url = new URL(fileUrl);

			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(10000);
			httpConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");

			// 续传时回退1000字节重新下载
			long startPos = nPos > 1000L?nPos - 1000L : 0L;
			httpConnection.setRequestProperty("RANGE", "bytes=" + startPos + "-" + nTotal);
			input = httpConnection.getInputStream();
			// A server that ignores the range and replies with something other than 206, such as
			// 200 with the full body, is written from offset 0.
			if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				startPos = 0L;
			}
			oSavedFile = new RandomAccessFile(savePathAndFile, "rw");
			oSavedFile.seek(startPos);

			byte[] b = new byte[1024];
			int nRead;
			while( (nRead = input.read(b, 0, 1024)) > 0) {
				oSavedFile.write(b, 0, nRead);
			}

			// The result is the file's length after writing, not the number of bytes read.
			// downloadAPK compares this length with the remote size.
			nPos = oSavedFile.length();
		} catch (MalformedURLException e) {
			nPos = -1;
			e.printStackTrace();
		} catch (IOException e) {
			nPos = -1;
			e.printStackTrace();
		} finally {
			if (httpConnection != null)
				httpConnection.disconnect();
			try {
				if (oSavedFile != null)
					oSavedFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return nPos;
	}
}

/*
 * Shows images in ImageView widgets by checking a memory cache, then a file cache, and only then
 * downloading over HTTP on an AsyncTask. The memory cache is a 50-entry access-ordered map whose
 * evicted bitmaps move into a soft-reference map. The file cache stores raw bytes in
 * sCacheDirectory under the name MD5.encryption returns for the URL; until getInstance has run,
 * that directory is null and file caching is skipped. While a download runs, the view holds a
 * DownloadedDrawable that weakly points to its task, so a later request for the same view can find
 * and cancel it, and a finished task updates the view only if it is still that view's current
 * task.
 */
package com.obtenix.chexian.https.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.https.MD5;
import com.obtenix.chexian.util.ChacheFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/** 
 *  针对ImageView的图片显示方法，带内存缓存和文件缓存
 */  
public class ImageDownloader {

	private final String TAG = ImageDownloader.class.getSimpleName();
	/**
	 * Placeholder bitmap passed by the short overloads of download, headDownload and
	 * headDownload_BG.
	 */
	static Bitmap bitmap=null;
	private static ImageDownloader instance = null;
	
	/**
	 * Context from the first getInstance call, used by the offline task to obtain its HTTP client.
	 */
	private static Context mContext;
	
	private static final int HARD_CACHE_CAPACITY = 50;
	// 超出容量的图片转入软引用缓存，防止缓存过大导致OOM
	private static HashMap<String, Bitmap> sHardBitmapCache = new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		private static final long serialVersionUID = -7190622541619388252L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			if (size() > HARD_CACHE_CAPACITY) {
				sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};
	/**
	 * Entries here may be cleared by the garbage collector under memory pressure;
	 * getBitmapFromCache removes any entry it finds cleared.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);
	private static File sCacheDirectory;
	private static final String CACHE_ROOT = "youguu_finance_cache";
	private ImageDownloader(File cacheDirectory) {
		super();
		sCacheDirectory = cacheDirectory;
	}

	/**
	 * Only the first call stores the context and picks the cache directory, using ChacheFile's
	 * picture directory when PIC_CACHE_PATH is set and otherwise a private app directory named
	 * CACHE_ROOT; contexts passed later are ignored.
	 */
	public static synchronized ImageDownloader getInstance(Context mContext) {
		if(null == instance) {
			ImageDownloader.mContext=mContext;
			if (ChacheFile.PIC_CACHE_PATH != null) {
				instance = new ImageDownloader(new ChacheFile().checkPicFile());
			} else {
				instance = new ImageDownloader(mContext.getDir(CACHE_ROOT,Context.MODE_PRIVATE));
			}
		}
		return instance;
	}
	
	//离线模式下缓存保存调用
	public void offLineDownload(String url){
		// Downloads only when no cache file exists yet; the task saves the bytes without decoding
		// them or touching any view.
		String filename = MD5.encryption(url);  
		File f = new File(sCacheDirectory, filename);
		if(!f.exists()){
			BitmapOffLineDownloaderTask bot=new BitmapOffLineDownloaderTask();
			bot.execute(url);
		}
	}

	public void download(String url, ImageView at, boolean mbusyForbitmap) {
		download(url,at,mbusyForbitmap,null,bitmap);
    }
	public void download(String url, ImageView at, boolean mbusyForbitmap,Bitmap defaultBitmap) {
		download(url,at,mbusyForbitmap,null,defaultBitmap);
    }
	public void headDownload(String urls, ImageView at, boolean mbusyForbitmap) {
		headDownload(urls, at, mbusyForbitmap, null,bitmap);
	}

	/**
	 * Looks in memory first, then in the file cache. With nothing cached and mbusyForbitmap false
	 * it starts a download; otherwise it cancels any task on the view for a different URL and
	 * shows the cached bitmap, or the launcher icon when nothing is cached and mbusyForbitmap is
	 * true.
	 */
	public void download(String url, ImageView at, boolean mbusyForbitmap, String cookie,Bitmap defaultBitmap) {
		
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap==null){
			bitmap=getBitmapCacheFile(url);
		}
		if (bitmap == null && mbusyForbitmap == false) {
			forceDownload(url, at, cookie, defaultBitmap);
		} else {
			cancelPotentialDownload(url, at);
			if (bitmap != null) {
				at.setImageBitmap(bitmap);
			} else {
				at.setImageResource(R.mipmap.ic_launcher);
			}
		}
	}

    /**
     * Works like download, except that when mbusyForbitmap is true and nothing is cached, the
     * view's current image is left unchanged.
     */
    public void headDownload(String url, ImageView at, boolean mbusyForbitmap, String cookie,Bitmap defaultBitmap) {
		
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap==null){
			bitmap=getBitmapCacheFile(url);
		}
		if (bitmap == null && mbusyForbitmap == false) {
			forceHeadDownload(url, at, cookie, defaultBitmap);
		} else {
			cancelPotentialDownload(url, at);
			if (bitmap != null) {
				BitmapDrawable bitdraw = new BitmapDrawable(bitmap);
				at.setImageBitmap(bitmap);
			} 
 	      }
	}
    /**
     * A cached bitmap is set as the view's background, but a started download still delivers its
     * result to the foreground image through the task.
     */
    public void headDownload_BG(String url, ImageView at, boolean mbusyForbitmap, String cookie,Bitmap defaultBitmap) {
		
		Bitmap bitmap = getBitmapFromCache(url);
		if(bitmap==null){
			bitmap=getBitmapCacheFile(url);
		}
		if (bitmap == null && mbusyForbitmap == false) {
			forceHeadDownload(url, at, cookie, defaultBitmap);
		} else {
			cancelPotentialDownload(url, at);
			if (bitmap != null) {
				BitmapDrawable bitdraw = new BitmapDrawable(bitmap);
				 at.setBackgroundDrawable(bitdraw);
			}
 	      }
	}
    public void headDownload_BG(String url,ImageView at,boolean mbusyForbitmap) {
    	headDownload_BG(url, at, mbusyForbitmap, null,bitmap);
    }
	/**
	 * A null URL shows the launcher icon. No task starts when the view already has one for the
	 * same URL. The placeholder is attached before execute so the view is linked to the task
	 * before any result can arrive; url and cookie become params[0] and params[1].
	 */
	private void forceDownload(String url, ImageView at, String cookie,Bitmap defaultBitmap) {
		if (url == null) {
			at.setImageResource(R.mipmap.ic_launcher);
			return;
		}
		if (cancelPotentialDownload(url, at)) {
			BitmapDownloaderTask task = new BitmapDownloaderTask(at);
			DownloadedDrawable mdown = new DownloadedDrawable(task, defaultBitmap);
			
			if (mdown != null) {
				at.setImageDrawable(mdown);
			} else {
				at.setImageResource(R.mipmap.ic_launcher);
			}
			
			task.execute(url, cookie);
		}
	}

    /**
     * Same as forceDownload, but a null URL leaves the view untouched.
     */
    private void forceHeadDownload(String url, ImageView at, String cookie, Bitmap defaultBitmap) { 

		if (url != null) {
			if (cancelPotentialDownload(url, at)) {
				BitmapDownloaderTask task = new BitmapDownloaderTask(at);
				DownloadedDrawable drawable = new DownloadedDrawable(task,defaultBitmap);
				if (drawable != null) {
					at.setImageDrawable(drawable);
				}
				task.execute(url, cookie);
			}
		}

	}
    /**
	 * 清除缓存
	 */
	public void clearCache() {
		// Clears only the memory caches; cache files on disk remain and are reloaded on the next
		// request.
		sHardBitmapCache.clear();
		sSoftBitmapCache.clear();
	}

	/**
	 * Returns true when the caller should start a new task: the view has no task, or its task's
	 * URL differs, in which case that task is cancelled. url is assigned only in doInBackground,
	 * so a task that has not started yet has a null url and is cancelled even when the URL
	 * matches.
	 */
	private static boolean cancelPotentialDownload(String url, ImageView at) {
		boolean mboolean = true;
		BitmapDownloaderTask bitmapdown = getBitmapDownloaderTask(at);
		if (bitmapdown != null) {
			String murl = bitmapdown.url;
			if (murl == null || !murl.equals(url)) {
				bitmapdown.cancel(true);
			} else {   //相同的图片不用做显示
				mboolean = false;
			}
		}
		return mboolean;
	}

	/**
	 * Returns null for a null view, for a drawable that is not a DownloadedDrawable, or when the
	 * weakly held task has already been collected.
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView mimage) {
		if (mimage != null) {
			Drawable mdraw = mimage.getDrawable();
			if (mdraw instanceof DownloadedDrawable) {
				DownloadedDrawable mdown = (DownloadedDrawable) mdraw;
				return mdown.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	/**
	 * 获取缓存的图片
	 * 
	 * @param url
	 *            图片地址
	 * @return 图片
	 */
	private Bitmap getBitmapFromCache(String url) {
		// First try the hard reference cache
		synchronized (sHardBitmapCache) { // 这里sHardBitmapCache需要设置为静态，否则getBitmapFromCache(url)是每次对象调用都new,就getBitmapFromCache不能共享了
			// Read under the lock because an access-ordered get reorders the map, and this method
			// runs on the UI thread while download tasks write to the map from the background.
			final Bitmap bitmap = sHardBitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in hard cache
				// Move element to first position, so that it is removed last

				return bitmap;
			}
		}
		// Then try the soft reference cache
		final SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
		// A cleared reference is removed so later lookups skip it; a null result sends the caller
		// on to the file cache.
		if (bitmapReference != null) {
			final Bitmap bitmap = bitmapReference.get();
			if (bitmap != null) {
				// Bitmap found in soft cache
				return bitmap;
			} else {
				// Soft reference has been Garbage Collected
				sSoftBitmapCache.remove(url);
			}
		}

		return null;
	}

	/**
	 * Decodes the cache file for the URL and also puts the result in the hard cache. It runs on
	 * both the UI thread and task threads, so the put is locked; any exception is logged and null
	 * is returned.
	 */
	private static Bitmap getBitmapCacheFile(String urls) {
		FileInputStream inputStream = null;
		Bitmap bm = null;
		try {
			if (sCacheDirectory != null) {

				String filename = MD5.encryption(urls);
				File f = new File(sCacheDirectory, filename);
				if (f.exists()) {
					inputStream = new FileInputStream(f);
					bm = BitmapFactory.decodeStream(inputStream);
					synchronized (sHardBitmapCache) {
						sHardBitmapCache.put(urls, bm);
					}
				}
			}
		} catch (Exception e) {
			Log.e("ImageDownloader", e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("ImageDownloader", "close failed");
				}
			}
		}
		return bm;
	}

	/**
	 * 保存图片到缓存目录
	 * 
	 * @param url
	 *            图片地址
	 * @param data
	 *            二进制数据
	 */
	public synchronized static void saveImageCacheFile(String url, byte[] data) {
		FileOutputStream fos = null;

		if (sCacheDirectory != null) {
			String filename = MD5.encryption(url);
			File f = new File(sCacheDirectory, filename);
			if (f != null) {
				try {
					// File.length() is 0 for a missing file, so this writes only when the file is
					// absent or empty and never overwrites an existing cache file. The class-wide
					// lock stops two tasks from writing the same file at once.
					if (f.length() == 0)
						fos = new FileOutputStream(f);
					else
						return;

					fos.write(data);
					fos.flush();
					Log.d("ImageDownloader", "save Image ==" + url);
				}

				catch (IOException e) {
					Log.d("ImageDownloader", e.getMessage());
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (Exception e) {
						Log.d("ImageDownloader", e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Placeholder shown while a download runs; it holds its task weakly so it does not keep the
	 * task alive after the task has finished.
	 */
	static class DownloadedDrawable extends BitmapDrawable {
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask,Bitmap bitmap) {
			super(bitmap);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}

	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private String url;
		private ImageView imageView;
		/**
		 * onPostExecute reaches the view through this weak reference, so a view that has been
		 * collected is simply skipped.
		 */
		private final WeakReference<ImageView> imageViewReference;

		public BitmapDownloaderTask(ImageView imageview) {
			super();
			this.imageView = imageview;
			imageViewReference = new WeakReference<ImageView>(imageview);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[1] is the cookie header value and may be null.
			url = params[0];
			// Checks the file cache again on the background thread, since another task may have
			// saved the same URL after the UI-thread lookup.
			Bitmap mbitmap = getBitmapCacheFile(url);
			if (mbitmap == null) {
				
				HttpClient client  = BihuHttpClient.getNewInstance(BiHuApplication.getBaseApplication().getApplicationContext());
				
				HttpGet getRequest = new HttpGet(params[0]);
				String cookieUrl = params[1];
				if (cookieUrl != null) {
					getRequest.setHeader("cookie", cookieUrl);
				}
				try {
					HttpResponse response = client.execute(getRequest);
					int statusCode = response.getStatusLine().getStatusCode();
					// A non-200 reply returns null, which leads onPostExecute to show the launcher
					// icon if the view still belongs to this task.
					if (statusCode != HttpStatus.SC_OK) {
						Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
						return null;
					}

					HttpEntity entity = response.getEntity();
					if (entity != null) {
						try {
							// The bytes are saved before decoding, so the file cache keeps the raw
							// download even when decodeByteArray returns null.
							byte[] imageByte = EntityUtils.toByteArray(entity);
							saveImageCacheFile(url, imageByte);
		                   mbitmap=BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
						} finally {
							entity.consumeContent();
						}
					}
				} catch (IOException|IllegalStateException e) {
					// Any failure aborts the request and leaves mbitmap null.
					getRequest.abort();
				}  catch (Exception e) {
					getRequest.abort();
				}
			}
			return mbitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task's result is dropped, so it is neither cached nor shown.
			if (isCancelled()) {
				bitmap = null;
			}
			if (bitmap != null) {
				synchronized (sHardBitmapCache) {
					sHardBitmapCache.put(url, bitmap);
				}
			}

		      if(imageViewReference!=null){
			     ImageView iliveView= imageViewReference.get();
			     if(iliveView!=null){
			          BitmapDownloaderTask bask=getBitmapDownloaderTask(iliveView);
			          // Updates the view only while its current drawable still points to this
			          // task; a view reused for another URL holds a newer task, so this older
			          // result is not shown.
			          if(this==bask){
				      if(bitmap!=null){
					     iliveView.setImageBitmap(bitmap);
				      }else {
						// 如果没图片 显示默认图
						iliveView.setImageResource(R.mipmap.ic_launcher);
					 }
				      }
		      }
		    }
		}
	}

	/**
	 * 只下载离线缓存，不发消息
	 */
	class BitmapOffLineDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private String url;
		public BitmapOffLineDownloaderTask() {super();}
		@Override
		protected Bitmap doInBackground(String... params) {
			// Fetches the URL and saves the bytes to the file cache only; the result is always
			// null.
			url = params[0];
			HttpClient client  = BihuHttpClient.getNewInstance(mContext);
			
			HttpGet getRequest = new HttpGet(params[0]);
			try {
				HttpResponse response = client.execute(getRequest);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
					return null;
				}

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						byte[] imageByte = EntityUtils.toByteArray(entity);
						saveImageCacheFile(url, imageByte);
					} finally {
						entity.consumeContent();
					}
				}
			} catch (IOException|IllegalStateException e) {
				getRequest.abort();
			}  catch (Exception e) {
				getRequest.abort();
			}
		
			// Always null, so onPostExecute has nothing to show.
			return null;
		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (isCancelled()) {
				bitmap = null;
			}
		}
	}



}

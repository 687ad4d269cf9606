/*
 * Loads images into ImageViews from three tiers. The first is an access-ordered in-memory map of
 * at most 50 bitmaps, whose evicted entries move to a map of soft references; the third is files
 * in a cache directory, named by hashing the URL. If all three miss, an asynchronous HTTP GET
 * fetches the image. The cache directory is chosen once by the first getInstance call. While a
 * download runs, the view shows a DownloadedDrawable that weakly points to its task, so a newer
 * request can cancel an older one and only the view's current task can set its image.
 * offLineDownload fills only the file cache.
 */
package com.obtenix.chexian.net.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obtenix.chexian.R;
import com.obtenix.chexian.tools.ChacheFile;
import com.obtenix.chexian.tools.Log;
import com.obtenix.chexian.tools.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

public class ImageDownloader {
	private static ImageDownloader instance;
	private final String TAG = ImageDownloader.class.getSimpleName();
	/**
	 * Context from the first getInstance call; the contexts passed to later calls are ignored. The
	 * offline task uses it to build its HTTP client.
	 */
	private static Context mContext;
	/**
	 * Static so the static helpers can reach it; while it is null, getBitmapCacheFile returns null
	 * and saveImageCacheFile does nothing.
	 */
	private static File sCacheDirectory;
	private static final String CACHE_ROOT = "youguu_finance_cache";
	/**
	 * Upper bound of the hard cache; the map starts with an initial capacity of 25.
	 */
	private static final int HARD_CACHE_CAPACITY = 50;
	/**
	 * Placeholder that the short overloads pass on; it is declared null.
	 */
	static Bitmap bitmap = null;
	// 硬引用缓存图片
	private static HashMap<String, Bitmap> sHardBitmapCache = 
			new LinkedHashMap<String, Bitmap>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
				private static final long serialVersionUID = -7190622541619388252L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					// LinkedHashMap calls this after each put, and with access order on, eldest is
					// the least recently used entry. Example: the 51st distinct URL makes size()
					// 51, so the eldest moves to the soft map and is dropped, leaving 50.
					if (size() > HARD_CACHE_CAPACITY) {
						// sSoftBitmapCache is declared later, but this runs only on a put after
						// class initialisation, so the field is already set.
						sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					} else
						return false;
				}
			};

	// 软引用缓存图片
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = 
			new ConcurrentHashMap<String, SoftReference<Bitmap>>(HARD_CACHE_CAPACITY / 2);

	private ImageDownloader(File cacheDirectory) {
		sCacheDirectory = cacheDirectory;
	}

	/**
	 * Synchronized so only one instance is built. If ChacheFile.PIC_CACHE_PATH is non-null, the
	 * directory comes from checkPicFile(); otherwise it is the app-private directory CACHE_ROOT.
	 */
	public static synchronized ImageDownloader getInstance(Context context) {
		if (null == instance) {
			mContext=context;
			if (ChacheFile.PIC_CACHE_PATH!=null) {
				instance = new ImageDownloader(new ChacheFile().checkPicFile());
			}else {
				//没有外部存储，缓存文件夹放在内部存储里
				instance = new ImageDownloader(context.getDir(CACHE_ROOT, Context.MODE_PRIVATE));
			}
		}
		return instance;
	}

	/**
	 * Uses the same hashed file name as getBitmapCacheFile, so a URL that is already on disk
	 * starts no task. Memory caches and views are not touched.
	 */
	public void offLineDownload(String url) {
		String filename = MD5.encodeMD5String(url);
		final File file = new File(sCacheDirectory, filename);
		if (!file.exists()) {
			// 异步下载图片
			BitmapOffLineDownloaderTask downloaderTask = new BitmapOffLineDownloaderTask();
			downloaderTask.execute(url);
		}
	}

	public void download(String url, ImageView imageView, boolean flag) {
		download(url, imageView, flag, null, bitmap);
	}

	public void download(String url, ImageView imageView, boolean flag, Bitmap bitmap) {
		download(url, imageView, flag, null, bitmap);
	}

	public void headDownload(String url, ImageView imageView, boolean flag) {
		headDownload(url, imageView, flag, null, bitmap);
	}

	/**
	 * Checks the memory caches, then the file (a file hit is also put in the hard cache). A
	 * download starts only on a total miss with flag false; with flag true it works from cache
	 * only. Example: miss plus flag true shows default_picture, miss plus flag false shows the
	 * bitmap argument while downloading.
	 */
	public void download(String url, ImageView imageView, boolean flag, String cookie, Bitmap bitmap) {
		Bitmap bitmapFromCache = getBitmapFromCache(url);
		if (null == bitmapFromCache) {
			bitmapFromCache = getBitmapCacheFile(url);
		}
		if (bitmapFromCache == null && flag == false) {
			forceDownload(url, imageView, cookie, bitmap);
		} else {
			// Stops a running task for another URL. Because the view's drawable is replaced below,
			// any task still running no longer matches in onPostExecute.
			cancelPotentialDownload(url, imageView);
			if (null != bitmapFromCache) {
				imageView.setImageBitmap(bitmapFromCache);
			} else {
				imageView.setImageResource(R.drawable.default_picture);
			}
		}

	}

	/**
	 * Same lookup as download, but a miss with flag true leaves the view as it is instead of
	 * showing default_picture.
	 */
	public void headDownload(String url, ImageView imageView, boolean flag, String cookie, Bitmap bitmap) {
		Bitmap bitmapFromCache = getBitmapFromCache(url);
		if (null == bitmapFromCache) {
			bitmapFromCache = getBitmapCacheFile(url);
		}
		if (bitmapFromCache == null && flag == false) {
			forceHeadDownload(url, imageView, cookie, bitmap);
		} else {
			cancelPotentialDownload(url, imageView);

			if (null != bitmapFromCache) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapFromCache);
				imageView.setImageBitmap(bitmapFromCache);
			}
		}

	}
	
	/**
	 * A cache hit goes to the view's background and leaves the foreground unchanged. A miss with
	 * flag false still downloads into the foreground through forceHeadDownload.
	 */
	public void headDownload_BG(String url, ImageView imageView, boolean flag, String cookie, Bitmap bitmap) {
		Bitmap bitmapFromCache = getBitmapFromCache(url);
		if (null == bitmapFromCache) {
			bitmapFromCache = getBitmapCacheFile(url);
		}
		if (bitmapFromCache == null && flag == false) {
			forceHeadDownload(url, imageView, cookie, bitmap);
		} else {
			cancelPotentialDownload(url, imageView);
			
			if (null != bitmapFromCache) {
				Drawable bitmapDrawable;
				bitmapDrawable = new BitmapDrawable(bitmapFromCache);
				imageView.setBackgroundDrawable(bitmapDrawable);
			}
		}
		
	}
	
	public void headDownload_BG(String url, ImageView imageView, boolean flag) {
		headDownload_BG(url, imageView, flag, null, bitmap);
	}

	/**
	 * A null URL shows default_picture and starts no task. A task starts only when
	 * cancelPotentialDownload reports that the view has no task for this same URL.
	 */
	private void forceDownload(String url, ImageView imageView, String cookie, Bitmap bitmap) {
		if (url == null) {
			imageView.setImageResource(R.drawable.default_picture);
		} else if (cancelPotentialDownload(url, imageView)) {
			BitmapDownloaderTask bitmapDownloaderTask = new BitmapDownloaderTask(imageView);
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(bitmapDownloaderTask, bitmap);
			if (null != downloadedDrawable) {
				// Set before execute so that a later call to getBitmapDownloaderTask on this view
				// finds the new task.
				imageView.setImageDrawable(downloadedDrawable);
			} else {
				imageView.setImageResource(R.drawable.default_picture);
			}

			// The cookie may be null; doInBackground then sends no cookie header.
			String[] param = { url, cookie };
			bitmapDownloaderTask.execute(param);
		}
	}

	private void forceHeadDownload(String url, ImageView imageView, String cookie, Bitmap bitmap) {
		// Unlike forceDownload, a null URL changes nothing on the view.
		if (url != null && cancelPotentialDownload(url, imageView)) {
			BitmapDownloaderTask bitmapDownloaderTask = new BitmapDownloaderTask(imageView);
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(bitmapDownloaderTask, bitmap);
			if (null != downloadedDrawable) {
				imageView.setImageDrawable(downloadedDrawable);
			}

			String[] param = { url, cookie };
			bitmapDownloaderTask.execute(param);
		}
	}

	/**
	 * Clears only the memory tiers; cached files stay. The LinkedHashMap is locked because it is
	 * not thread-safe, while the concurrent map needs no lock.
	 */
	public void clearCache() {
		synchronized (sHardBitmapCache) {
			sHardBitmapCache.clear();
		}
		sSoftBitmapCache.clear();
	}

	/**
	 * A fake Drawable that will be attached to the imageView while the download
	 * is in progress.
	 * 
	 * <p>
	 * Contains a reference to the actual download task, so that a download task
	 * can be stopped if a new binding is required, and makes sure that only the
	 * last started download process can bind its result, independently of the
	 * download finish order.
	 * </p>
	 */
	static class DownloadedDrawable extends BitmapDrawable {
		/**
		 * Weak, so once the task is collected getBitmapDownloaderTask returns null and the view
		 * counts as having no download.
		 */
		private final WeakReference<BitmapDownloaderTask> bitmapDownloaderTaskReference;

		public DownloadedDrawable(BitmapDownloaderTask bitmapDownloaderTask, Bitmap bitmap) {
			super(bitmap);
			bitmapDownloaderTaskReference = new WeakReference<BitmapDownloaderTask>(bitmapDownloaderTask);
		}

		public BitmapDownloaderTask getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}

	/**
	 * 如果没有正在读取或者后台异步下载的地址是指定的地址，则取消任何潜在的异步下载此地址的任务
	 * 
	 * @param url
	 * @param imageView
	 * @return true 可以读取
	 */
	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		// Returns false only when the view's task is already loading an equal URL. A task for
		// another URL is cancelled with interruption and true is returned, and a view with no task
		// returns true. Example: the view loads "a" and "b" is asked for, so the "a" task is
		// cancelled and the result is true.
		BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		// 图片正在读取中
		if (null != bitmapDownloaderTask) {
			// The task sets url only in doInBackground, so a task that has not started yet has a
			// null url and is cancelled.
			String cacheUrl = bitmapDownloaderTask.url;
			// 异步下载中的图片不是需要的图片，则取消
			if (null == cacheUrl || !cacheUrl.equals(url)) {
				bitmapDownloaderTask.cancel(true);
			} else { // 相同图片正在下载
				return false;
			}
		} // 图片未异步读取
		return true;
	}

	/**
	 * Returns a task only if the view's current drawable is a DownloadedDrawable; a null view
	 * gives null.
	 */
	private static BitmapDownloaderTask getBitmapDownloaderTask(ImageView imageView) {
		if (null != imageView) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}

	/**
	 * 从缓存文件读取图片，并放入硬引用缓存
	 * 
	 * @param url
	 */
	private static Bitmap getBitmapCacheFile(String url) {
		// Decodes the file named by the URL's hash and also stores the result in the hard cache
		// under the URL. Any exception or Error (such as running out of memory while decoding) is
		// logged and null is returned.
		Bitmap bmp = null;

		if (null != sCacheDirectory) {
			String filename = MD5.encodeMD5String(url);
			File file = new File(sCacheDirectory, filename);
			if (file.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					bmp = BitmapFactory.decodeStream(fis);
					synchronized (sHardBitmapCache) {
						sHardBitmapCache.put(url, bmp);
					}
				} catch (FileNotFoundException e) {
					Log.e(ImageDownloader.class.getSimpleName(), e.getMessage());
				} catch (IOException e) {
					Log.e(ImageDownloader.class.getSimpleName(), e.getMessage());
				} catch (Error err) {
					Log.e(ImageDownloader.class.getSimpleName(), err.getMessage());
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							Log.e(ImageDownloader.class.getSimpleName(), e.getMessage());
						}
					}
				}
			}
		}
		return bmp;
	}

	/**
	 * Locks on the class, so concurrent tasks write files one at a time.
	 */
	public static synchronized void saveImageCacheFile(String url, byte[] data) {
		if (null != sCacheDirectory) {
			String filename = MD5.encodeMD5String(url);
			File file = new File(sCacheDirectory, filename);
			if (file != null) {
				try {
					// File.length() is 0 for a missing file, so missing or empty files are
					// written, while a non-empty file is kept and the first save wins.
					boolean save = file.length() == 0l ? true : false;
					if (save) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							fos.write(data);
							fos.flush();
						} finally {
							fos.close();
						}
						Log.d(ImageDownloader.class.getSimpleName(), "save Image ==" + url);
					}
				} catch (IOException e) {
					Log.d(ImageDownloader.class.getSimpleName(), e.getMessage());
				}
			}
		}
	}

	/**
	 * get on the access-ordered map counts as a use and moves the entry to most recent, which
	 * delays its eviction.
	 */
	private Bitmap getBitmapFromCache(String url) {
		// First try the hard reference cache
		synchronized (sHardBitmapCache) {
			final Bitmap bitmap = sHardBitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in hard cache
				return bitmap;
			}
		}

		// 再查软引用缓存
		SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
		if (bitmapReference != null) {
			final Bitmap bitmap = bitmapReference.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				// The garbage collector cleared the referent, so the dead entry is removed and the
				// caller falls back to the file cache.
				sSoftBitmapCache.remove(url);
			}
		}
		return null;
	}

	/**
	 * The actual AsyncTask that will asynchronously download the image.
	 */
	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Written in doInBackground, then read by cancelPotentialDownload and onPostExecute.
		 */
		private String url;
		private final WeakReference<ImageView> imageViewReference;

		/**
		 * This strong field supplies the context in doInBackground; the weak reference is used
		 * when the image is set.
		 */
		private ImageView imageView;

		public BitmapDownloaderTask(ImageView imageView) {
			this.imageView = imageView;
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 从网络下载图片
		 * 
		 * @param params
		 *            The URL of the image to download and the cookie.
		 * @return The downloaded bitmap, or null
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is the URL and params[1] is the cookie, which may be null.
			url = params[0];
			// 读取本地缓存
			Bitmap bmp = getBitmapCacheFile(url);
			if (null == bmp) {
				HttpClient mHttpClient = BihuHttpClient.getNewInstance(imageView.getContext());
				final HttpGet getRequest = new HttpGet(url);
				String cookie = params[1];

				if (null != cookie) {
					getRequest.setHeader("cookie", cookie);
				}

				try {
					HttpResponse response = mHttpClient.execute(getRequest);
					final int statusCode = response.getStatusLine().getStatusCode();
					// A non-200 status returns null, so a view still bound to this task shows
					// default_picture.
					if (statusCode != HttpStatus.SC_OK) {
						Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
						return null;
					}

					final HttpEntity entity = response.getEntity();
					if (entity != null) {
						Bitmap downloaded;
						try {
							final byte[] data = EntityUtils.toByteArray(entity);
							// The raw bytes are saved before decoding, so the file holds the
							// server's response even if decoding gives null.
							saveImageCacheFile(url, data);
							downloaded = BitmapFactory.decodeByteArray(data, 0, data.length);
						} finally {
							// Runs even if reading fails, so that the response body is released.
							entity.consumeContent();
						}
						bmp = downloaded;
					}
				} catch (IOException e) {
					// On any failure the request is aborted and bmp stays null.
					getRequest.abort();
				} catch (IllegalStateException e) {
					getRequest.abort();
				} catch (Exception e) {
					getRequest.abort();
				}
			}

			return bmp;
		}

		/**
		 * Once the image is downloaded, associates it to the imageView
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled result is treated as null: it is not cached, and a view still bound to
			// this task shows default_picture.
			if (isCancelled()) {
				bitmap = null;
			}

			if (null != bitmap) {
				synchronized (sHardBitmapCache) {
					sHardBitmapCache.put(url, bitmap);
				}
			}

			if (imageViewReference != null) {
				ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					BitmapDownloaderTask bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
					// Example: a reused row asks for URL "b" while "a" is loading. Its drawable
					// now points to the "b" task, so the "a" result only reaches the cache.
					if (this == bitmapDownloaderTask) { // 两者相同说明此次纹理加载没有被撤销，而且TAG还是上次设置的
						if (null != bitmap) {
							imageView.setImageBitmap(bitmap);
						} else {
							imageView.setImageResource(R.drawable.default_picture);
						}
					}
				}
			}
		}
	}

	/**
	 * AsyncTask that downloads an image into the file cache only.
	 */
	class BitmapOffLineDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private String url;

		public BitmapOffLineDownloaderTask() {

		}

		/**
		 * 从网络下载图片并保存到缓存文件
		 * 
		 * @param params
		 *            The URL of the image to download.
		 * @return always null
		 */
		@Override
		protected Bitmap doInBackground(String... params) {
			url = params[0];
			// Uses the context saved by the first getInstance call.
			HttpClient mHttpClient = BihuHttpClient.getNewInstance(mContext);

			final HttpGet getRequest = new HttpGet(url);
			try {
				HttpResponse response = mHttpClient.execute(getRequest);
				final int statusCode = response.getStatusLine().getStatusCode();
				// A failed status only logs, and no file is written.
				if (statusCode != HttpStatus.SC_OK) {
					Log.w("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
				} else {
					final HttpEntity entity = response.getEntity();
					if (entity != null) {
						try {
							final byte[] data = EntityUtils.toByteArray(entity);
							saveImageCacheFile(url, data);
						} finally {
							entity.consumeContent();
						}
					}
				}
			} catch (IOException e) {
				getRequest.abort();
			} catch (IllegalStateException e) {
				getRequest.abort();
			} catch (Exception e) {
				getRequest.abort();
			}
			// Always null, because the result exists only as the saved file.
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

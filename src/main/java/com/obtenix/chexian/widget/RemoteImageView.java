/*
 * Image view that shows a picture fetched from a URL. It uses the application's shared image cache
 * first, and otherwise a background DownloadTask that decodes the bitmap and stores it in that
 * cache. When the task finishes, the view shows the bitmap only if it still wants the same URL
 * and, when bound to a list row, only if that row is visible. If the bitmap is missing after the
 * download, the view asks again through setImageUrl. Repeated requests for the same URL are
 * counted and capped by MAX_FAILURES.
 */
package com.obtenix.chexian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtenix.chexian.BiHuApplication;
import com.obtenix.chexian.logic.ImageCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

public class RemoteImageView extends ImageView {
	private static int MAX_FAILURES = 3;

	private int mFailure;
	private String mUrl;
	private String mCurrentlyGrabbedUrl;
	private ListView mListView;
	private int mPosition;
	private Integer mDefaultImage;

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RemoteImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

	public void setImageUrl(String imageUrl) {
		// A request is skipped only when no list view is bound and the URL equals the last one
		// shown. Views bound to a list always go ahead.
		if (mListView != null
				|| (mCurrentlyGrabbedUrl == null || !mCurrentlyGrabbedUrl
						.equals(imageUrl))) {
			// Asking again for the same URL counts as a failure, while a new URL resets the count.
			// The fourth repeat without a success between gives mFailure 4 > 3 and shows the
			// default image.
			if (mUrl != null && mUrl.equals(imageUrl)) {
				mFailure++;

				if (mFailure > MAX_FAILURES) {
					loadDefaultImage();
					return;
				}
			} else {
				mUrl = imageUrl;
				mFailure = 0;
			}
			ImageCache imageCache = BiHuApplication.getInstance().getImageCache();
			if (imageCache.isCached(imageUrl)) {
				setImageBitmap(imageCache.get(imageUrl));
				mFailure = 0;
			} else {
				try {
					// A full executor queue makes execute throw RejectedExecutionException. That
					// request is then dropped, and the current image stays in place.
					new DownloadTask().execute(imageUrl);
				} catch (RejectedExecutionException e) {
				}
			}
		}
	}

	public void setDefaultImage(Integer defaultImage) {
		mDefaultImage = defaultImage;
	}

	private void loadDefaultImage() {
		if (mDefaultImage != null) {
			setImageResource(mDefaultImage);
		}
	}

	/**
	 * For list rows: the position and list are kept so onPostExecute can check whether the row is
	 * still on screen before setting the bitmap.
	 */
	public void setImageUrl(String imageUrl, int position, ListView listview) {
		mPosition = position;
		mListView = listview;
		setImageUrl(imageUrl);
	}

	class DownloadTask extends AsyncTask<String, Void, String> {

		private String mTaskUrl;

		@Override
		public void onPreExecute() {
			// Shows the default image, if one is set, while the download runs.
			loadDefaultImage();
			super.onPreExecute();
		}

		public String doInBackground(String... params) {
			// Kept on the task so onPostExecute can compare it with the view's current URL. A view
			// that has since moved to another URL ignores the result.
			mTaskUrl = params[0];
			try {
				URL imageUrl = new URL(params[0]);
				InputStream in = null;
				try {
					in = imageUrl.openStream();

					Bitmap bmp = BitmapFactory.decodeStream(in);

					if (bmp != null) {
						try {
							BiHuApplication.getInstance().getImageCache().put(params[0], bmp, true);
						} catch (java.lang.NullPointerException ex) {
							ex.printStackTrace();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) { }
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// Returns the URL whether or not the download worked. onPostExecute tells the cases
			// apart by looking the URL up in the cache.
			return params[0];
		}

		public void onPostExecute(String imageUrl) {
			super.onPostExecute(imageUrl);
			if (mTaskUrl.equals(mUrl)) {
				Bitmap bmp = BiHuApplication.getInstance().getImageCache().get(imageUrl);
				if (bmp == null) {
					// Nothing was cached, so the request is repeated. Since mUrl still matches,
					// this counts as a failure and ends at the default image once the limit is
					// passed.
					setImageUrl(imageUrl);
				} else if (mListView == null
						|| (mPosition >= mListView.getFirstVisiblePosition() && mPosition <= mListView
								.getLastVisiblePosition())) {
					// Reached when no list is bound, or when the row lies between the list's first
					// and last visible positions, e.g. row 7 with rows 5 to 12 on screen.
					setImageBitmap(bmp);
					// Recording the URL lets a later setImageUrl with the same URL and no list
					// skip the work.
					mCurrentlyGrabbedUrl = imageUrl;
					mFailure = 0;
				}				
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}

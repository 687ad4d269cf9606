/*
 * Runs one POST request off the main thread with AsyncTask and returns its text and any exception
 * together in an HttpConnectTaskResult. doInBackground expects two lists, the first as form fields
 * and the second as headers, and passes both to HttpConnectHelperMultithread.doConnection before
 * reading the stream to a string. The URL comes from the constructor or a setTaskParams call,
 * which must happen before execute. Progress values reach an optional ProgressUpdate listener
 * unless the task is cancelled.
 */
package com.obtenix.chexian.https.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class HttpConnectTask extends AsyncTask<List<NameValuePair>, Long, HttpConnectTaskResult> implements DialogInterface.OnKeyListener {
	String TAG = "httpconnectTask";
	Context					    mContext = null;
	PostExecute mExecute;
	ProgressUpdate			    mUpdate;
	File mFile = null;
	byte[] mBytes = null;
	String mUrl = null;
	private boolean mCancel = true;

	private boolean needMiss =false;

	public boolean isNeedMiss() {
		return needMiss;
	}

	public void setNeedMiss(boolean needMiss) {
		this.needMiss = needMiss;
	}

	public interface ProgressUpdate {
		public void onProgressUpdate(Long... values);
	}
	public HttpConnectTask(Context context, String url) {
		mContext = context;
		mUrl = url;
		setWaiter();
	}

	public HttpConnectTask() {
		super();
	}

	@Override
	protected HttpConnectTaskResult doInBackground(List<NameValuePair>... params) {
		HttpConnectHelperMultithread helper = new HttpConnectHelperMultithread();
		HttpConnectTaskResult result = new HttpConnectTaskResult();
		String httpResult = null;
		try {
			// params must hold at least two entries, or indexing params[1] throws
			// ArrayIndexOutOfBoundsException. A null mUrl makes doConnection return null, giving a
			// result with both s and e null.
			InputStream in = helper.doConnection(mUrl, params[0], null, null, params[1]);
			// Cancellation is checked once, after the response arrives; clearing RUNNING makes
			// readToString break before appending the first line, so a cancelled task ends with s
			// null.
			if (this.isCancelled()) {
				helper.RUNNING = false;
			}

			if (in == null) {
				httpResult = null;
			} else {
				httpResult =  helper.readToString(in);
			}

			result.e = null;
		} catch (ClientProtocolException e) {
			result.e = e;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			result.e = e;
			e.printStackTrace();
		} catch (IOException e) {
			result.e = e;

			e.printStackTrace();
			// Both special cases are subclasses of IOException and are stored as the same object,
			// so e holds the thrown exception whatever its type.
			if (e instanceof MalformedURLException) {

				result.e = (MalformedURLException) e;
			} else if (e instanceof UnsupportedEncodingException) {

				result.e = (UnsupportedEncodingException) e;
			} else {
				result.e = e;
			}
		}
		// s stays null after any exception, a non-200 response or an empty body; only e tells a
		// thrown failure apart from the other cases.
		result.s = httpResult;
		return result;
	}

	@Override
	protected void onPostExecute(HttpConnectTaskResult result) {
		if (!isCancelled()) {
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Long... values) {

		if (!this.isCancelled() && mUpdate != null) {
			mUpdate.onProgressUpdate(values);
		}
		super.onProgressUpdate(values);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setFile(File file) {
		mFile = file;
	}

	public void setFile(byte[] b) {
		mBytes = b;
	}

	/**
	 * Sets the target for a later execute; an AsyncTask instance can run only once, so sending
	 * another request needs a new task.
	 */
	public void setTaskParams(Context context, String url) {
		mContext = context;
		mUrl = url;

		setWaiter();
	}

	public void setTaskParams(Context context,String url,boolean NeedWaiter){
		mContext = context;
		mUrl = url;

		if(NeedWaiter){
			setWaiter();
		}

	}

	private void setWaiter(){
	}

	public void setTaskParams(Context context, String url, byte[] b) {
		setTaskParams(context, url);
		mBytes = b;
	}

	public void setTaskParams(Context context, String url, File file) {
		setTaskParams(context, url);
		mFile = file;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setPostExecute(PostExecute execute) {
		mExecute = execute;
	}

	public void setProgressUpdate(ProgressUpdate update) {
		mUpdate = update;
	}

	/**
	 * Returning true marks every key event as handled, so a dialog using this listener ignores
	 * keys, including Back.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}

	public void CanCancel(boolean b) {
		mCancel = b;
	}
}

/*
 * Runs background tasks on a lazily created fixed pool of five threads, and keeps a concurrent map
 * from URL to the Runnable registered for it. All state is static and shared by every caller.
 * executeThread rebuilds the pool whenever it is null or shut down, so it still works after
 * releaseThreadPool. releaseThreadPool interrupts running tasks and empties the map.
 */
package com.obtenix.chexian.https.network;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 功能: 1.存储异步加载图片的线程池
 */
public class ThreadHelper {

	private static ThreadPoolExecutor threadPool = null;
	private static final ConcurrentHashMap<String, Runnable> LoadingDrawableThreads = new ConcurrentHashMap<String, Runnable>();

	/**
	 * 加入线程池
	 * 
	 * @param thread
	 */
	public static void executeThread(Runnable thread) {
		try {
			if (threadPool == null || threadPool.isShutdown()) {
				threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
			}
			threadPool.execute(thread);
		} catch (Exception e) {
			// A rejected or failing submission is only printed, so the task silently never runs.
			e.printStackTrace();
		}
	}

	public static void releaseThreadPool() {
		if (threadPool != null) {
			try {
				threadPool.shutdownNow();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Done in finally so that a throw from shutdownNow still leaves the next
				// executeThread to build a fresh pool.
				threadPool = null;
				LoadingDrawableThreads.clear();
			}
		}
	}

	/**
	 * 存储每条异步加载图片的线程
	 * 
	 * @param url
	 * @param thread
	 */
	public static void saveLoadingDrawableThread(String url, Runnable thread) {
		if (url == null || "".equals(url) || thread == null)
			return;
		// A second task saved for the same URL replaces the first.
		LoadingDrawableThreads.put(url, thread);
	}

	/**
	 * 删除异步加载图片的线程
	 * 
	 * @param url
	 */
	public static void removeLoadingDrawableThread(String url) {
		if (url == null || "".equals(url))
			return;
		LoadingDrawableThreads.remove(url);
	}

	public static Collection<Runnable> getLoadingDrawableThreads() {
		// An empty map gives null, not an empty collection, so callers must check for null; a
		// non-empty result is a live view of the map's values.
		return !LoadingDrawableThreads.isEmpty() ? LoadingDrawableThreads.values() : null;
	}
}

/*
 * Runs background tasks on a shared pool of five threads and keeps a registry of image-loading
 * tasks keyed by URL. executeThread creates the pool lazily, and again after releaseThreadPool has
 * shut it down. releaseThreadPool stops running tasks, drops the pool and empties the registry.
 */
package com.obtenix.chexian.net.network.imageloader;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadHelper {

    /**
     * null until the first executeThread call and after each release.
     */
    private static ThreadPoolExecutor threadPool = null;
    /**
     * Holds at most one task per URL; saving again under the same URL replaces the earlier task.
     */
    private static final ConcurrentHashMap<String, Runnable> LoadingDrawableThreads = new ConcurrentHashMap<String, Runnable>();

    /**
     * 执行线程
     *
     * @param runnable
     */
    public static void executeThread(Runnable runnable) {
        try {
            if (threadPool == null || threadPool.isShutdown()) {
                // A pool that has been shut down is replaced rather than reused, since it would
                // reject new tasks.
                threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
            }
            // Rejection or any other failure is only logged, so the task does not run.
            threadPool.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseThreadPool() {
        if (threadPool != null) {
            try {
                // shutdownNow interrupts running tasks and discards queued ones.
                threadPool.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                threadPool = null;
                LoadingDrawableThreads.clear();
            }
        }
    }

    public static void saveLoadingDrawableThread(String url, Runnable runnable) {
        // null or empty URLs and null tasks are ignored.
        if (url != null && !"".equals(url) && runnable != null) {
            LoadingDrawableThreads.put(url, runnable);
        }
    }

    public static void removeLoadingDrawableThread(String url) {
        if (url != null && !"".equals(url)) {
            LoadingDrawableThreads.remove(url);
        }
    }

    public static Collection<Runnable> getLoadingDrawableThreads() {
        // null rather than an empty collection when nothing is registered; otherwise a live view
        // that reflects later changes to the map.
        return LoadingDrawableThreads.isEmpty() ? null : LoadingDrawableThreads.values();
    }

}

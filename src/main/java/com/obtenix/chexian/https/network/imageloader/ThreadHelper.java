/*
 * Holds process-wide static state for background work: a lazily created fixed pool of five threads
 * and a concurrent map from string keys to runnables. executeThread creates the pool when it is
 * absent or shut down, so calling it after releaseThreadPool starts a fresh pool.
 * releaseThreadPool interrupts running work via shutdownNow and also empties the map. The save,
 * remove and get methods only keep track of the map and never submit anything to the pool.
 */
package com.obtenix.chexian.https.network.imageloader;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/*********************
 *
 * 启动异步任务线程管理
 * 头像和图片的获取
 *
 *********************/
public class ThreadHelper {

    /**
     * Null until the first executeThread call, and null again after releaseThreadPool.
     */
    private static ThreadPoolExecutor threadPool = null;

    private static final ConcurrentHashMap<String, Runnable> LoadingDrawableThreads = new
            ConcurrentHashMap<String, Runnable>();

    //5个线程
    public static void executeThread(Runnable runnable) {
        try {
            if (threadPool == null || threadPool.isShutdown()) {
                threadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
            }
            threadPool.execute(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void releaseThreadPool() {
        if (threadPool == null) {
            return;
        }
        try {
            threadPool.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            threadPool = null;
            LoadingDrawableThreads.clear();
        }
    }


    /**
     * Null or empty keys and null runnables are ignored; a repeated key replaces the runnable
     * stored earlier.
     */
    public static void saveLoadingDrawableThread(String key, Runnable thread) {
        if (key == null || "".equals(key) || thread == null) {
            return;
        }
        LoadingDrawableThreads.put(key, thread);
    }

    public static void removeLoadingDrawableThread(String key) {
        if (key == null || "".equals(key)) {
            return;
        }
        LoadingDrawableThreads.remove(key);
    }

    /**
     * Returns null rather than an empty collection when nothing is stored, so callers must check
     * for null; otherwise it is the map's live values view, which reflects later puts and removes.
     */
    public static Collection<Runnable> getLoadingDrawableThreads() {
        if (LoadingDrawableThreads.isEmpty()) {
            return null;
        }
        return LoadingDrawableThreads.values();
    }
}

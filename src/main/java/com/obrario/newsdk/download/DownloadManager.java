/*
 * Keeps one shared, lazily created list of cancelable request handles so they can be stopped
 * together. The list is guarded by the instance lock.
 */
package com.obrario.newsdk.download;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running downloads so the download service can cancel them when it stops.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final List<Callback.Cancelable> tasks = new ArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    synchronized void add(Callback.Cancelable task) {
        tasks.add(task);
    }

    /**
     * Cancels the handles in the order they were added, then empties the list so the next add
     * starts fresh.
     */
    public synchronized void release() {
        for (Callback.Cancelable task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}

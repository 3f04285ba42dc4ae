/*
 * Hands out one lazily created executor shared by every caller.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One shared executor for the Room draft reads and writes, so they run off the main thread one
 * after another.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static AppExecutors sInstance;
    private final Executor diskIO;

    private AppExecutors(Executor diskIO) {
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        // The outer test skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each building one.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // One worker thread, so tasks run in submission order and never overlap.
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}

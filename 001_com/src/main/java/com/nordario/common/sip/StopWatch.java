/*
 * Keeps two timestamps and a running flag. stop records only while running, so a second stop keeps
 * the first stop time, while start always resets the start time. For example, started at 1000 and
 * stopped at 4500 gives 3500.
 */
package com.nordario.common.sip;

/**
 * Call timer: counts from start() until stop(); 0 before it is started.
 */
public class StopWatch {

    private long startTime = 0;
    private long stopTime = 0;
    private boolean running = false;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        if (running) {
            stopTime = System.currentTimeMillis();
            running = false;
        }
    }

    /**
     * Elapsed milliseconds: up to now while running, up to stop() afterwards.
     */
    public long getElapsedTime() {
        if (running)
            return System.currentTimeMillis() - startTime;
        return stopTime - startTime;
    }
}

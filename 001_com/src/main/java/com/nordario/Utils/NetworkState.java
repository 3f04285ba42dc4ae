/*
 * A small immutable value pairing a Status with a message. LOADED and LOADING are shared instances
 * for the two fixed states; a failure is built with new NetworkState(Status.FAILED, text).
 */
package com.nordario.Utils;

/** The state of a paged list load: running, loaded, or failed with a message. */
public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS, "Success");
    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, "Running");

    private final Status status;
    private final String msg;

    public NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public Status getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

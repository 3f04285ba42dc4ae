/*
 * A connect call starts one background thread that carries the whole life of a link. It picks the
 * bonded device, opens an RFCOMM socket, and publishes the socket, serialOutputStream and flags
 * under the object's lock. It then broadcasts CONNECTED and reads blocks until the stream ends or
 * fails, and finally clears the state and broadcasts DISCONNECTED. A failure before the link is up
 * broadcasts FAILED instead. close may run on any thread; it ends the reader by closing its
 * socket, which makes the blocked read throw.
 */
package com.nordario.doctorapp.healthrecords;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (RFCOMM, SPP) link to the bonded device whose name contains the given text. The link
 * state goes out as local broadcasts; each block of bytes read goes to the MessageHandler on the
 * reader thread.
 */
public class BluetoothSerial {
    public static final String BLUETOOTH_CONNECTED = "com.nordario.bluetoothserial.CONNECTED";
    public static final String BLUETOOTH_DISCONNECTED = "com.nordario.bluetoothserial.DISCONNECTED";
    public static final String BLUETOOTH_FAILED = "com.nordario.bluetoothserial.FAILED";
    private static final String TAG = "BluetoothSerial";
    /**
     * Service record UUID looked up on the target device when the RFCOMM socket is created.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface MessageHandler {
        /**
         * Called with the count of bytes read into buffer; returns the count it used.
         */
        int read(int bufferSize, byte[] buffer);
    }

    /**
     * Set only after the socket is connected and its streams are taken, and cleared by close(s).
     * Callers read it without the lock, hence volatile.
     */
    public volatile boolean connected;
    /**
     * Null whenever no link is up; a writer on another thread should read it once into a local,
     * since close can null it at any moment.
     */
    public volatile OutputStream serialOutputStream;
    private final Context context;
    private final MessageHandler messageHandler;
    private final String devicePrefix;
    /**
     * The current link's socket; close(s) compares against it so a finished or stale reader thread
     * cannot clear a newer link.
     */
    private BluetoothSocket socket;
    /**
     * True from connect until runLink either publishes the link or fails; only changed under the
     * object's lock.
     */
    private boolean connecting;
    private boolean reconnectOnResume;

    public BluetoothSerial(Context context, MessageHandler messageHandler, String devicePrefix) {
        this.context = context;
        this.messageHandler = messageHandler;
        this.devicePrefix = devicePrefix;
    }

    /**
     * Connects on a thread of its own; does nothing while connected or connecting.
     */
    public synchronized void connect() {
        // A second call during an attempt or while linked returns at once, so repeated calls do
        // not start extra reader threads.
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runLink();
            }
        }, TAG).start();
    }

    private void runLink() {
        BluetoothSocket s = null;
        InputStream in;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice target = null;
            // When several bonded devices match, the last one the set yields is chosen; a device
            // with no name never matches.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getName() != null && device.getName().contains(devicePrefix)) {
                    target = device;
                }
            }
            if (target == null) {
                throw new IOException("no bonded device " + devicePrefix);
            }
            // Discovery is stopped first because a running scan slows the RFCOMM connect.
            adapter.cancelDiscovery();
            s = target.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            in = s.getInputStream();
            // Socket, stream and flags change together under the lock so close never sees a
            // half-published link.
            synchronized (this) {
                socket = s;
                serialOutputStream = s.getOutputStream();
                connected = true;
                connecting = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "connect failed: " + e.getMessage());
            // s is not yet the current socket here, so it is closed directly; close(s) would skip
            // it because s != socket.
            closeQuietly(s);
            synchronized (this) {
                connecting = false;
            }
            broadcast(BLUETOOTH_FAILED);
            return;
        }
        broadcast(BLUETOOTH_CONNECTED);
        byte[] buffer = new byte[1024];
        try {
            int n;
            // read returns -1 at end of stream, ending the loop, and throws once close closes the
            // socket. The buffer is reused, so the handler must copy any bytes it keeps before
            // returning.
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) {
                    messageHandler.read(n, buffer);
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "link closed: " + e.getMessage());
        }
        // Does nothing if close already ran for this socket or a newer link replaced it;
        // DISCONNECTED is broadcast either way.
        close(s);
        broadcast(BLUETOOTH_DISCONNECTED);
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Drops the link while the screen is away; onResume connects again if it was up.
     */
    public void onPause() {
        // Read before close, because close sets connected to false.
        reconnectOnResume = connected;
        close();
    }

    public void onResume() {
        if (reconnectOnResume) {
            reconnectOnResume = false;
            connect();
        }
    }

    public void close() {
        close(socket);
    }

    /**
     * Clears state only while s is still the current socket, so a second close, or one from a
     * finished reader, changes nothing.
     */
    private void close(BluetoothSocket s) {
        synchronized (this) {
            if (s == null || s != socket) {
                return;
            }
            socket = null;
            serialOutputStream = null;
            connected = false;
        }
        // Closed after the lock is released; the reader's read then throws and its thread ends.
        closeQuietly(s);
    }

    private static void closeQuietly(BluetoothSocket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "close: " + e.getMessage());
        }
    }
}

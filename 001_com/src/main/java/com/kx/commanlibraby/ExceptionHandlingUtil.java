/*
 * Walks the exception and each cause in turn, testing every link for a session, no-network,
 * timeout and secure-connection failure in that order; the first match calls its handler method
 * once with a fixed message.
 */
package com.kx.commanlibraby;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Sorts a failed server call into the kinds the screens handle and hands the screen a message
 * for it: an expired or refused session, no network, a timeout, a failed secure connection or a
 * server error.
 */
public class ExceptionHandlingUtil {

    public interface AllExceptionHandle {
        void Security_Exception(String message);

        void NetworkOff_Exception(String message);

        void NetworkTimeOut_Exception(String message);

        void SSlHandShake_Exception(String message);

        void Server_Exception(String message);
    }

    public void set_AllExceptionHandle(AllExceptionHandle handle, Exception exception) {
        // Following getCause lets a timeout wrapped inside another exception still reach its own
        // handler.
        for (Throwable t = exception; t != null; t = t.getCause()) {
            // String.valueOf turns a null message into "null", so the text tests below never
            // throw.
            String message = String.valueOf(t.getMessage());
            // Session failures are also found by message text, e.g. a link whose message is
            // "Status 403 Forbidden" counts, and this test comes first on each link.
            if (t instanceof SecurityException || message.contains("SecurityException")
                    || message.contains("PrincipalException") || message.contains("Authenticated access required")
                    || message.startsWith("Status 401") || message.startsWith("Status 403")) {
                handle.Security_Exception("Your session has expired. Please log in again.");
                return;
            }
            if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof NoRouteToHostException) {
                handle.NetworkOff_Exception("No internet connection. Please check your network and try again.");
                return;
            }
            if (t instanceof SocketTimeoutException) {
                handle.NetworkTimeOut_Exception("The server took too long to answer. Please try again.");
                return;
            }
            if (t instanceof SSLException) {
                handle.SSlHandShake_Exception("A secure connection to the server could not be made.");
                return;
            }
        }
        // Reached when no link matched, and also when exception is null.
        handle.Server_Exception("Something went wrong on the server. Please try again later.");
    }
}

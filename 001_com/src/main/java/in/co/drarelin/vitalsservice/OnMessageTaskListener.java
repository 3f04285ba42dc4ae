/*
 * Callback that a MessageTask's activity must implement; it runs after the wait dialog is
 * dismissed.
 */
package in.co.drarelin.vitalsservice;

public interface OnMessageTaskListener {
	public void onMessageTaskComplete (boolean isSpuriousError, boolean status);
}

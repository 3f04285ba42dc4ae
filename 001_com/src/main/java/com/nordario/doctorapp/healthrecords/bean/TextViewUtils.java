/*
 * A TextView that cycles ".", ".." and "..." every 500 ms while it runs. A background thread sends
 * indices 0 to 2 to a Handler on the constructing thread, and that Handler sets the text.
 * setVisibility(VISIBLE) sets isStart and starts a fresh thread, and GONE clears isStart.
 * Detaching stops the loop and remembers whether it was running, and attaching restarts it. The
 * constructors only create the handler and the thread; they do not start the thread.
 */
package com.nordario.doctorapp.healthrecords.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewUtils  extends TextView{
	private Thread thread;
	/**
	 * It must not exceed ids.length, which is 3, or handleMessage indexes past the array.
	 */
	private int count=3;
	private String[] ids = new String[]{".","..","..."};
	private boolean isStart = false;
	private boolean wasRunning = false;
	
	private Handler handler;

	public void setData(){
		 handler = new Handler(){
			public void handleMessage(Message msg) {
				setText(ids[msg.what]);
			};
		};
	}
	
	public TextViewUtils(Context context) {
		super(context);
		setData();
		play();
	}

	public TextViewUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
		setData();
		play();
	}

	public TextViewUtils(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setData();
		play();
	}

	

	public void play() {
		thread = new Thread() {
			@Override
			public void run() {
				while (isStart) {
					for (int i = 0; i < count; i++) {
						Message message = new Message();
						message.what = i;
						handler.sendMessage(message);
						try {
							// An interrupt only cuts this sleep short. The loop exits once isStart
							// is false and the current pass of the for loop ends.
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

		};
		
	}

	@Override
	public void setVisibility(int visibility) {
		switch (visibility) {
		case VISIBLE:
			isStart = true;
			play();
			// play() first replaces the thread field with a new, unstarted thread, because a
			// Thread can be started only once.
			thread.start();
			break;

		case GONE:
			isStart = false;
			break;
		}
		super.setVisibility(visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (wasRunning) {
			wasRunning = false;
			isStart = true;
			if (thread == null || !thread.isAlive()) {
				play();
				thread.start();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		wasRunning = isStart;
		isStart = false;
		if (thread != null) {
			thread.interrupt();
		}
		// Drops text updates that are still queued, so no setText runs after the view is detached.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}

/*
 * Delays AutoCompleteTextView filtering until typing pauses and shows an optional ProgressBar
 * meanwhile. performFiltering shows the indicator and reschedules a handler message. The handler
 * runs the real filtering once the delay elapses, and onFilterComplete hides the indicator again.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

public class AutoCompleteLoading extends AutoCompleteTextView {

    // Delay until auto complete starts
    private static final int DEFAULT_AUTOCOMPLETE_DELAY = 750;

    // Handler message what ID
    private static final int MESSAGE_TEXT_CHANGED = 100;

    // Indicates auto complete delay in milliseconds
    private int mAutoCompleteDelay = DEFAULT_AUTOCOMPLETE_DELAY;

    // View to be shown when show loading state
    private ProgressBar mLoadingIndicator;

    public AutoCompleteLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        mLoadingIndicator = progressBar;
    }

    public void setAutoCompleteDelay(int autoCompleteDelay) {
        mAutoCompleteDelay = autoCompleteDelay;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {

        // Show mLoadingIndicator and remove any pending perform filtering request
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(View.VISIBLE);
        }
        // Dropping the pending message restarts the delay: with 750 ms, three letters typed 200 ms
        // apart trigger one filter run, 750 ms after the third.
        mHandler.removeMessages(MESSAGE_TEXT_CHANGED);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_TEXT_CHANGED, text),mAutoCompleteDelay);
    }

    @Override
    public void onFilterComplete(int count) {
        // Hide mLoadingIndicator
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }

    /**
     * Created along with the view, so its messages are handled on the thread that built the view;
     * it runs the superclass filtering with the text saved in the message.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AutoCompleteLoading.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };

}

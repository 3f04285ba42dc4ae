/*
 * Callback for a double click on a view and its item.
 */
package com.nordario.common.sip.agoraworker.ui;

import android.view.View;

public interface VideoViewEventListener {
    void onItemDoubleClick(View v, Object item);
}

/*
 * Bare row holder that wraps a view and binds no fields.
 */
package com.nordario.common.sip.agoraworker.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoUserStatusHolder extends RecyclerView.ViewHolder {
    public VideoUserStatusHolder(View itemView) {
        super(itemView);
    }
}

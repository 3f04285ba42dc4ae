// Stand-in for com.allenxuan.xuanyihuang.xuanimageview.XuanImageView (library not on Maven
// Central): a zoomable image view, handed on to the served PhotoView (pinch, double-tap, pan).
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class XuanImageView extends PhotoView {
    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

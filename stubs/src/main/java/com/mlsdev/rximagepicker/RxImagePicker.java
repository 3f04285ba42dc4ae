// Stand-in for com.mlsdev.rximagepicker.RxImagePicker (library not on Maven Central): starts a
// camera or gallery pick through PickerActivity and hands the picked image's Uri to subscribers.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxImagePicker {
    private static RxImagePicker instance;
    private final Context context;
    private PublishSubject<Uri> pick;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static synchronized RxImagePicker with(Context context) {
        if (instance == null) {
            instance = new RxImagePicker(context.getApplicationContext());
        }
        return instance;
    }

    /** The pick still waiting for its result, or null. */
    public Observable<Uri> getActiveSubscription() {
        return pick;
    }

    public Observable<Uri> requestImage(Sources source) {
        pick = PublishSubject.create();
        context.startActivity(new Intent(context, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_SOURCE, source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return pick;
    }

    /** Delivers the picked image (null when the pick was cancelled) and ends the pick. */
    void onPicked(Uri uri) {
        PublishSubject<Uri> done = pick;
        pick = null;
        if (done == null) return;
        if (uri != null) done.onNext(uri);
        done.onCompleted();
    }
}

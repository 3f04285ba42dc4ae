/*
 * Builds its whole layout in code: a SignatureView that takes all spare height, above a row of two
 * equal buttons. SignatureView records touch strokes into one Path and marks itself signed. save
 * renders the view onto a white bitmap, writes it as a PNG to the app's external files directory
 * and returns the File. Clear resets both the path and the flag, so a cleared pad saves as
 * unsigned.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature pad. Save returns RESULT_OK with the drawing as a PNG file in extra "bitmapImg" and
 * extra "checkVal" 1, or checkVal 0 when nothing was drawn; Clear wipes the pad.
 */
public class DrawSignatureActivity extends AppCompatActivity {

    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        signatureView = new SignatureView(this);
        // Height 0 with weight 1 lets the pad fill whatever space the button row leaves.
        root.addView(signatureView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button clear = new Button(this);
        clear.setText(R.string.clear);
        Button save = new Button(this);
        save.setText(R.string.save);
        buttons.addView(clear, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Intent data = new Intent();
        // checkVal starts at 0 and is raised to 1 only after the file is written. A failed write
        // therefore still returns RESULT_OK, but with 0 and no file.
        data.putExtra("checkVal", 0);
        // A view of 20 pixels or less on either side is treated as unsigned. The check also
        // guarantees positive bitmap dimensions.
        if (signatureView.signed && signatureView.getWidth() > 20 && signatureView.getHeight() > 20) {
            Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White is painted first so the PNG isn't transparent anywhere; draw then adds the
            // view's own background and the path on top.
            canvas.drawColor(Color.WHITE);
            signatureView.draw(canvas);
            // The name is always the same, so each save overwrites the previous signature file.
            File file = new File(getExternalFilesDir(null), "signature.png");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // File is Serializable, so the extra carries the File object, not the image bytes.
                data.putExtra("bitmapImg", file);
                data.putExtra("checkVal", 1);
            } catch (Exception e) {
                Log.e("DrawSignature", e.toString());
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Draws the finger's strokes in black.
     */
    static class SignatureView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set by any move or lift, so even a single tap counts as signed; only clear resets it.
         */
        boolean signed;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void clear() {
            path.reset();
            signed = false;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // Returning true on down is what makes the view receive the following move and
                    // up events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Strokes are straight segments between sampled points. ACTION_CANCEL and
                    // pointer actions from extra fingers fall to default and are ignored.
                    path.lineTo(event.getX(), event.getY());
                    signed = true;
                    invalidate();
                    return true;
                default:
                    return false;
            }
        }
    }
}

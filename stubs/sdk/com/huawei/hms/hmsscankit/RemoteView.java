// Stand-in for Huawei Scan Kit's RemoteView (com.huawei.hms.hmsscankit), not served here. The camera
// is not rebuilt: a plain dark preview with the scan frame drawn; it decodes nothing by itself, so
// the result callback is only kept, and the torch is a flag that switchLight flips.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final Paint framePaint = new Paint();
    private boolean light;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallback;

    private RemoteView(Activity context, Rect boundingBox) {
        super(context);
        this.boundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundingBox != null) canvas.drawRect(boundingBox, framePaint);
    }

    public boolean getLightStatus() { return light; }

    public void switchLight() { light = !light; }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) { lightVisibleCallback = callback; }

    public void setOnResultCallback(OnResultCallback callback) { resultCallback = callback; }

    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() { resultCallback = null; lightVisibleCallback = null; }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;

        public Builder setContext(Activity context) { this.context = context; return this; }

        public Builder setBoundingBox(Rect rect) { boundingBox = rect; return this; }

        public Builder setFormat(int format, int... formats) { return this; }

        public RemoteView build() { return new RemoteView(context, boundingBox); }
    }
}

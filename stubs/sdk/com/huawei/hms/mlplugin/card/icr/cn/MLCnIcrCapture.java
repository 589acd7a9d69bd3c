// Stand-in for Huawei ML Kit's Chinese ID-card capture plugin (com.huawei.hms.mlplugin.card.icr.cn),
// not served here. Camera and text recognition are not rebuilt: capture from the camera reports
// onCanceled (no camera here); captureImage hands back the given picture as the card of the side
// the config names, with no text read from it (name and number empty).
package com.huawei.hms.mlplugin.card.icr.cn;

import android.content.Context;
import android.graphics.Bitmap;

public class MLCnIcrCapture {
    private final MLCnIcrCaptureConfig config;

    MLCnIcrCapture(MLCnIcrCaptureConfig config) { this.config = config; }

    public void capture(CallBack callBack, Context context) { callBack.onCanceled(); }

    public void captureImage(Bitmap bitmap, CallBack callBack) {
        MLCnIcrCaptureResult result = new MLCnIcrCaptureResult();
        result.sideType = config.isFront() ? MLCnIcrCaptureResult.SIDE_FRONT : MLCnIcrCaptureResult.SIDE_BACK;
        result.cardBitmap = bitmap;
        callBack.onSuccess(result);
    }

    public interface CallBack {
        void onSuccess(MLCnIcrCaptureResult idCardResult);

        void onCanceled();

        void onFailure(int retCode, Bitmap bitmap);

        void onDenied();
    }
}

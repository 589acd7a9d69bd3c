// Stand-in for Huawei ML Kit's MLCnIcrCaptureResult (com.huawei.hms.mlplugin.card.icr.cn), not served here.
package com.huawei.hms.mlplugin.card.icr.cn;

import android.graphics.Bitmap;

public class MLCnIcrCaptureResult {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    public int sideType;
    public String name = "";
    public String idNum = "";
    public Bitmap cardBitmap;
}

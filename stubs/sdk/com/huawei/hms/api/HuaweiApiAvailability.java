// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (com.huawei.hms.api), not served here:
// the stand-in push service (aaid.HmsInstanceId) is always there, so this answers SUCCESS (0).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    public static final int SUCCESS = 0;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() { return INSTANCE; }

    public int isHuaweiMobileServicesAvailable(Context context) { return SUCCESS; }
}

// Stand-in for Huawei Push's HmsInstanceId (com.huawei.hms.aaid), not served here. Push is not
// rebuilt: the token is made on this device once per app id and kept in its preferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import com.huawei.hms.common.ApiException;
import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) { return new HmsInstanceId(context); }

    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) throw new ApiException(907135000, "no app id");
        String key = "token_" + appId + "_" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}

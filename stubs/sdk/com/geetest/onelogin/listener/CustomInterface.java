// Stand-in for Geetest OneLogin's CustomInterface (com.geetest.onelogin.listener), not served here:
// the click callback of a view registered on the auth page.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}

/*
 * Stand-in for UMeng's share SDK (not served): takes the activity results that the SDK would hand
 * to the platform that started them, and keeps the last one's request code.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI one;
    public int lastRequestCode = -1;

    public static UMShareAPI get(Context context) {
        if (one == null) {
            one = new UMShareAPI();
        }
        return one;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }
}

// Stand-in for the share / sign-in SDK (package com.umeng.socialize); no network, does nothing.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Does nothing. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

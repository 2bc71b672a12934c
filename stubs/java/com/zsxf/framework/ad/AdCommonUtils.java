// Stand-in for the zsxf framework's ad loader; the ad service is not rebuilt, so no ad is shown.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AdCommonUtils {

    /** Shows no ad: the container is left empty and the listener is never called. */
    public static void sendAdRequest(ReqAdParamBean param, Activity activity, Context context,
                                     ViewGroup container, Object listener) {
    }
}

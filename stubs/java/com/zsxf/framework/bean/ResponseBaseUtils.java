// Stand-in for the zsxf framework's ResponseBaseUtils: the server sends plain JSON, so nothing to unwrap.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {

    /** Answers the body unchanged. */
    public static String getRealResponse(String response) {
        return response;
    }
}

// Stand-in for the okhttputils library (package com.zhy.http.okhttp): body as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * Answers the response body as a string (charset from the response, UTF-8 by default).
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

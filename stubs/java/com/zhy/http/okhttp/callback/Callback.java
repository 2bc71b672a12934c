// Stand-in for the okhttputils library (package com.zhy.http.okhttp): response callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the okhttp thread; the other methods are called on the main Looper.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress, 0..1 of total bytes. Does nothing unless overridden. */
    public void inProgress(float progress, long total, int id) {
    }
}

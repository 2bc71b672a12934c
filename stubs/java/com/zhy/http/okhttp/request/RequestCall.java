// Stand-in for the okhttputils library (package com.zhy.http.okhttp): one built request.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request asynchronously. The response is parsed on the okhttp thread; onError and
 * onResponse are posted to the main Looper. A non-2xx status is an error.
 */
public class RequestCall {

    private static Handler mainHandler;

    private final Request request;
    private final Exception buildError;
    /**
     * The id handed to every callback is fixed at 0 in this stub; in okhttputils it is the value
     * set on the request builder with id().
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
        this.buildError = null;
    }

    /** A call that fails with the given error when executed (e.g. a malformed URL). */
    public RequestCall(Exception buildError) {
        this.request = null;
        this.buildError = buildError;
    }

    /**
     * execute here calls no onBefore or onAfter hooks, unlike okhttputils, which runs them around
     * the request.
     */
    public void execute(Callback<?> callback) {
        run(callback);
    }

    private <T> void run(final Callback<T> callback) {
        if (buildError != null) {
            postError(callback, null, buildError);
            return;
        }
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callback, call,
                                new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    final T result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    postError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void postError(final Callback<?> callback, final Call call, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(call, e, id);
                }
            }
        });
    }

    private static void post(Runnable task) {
        synchronized (RequestCall.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}

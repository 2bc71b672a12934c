// Stand-in for the okhttputils library (package com.zhy.http.okhttp): shared builder state.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL and parameters common to the GET and form POST builders. Null parameter values are skipped.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addParams(String key, String val) {
        if (key != null && val != null) {
            params.put(key, val);
        }
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                addParams(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    public abstract RequestCall build();
}

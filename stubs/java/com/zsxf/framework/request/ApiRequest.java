// Stand-in for the zsxf framework's request plumbing: a GET to api.base + path with a bean's fields as params.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ApiRequest {

    /** The server base, read at call time (ends with '/'). */
    public static String base() {
        return System.getProperty("api.base", "https://api-server.example/");
    }

    /** Sends GET base + path with every non-null field of bean as a parameter. */
    @SuppressWarnings("rawtypes")
    public static void get(String path, Object bean, Callback callback) {
        GetBuilder builder = OkHttpUtils.get().url(base() + path);
        if (bean != null) {
            for (Field f : bean.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(bean);
                    if (v != null) builder.addParams(f.getName(), String.valueOf(v));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        builder.build().execute(callback);
    }
}

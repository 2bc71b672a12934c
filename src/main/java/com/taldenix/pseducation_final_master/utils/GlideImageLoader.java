/*
 * Subclasses the SDK ImageLoader without adding or overriding any behavior.
 */
package com.taldenix.pseducation_final_master.utils;

import com.kwad.sdk.core.imageloader.core.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader() {
        super();
    }
}

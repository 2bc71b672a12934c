// Stand-in for the ad SDK image loader (package com.kwad.sdk); an empty base class.
package com.kwad.sdk.core.imageloader.core;

public class ImageLoader {

    public ImageLoader() {
    }
}

/*
 * Key that transforms a ResourceHolder to a target width and height, returning a holder.
 */
package app.imagecodec;

import resource.ResourceHolder;

public interface ResourceTransformer extends Key {

    ResourceHolder transform(
            com.bumptech.glide.h context,
            ResourceHolder resource,
            int outWidth,
            int outHeight
    );
}

/*
 * Glide request-options subclass typed to itself, adding no members of its own.
 */
package unnamed;

import com.bumptech.glide.request.BaseRequestOptions;

public class ImageBuilder extends BaseRequestOptions<ImageBuilder> {}

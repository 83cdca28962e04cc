package unnamed;

/**
 * Binds the self-typed builder to itself, so chained calls return ImageBuilder.
 */
public class ImageBuilder extends ImageRequestBuilder<ImageBuilder> {}

/*
 * Builds load data for MediaStore URIs whose path has a video segment. It does so only at
 * thumbnail sizes and only when the VideoDecoder.d option is -1, keys the data by the URI and
 * fetches through ThumbFetcher.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader {
    public final Context appContext;

    public VideoUriLoader(Context context) {
        // Keeps the application context, not the one passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        return GlideUtils.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        if (!GlideUtils.isThumbnailSize(width, height)) {
            // Returning null declines this request.
            return null;
        }
        Long frame = options.get(VideoDecoder.d);
        // A missing option also declines; only an exact -1 passes.
        if (!(frame != null && frame.longValue() == -1)) {
            return null;
        }
        return new LoadData<>(new ObjectKey(uri), ThumbFetcher.c(this.appContext, uri, new ThumbFetcher.b(this.appContext.getContentResolver())));
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        /**
         * Each build call returns a new loader.
         */
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(this.context);
        }
    }
}

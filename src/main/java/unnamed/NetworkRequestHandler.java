/*
 * Serves image requests whose URI scheme is http or https by passing them to the Downloader and
 * wrapping its response as a Result. A response carrying a bitmap is returned at once. Otherwise
 * its stream is returned, marked as loaded from disk when the response was cached and from network
 * otherwise. Up to two retries are allowed, and only when network info is absent or reports a
 * connection.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Handler;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler {
    public final Downloader downloader;
    public final Stats stats;

    public NetworkRequestHandler(Downloader downloader, Stats stats) {
        this.downloader = downloader;
        this.stats = stats;
    }

    @Override public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    /**
     * The downloader receives the policy stored on the request. Null is returned when the
     * downloader gives no response, or a response with neither bitmap nor stream.
     */
    @Override public Result load(Request request, int networkPolicy) throws IOException {
        Downloader.Response response = downloader.load(request.uri, request.networkPolicy);
        if (response == null) {
            return null;
        }

        Picasso.LoadedFrom loadedFrom = response.cached ? Picasso.LoadedFrom.DISK : Picasso.LoadedFrom.NETWORK;

        Bitmap bitmap = response.bitmap;
        if (bitmap != null) {
            Utils.checkNotNull(bitmap, "bitmap == null");
            return new Result(bitmap, null, loadedFrom, 0);
        }

        InputStream is = response.stream;
        if (is == null) {
            return null;
        }
        // a cached response without content is reported as an error
        if (loadedFrom == Picasso.LoadedFrom.DISK && response.contentLength == 0) {
            // The stream is closed before throwing because no Result will take ownership of it.
            Utils.closeQuietly(is);
            throw new ResponseException("Received response with 0 content-length header.");
        }
        // Only network downloads with a positive length report it; a length of 0 or below sends no
        // message.
        if (loadedFrom == Picasso.LoadedFrom.NETWORK && response.contentLength > 0) {
            // reports the downloaded size to the stats handler
            Handler handler = stats.handler;
            handler.sendMessage(handler.obtainMessage(4, Long.valueOf(response.contentLength)));
        }
        return new Result(is, loadedFrom);
    }

    @Override public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        // A null NetworkInfo still allows a retry; the airplaneMode flag is not consulted.
        return info == null || info.isConnected();
    }

    @Override public int getRetryCount() {
        return 2;
    }

    @Override public boolean supportsMultipleRequests() {
        return true;
    }

    /**
     * IOException subtype thrown for a cached response with zero content length, so callers can
     * tell that case apart from other I/O failures.
     */
    public static class ResponseException extends IOException {
        public ResponseException(String message) {
            super(message);
        }
    }
}

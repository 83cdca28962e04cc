package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap sizing for images picked or cropped on the device.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales bitmap down, keeping its aspect ratio, so that its longer edge is at most maxSize
     * pixels. A bitmap already within the bound is returned as it is.
     */
    public static Bitmap resizeToMax(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize || maxSize <= 0) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}

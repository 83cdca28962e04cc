/*
 * One shared instance, built over the application context, does all the work in resolve. resolve
 * first reads only the image's size, then picks a power-of-two sample size and decodes. It scales
 * the result to MAX_SIZE with BitmapUtils, rotates it, and writes a JPEG at quality 85 into the
 * cache directory. Every failure along the way returns the original path, so the caller always
 * gets a path back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.peltavex.teamup.data.model.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the normal-quality copy of a picked image: at most 1280 pixels on the longer edge, turned
 * upright by the image's rotation, saved as JPEG in the app's cache.
 */
public final class ImageFileResolver {
    private static final int MAX_SIZE = 1280;
    /**
     * Created under the class lock on the first call. Later calls reuse it and ignore the context
     * they pass.
     */
    private static ImageFileResolver instance;

    public final Context context;

    private ImageFileResolver(Context context) {
        this.context = context;
    }

    public static synchronized ImageFileResolver getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the long-lived instance does not hold on to
            // an activity.
            instance = new ImageFileResolver(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * The path of the copy, or the original path when the image can't be read or written.
     */
    public String resolve(ImageInfo image) {
        String path = image.filePath;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The first pass decodes only the size. A width or height of 0 or less means the file
        // isn't a readable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubles the sample size while another halving still leaves the longer edge at 1280 or
        // more. For 5000 px, 5000/2 = 2500 passes and 5000/4 = 1250 stops, so it decodes at 2500
        // and resizes down from there.
        while (longer / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        bitmap = BitmapUtils.resizeToMax(bitmap, MAX_SIZE);
        if (image.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.rotation);
            // Rotation runs after the resize, so the matrix works on the smaller bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // The timestamp keeps repeated copies of the same image apart. ".jpg" is always appended,
        // so "a.png" becomes "upload_<millis>_a.png.jpg".
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
        return out.getAbsolutePath();
    }
}

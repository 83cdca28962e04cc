/*
 * Stand-in for com.naver.android.helloyako.imagecrop.view.graphics.FastBitmapDrawable (image crop
 * library, not served), under the name the app uses: the drawable that ImageCropView.setImageBitmap
 * shows, keeping the bitmap it draws so that the crop screen can cut the chosen part out of it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CropBitmapDrawable extends BitmapDrawable {

    public final Bitmap bitmap;

    public CropBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        this.bitmap = bitmap;
    }
}

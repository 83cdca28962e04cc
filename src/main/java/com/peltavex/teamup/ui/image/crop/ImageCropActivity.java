/*
 * Lets the user crop the photo passed in the "Photo" extra to a square, saves it as a JPEG and
 * returns it to the caller. When no photo is passed, onCreate shows a dialog that closes the
 * screen on dismiss. Otherwise it binds the toolbar, sets up the crop view and has Glide load the
 * file. The loaded bitmap goes through resizeToMax with 1024 and is shown in the view, which sets
 * imageLoaded. Only after that does the crop menu item map the selection onto the shown bitmap,
 * write the region to a time-named file and return the photo under "SelectedImages" with
 * RESULT_OK.
 */
package com.peltavex.teamup.ui.image.crop;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.peltavex.teamup.data.model.ImageInfo;
import com.peltavex.teamup.rnc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.DownloadDirectory;
import unnamed.CropBitmapDrawable;
import unnamed.BitmapUtils;

public class ImageCropActivity extends BaseActivity {

    public ImageCropView cropView;
    @BindView(R.id.toolbar)
    public Toolbar vToolbar;

    public ImageInfo     photo;
    /**
     * Set only in the Glide callback, so the crop action never reads the view's drawable before a
     * bitmap has been set.
     */
    public boolean       imageLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crop_image_layout);
        // A null photo takes the dialog branch and returns before ButterKnife binding, so vToolbar
        // and cropView stay unset in that case.
        photo = getIntent().getParcelableExtra("Photo");

        if (photo == null) {
            ArrayList<ImageInfo> params = new ArrayList<>();

            LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View alertDialogView = lInflater.inflate(R.layout.alert_dialog_layout, null);

            LinearLayout titleContainer = (LinearLayout) alertDialogView.findViewById(R.id.alert_dialog_title_container);
            TextView title = (TextView) alertDialogView.findViewById(R.id.alert_dialog_title);
            TextView content = (TextView) alertDialogView.findViewById(R.id.alert_dialog_content);
            LinearLayout layout = (LinearLayout) alertDialogView.findViewById(R.id.alert_dialog_list_container);
            EditText editText = (EditText) alertDialogView.findViewById(R.id.alert_dialog_edt);
            Button ok = (Button) alertDialogView.findViewById(R.id.alert_dialog_ok);
            Button cancel = (Button) alertDialogView.findViewById(R.id.alert_dialog_cancel);

            String connectTitle = getString(R.string.dialog_confirm);

            final Dialog mDialog = new Dialog(ImageCropActivity.this);

            /*******Disable Title Bar**********/
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            /*******Remove background for rounded corner********/
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            /******* Set your xml layout********/
            mDialog.setContentView(alertDialogView);
            String emptyPhat = getString(R.string.occur_error);

            // Any dismissal finishes the activity without a result, so the caller sees
            // RESULT_CANCELED and the screen never stays open without a photo.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    return;

                }
            });
            mDialog.show();
            return;
        }
        // Binding must run before setSupportActionBar, because vToolbar is only filled in by the
        // generated binding.
        ButterKnife.bind(this);
        setSupportActionBar(vToolbar);

        // The navigation icon closes without calling setResult, so the caller gets
        // RESULT_CANCELED.
        vToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.setting_my_profile_img);

        cropView = (ImageCropView) findViewById(R.id.crop_image_imageview);
        // 1:1 crop ratio
        cropView.B = 1;
        cropView.C = 1;
        cropView.D = 1.0F;
        cropView.v = true;
        cropView.h = new Matrix();
        cropView.setImageMatrix(cropView.e());
        cropView.p(1.0F);
        cropView.postInvalidate();

        cropView.requestLayout();

        // 프로필 원본 이미지 로드 (사이즈 최대 1024 로 로딩)
        Glide.with(this)
                .asBitmap()
                .load(photo.filePath)
                .transition(GenericTransitionOptions.with(R.anim.profile_fade_in))
                .into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Glide was asked for Integer.MIN_VALUE by Integer.MIN_VALUE, its
                        // original-size value, so the full bitmap arrives here. The crop step
                        // later casts the view's drawable to CropBitmapDrawable and reads its
                        // bitmap, so crop coordinates refer to this resized bitmap, not to the
                        // file.
                        Bitmap bitmap = resource;
                        cropView.setImageBitmap(BitmapUtils.resizeToMax(bitmap, 1024));
                        imageLoaded = true;
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_cropimage_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps on the crop item before imageLoaded is true do nothing here and fall through to
        // super.
        if (item.getItemId() == R.id.action_crop_image) {

            if (imageLoaded) {
                int squareSize = 1024;

                Intent intent = new Intent();
                ArrayList<ImageInfo> params = new ArrayList<>();

                // Map the crop rect from view coordinates to bitmap coordinates
                Bitmap source = ((CropBitmapDrawable) cropView.getDrawable()).bitmap;
                float zoom = cropView.P;
                // Dividing view distances by this scale turns them into bitmap pixels. With a
                // scale of 0.5, left edges 100 view px apart give left = 200, and a 400 px wide
                // region gives width = 800.
                float scale = cropView.h() * zoom;
                RectF imageRect = cropView.c(cropView.h);
                float left = Math.abs(imageRect.left - cropView.z.left) / scale;
                float top = Math.abs(imageRect.top - cropView.z.top) / scale;
                float width = cropView.z.width() / scale;
                float height = cropView.z.height() / scale;
                if (left < 0.0F) {
                    left = 0.0F;
                }
                if (top < 0.0F) {
                    top = 0.0F;
                }
                // Height and width are trimmed so the region ends inside the source. With a source
                // 1024 wide, left 900 and width 200, width becomes 124.
                if (top + height > source.getHeight()) {
                    height = source.getHeight() - top;
                }
                if (left + width > source.getWidth()) {
                    width = source.getWidth() - left;
                }

                // Compress and save cropped image
                Bitmap full = Bitmap.createBitmap(source, (int) left, (int) top, (int) width, (int) height);
                Bitmap compressed = BitmapUtils.resizeToMax(full, squareSize);
                // The name is the current time in milliseconds with no extension, and
                // DownloadDirectory turns it into the full path.
                String fileName = Long.toString(System.currentTimeMillis());
                File image = new File(DownloadDirectory.INSTANCE.getFilePath(fileName));
                OutputStream fOut = null;
                try {
                    image.createNewFile();
                    fOut = new FileOutputStream(image);

                    // Quality 100 is used. A false return is raised as an IOException so it takes
                    // the same cancel path as any other write error.
                    if (!compressed.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        throw new IOException("JPEG compression failed");
                    }
                } catch(Exception e){
                    // Failures are printed and the screen closes with RESULT_CANCELED and no
                    // path.
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                    return true;
                } finally{
                    try{
                        if (fOut != null) {
                            fOut.close();
                        }
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }

                // The ImageInfo received in the intent is returned with resolvedPath set, as a
                // one-element list under "SelectedImages".
                photo.resolvedPath = image.getAbsolutePath();
                params.add(photo);

                intent.putParcelableArrayListExtra("SelectedImages", params);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * View binding for a ConstraintLayout that holds one ImageView and one TextView; getRoot returns
 * that layout so the binding can be used wherever a ViewBinding is expected.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView imageView;

  public final TextView textView;

  public ImageTextBinding(ConstraintLayout root, ImageView imageView,
      TextView textView) {
    this.root = root;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return root;
  }
}

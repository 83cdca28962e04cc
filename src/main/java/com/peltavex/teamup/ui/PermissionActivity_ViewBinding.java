/*
 * Connects PermissionActivity to its layout. It binds phonePermissionLayout and sets a debounced
 * click handler on the OK button. The handler writes firstLogin as false and requests storage
 * permission through the activity's loginManager. It sends the result to onConfirmResult and adds
 * the subscription to the activity's disposables, which onDestroy clears.
 */
package com.peltavex.teamup.ui;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import unnamed.AppSettings;
import io.reactivex.disposables.Disposable;

public class PermissionActivity_ViewBinding implements Unbinder {
  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    target.phonePermissionLayout = Utils.findRequiredViewAsType(source, R.id.phone_permission_layout, "field 'phonePermissionLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_permission_ok, "method 'onClickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The flag is written before the request, whatever the user answers.
        AppSettings.instance.editor.putBoolean("firstLogin", false)
                .apply();
        Disposable subscribe = target.loginManager.requestStoragePermission(target)
                .subscribe(target::onConfirmResult, Throwable::printStackTrace);
        target.disposables.add(subscribe);
      }
    });
  }

  @Override
  public void unbind() {
  }
}

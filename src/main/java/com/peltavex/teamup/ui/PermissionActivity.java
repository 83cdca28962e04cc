/*
 * Shows a one-time permission screen and moves on to MainViewActivity once the needed permissions
 * are granted. The phone-permission section is hidden when ColorUtils reports it is not needed.
 * The OK button's click handler requests storage permission and passes the result to
 * onConfirmResult. On Android 13 and later, notification permission is then requested before the
 * main screen opens with this activity's extras. Back presses go through backPressSubject instead
 * of closing the screen.
 */
package com.peltavex.teamup.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.main.MainViewActivity;

import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import unnamed.SnackbarUtils;
import unnamed.StoragePermissionRequester;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionActivity extends BaseActivity {

    public StoragePermissionRequester loginManager;

    /**
     * Fed by onBackPressed and observed only between onResume and onPause; presses while paused
     * are not buffered and are lost.
     */
    public PublishSubject<Boolean> backPressSubject = PublishSubject.create();
    public Disposable finishSubscription;
    /**
     * Holds the permission-request subscriptions; cleared in onDestroy so no result reaches a
     * destroyed activity.
     */
    public CompositeDisposable disposables= new CompositeDisposable();

    @BindView(R.id.phone_permission_layout)
    public LinearLayout phonePermissionLayout;



    @Override
    public void onBackPressed() {
        backPressSubject.onNext(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppComponent.get().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);
        if (! ColorUtils.isPhonePermissionNeeded(this)) {
            phonePermissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * A denied storage permission leaves the user on this screen.
     */
    public void onConfirmResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            requestNotificationPermission();
        }
    }

    public final void requestNotificationPermission() {
        // Below API 33 notification permission is not a runtime permission, so the main screen
        // opens directly.
        if (Build.VERSION.SDK_INT < 33) {
            openMainView();
            return;
        }
        if (ColorUtils.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
            openMainView();
        }else {
            Disposable subscribe = new RxPermissions(this)
                    .request(Manifest.permission.POST_NOTIFICATIONS)
                    .subscribe(granted -> {
                        // If notification permission is refused the screen stays open.
                        if (granted) {
                            openMainView();
                        }
                    }, Throwable::printStackTrace);
            disposables.add(subscribe);
        }
    }



    public final void openMainView() {
        Intent emailRegisterIntent = new Intent(PermissionActivity.this, MainViewActivity.class);
        // Forwards the incoming extras so the main screen gets whatever this activity was started
        // with.
        if (getIntent().getExtras() != null){
            emailRegisterIntent.putExtras(getIntent().getExtras());
        }
        startActivity(emailRegisterIntent);
        finish();
    }

    @Override
    public void onResume() {
        // onPause disposes the subscription, so a new one is made on every resume. Debounce merges
        // presses within 100 ms into one, timeInterval measures the gap since the previous
        // emission, and skip(1) drops the first press, which only shows the hint. Presses at 0 and
        // 1500 ms give a gap of 1500, under 2000, so the activity finishes; at 0 and 2500 ms the
        // hint shows again instead.
        super.onResume();
        // A second back press within two seconds of the hint closes the screen
        finishSubscription = backPressSubject
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> {
                    SnackbarUtils
                            .makeSnackbarRes(this, R.string.finish_app, -1)
                            .show();
                })
                .timeInterval(TimeUnit.MILLISECONDS)
                .skip(1)
                .filter(timed -> timed.time() < 2000)
                .subscribe(milliSeconds -> finish());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (finishSubscription != null) {
            finishSubscription.dispose();
        }
    }

}

/*
 * Runs a four-digit PIN screen that either unlocks the app or sets, confirms and changes the app
 * lock password, chosen by the LaunchType extra of the launching Intent. Digit taps fill a
 * PinCodeView, and when the fourth digit lands the digits are folded into an int and passed to
 * onPinComplete. onPinComplete moves the Stage field between FIRST, CONFIRM and INCORRECT and
 * calls updateTitles to redraw the headings. Shared state lives in AppSettings: the encrypted
 * password, the app-lock and fingerprint switches, and a password-confirmed flag that is cleared
 * on entry and set again on each success path. initialize must run after setContentView, since it
 * binds views and builds the Keypad from them.
 */
package com.peltavex.teamup.ui.setting.lock;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Action;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.data.model.AppVersionInfo;
import com.peltavex.teamup.domain.CheckCurrentAppVersion;
import com.peltavex.teamup.rnc.R;
import com.peltavex.teamup.ui.splash.SplashActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.ColorUtils;
import androidx.constraintlayout.widget.ConstraintSet;
import unnamed.FeatureFlags;
import unnamed.FingerprintDialog;
import unnamed.FingerprintIconController;
import unnamed.PinCodeView;
import unnamed.SnackbarUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class InsertPasswordActivity extends BaseActivity {
   @BindView(R.id.insert_pwd_1) public ImageView pwdFirst;
   @BindView(R.id.insert_pwd_btn_0) public TextView button0;
   @BindView(R.id.insert_pwd_btn_1) public TextView button1;
   @BindView(R.id.insert_pwd_btn_2) public TextView button2;
   @BindView(R.id.insert_pwd_btn_3) public TextView button3;
   @BindView(R.id.insert_pwd_btn_4) public TextView button4;
   @BindView(R.id.insert_pwd_btn_5) public TextView button5;
   @BindView(R.id.insert_pwd_btn_6) public TextView button6;
   @BindView(R.id.insert_pwd_btn_7) public TextView button7;
   @BindView(R.id.insert_pwd_btn_8) public TextView button8;
   @BindView(R.id.insert_pwd_btn_9) public TextView button9;
   @BindView(R.id.insert_pwd_btn_back_space) public ImageView buttonBackSpace;
   @BindView(R.id.insert_pwd_title) public TextView vTitle;
   @BindView(R.id.insert_pwd_sub_title) public TextView vSubTitle;
   /**
    * Same AppSettings singleton that the static logout method edits through AppSettings.instance,
    * so both paths change the same preferences.
    */
   public AppSettings lockPrefs = AppSettings.instance;

   /**
    * Callers must supply the LaunchType extra, because onPinComplete, updateTitles and
    * onBackPressed all branch on it.
    */
   public LaunchType launchType;
   public Stage stage;
   /**
    * First entry of a new PIN, held as an int until the CONFIRM stage compares the repeated entry
    * against it.
    */
   public int pendingPassword;
   /**
    * Incremented inside updateTitles, and only for unlock attempts and the old-password step of a
    * change. It is reset by initialize and by the lockout dialog's re-enter button.
    */
   public int wrongAttempts;
   /**
    * True once the old password has passed checkAppLockPassword during a change; it decides which
    * of the three change steps the next PIN belongs to.
    */
   public boolean oldPasswordVerified;
   public boolean inputEnabled;
   public PinCodeView dotIndicator;
   public Keypad keypad;
   public FingerprintDialog fingerprintDialog;
   public FingerprintManagerCompat fingerprintHelper;
   public CheckCurrentAppVersion versionChecker;
   /**
    * Static, so it reflects whichever instance last resumed or paused: set true in onResume and
    * false in onPause.
    */
   public static boolean isResumed;

   @OnClick({
       R.id.insert_pwd_btn_0,
       R.id.insert_pwd_btn_1,
       R.id.insert_pwd_btn_2,
       R.id.insert_pwd_btn_3,
       R.id.insert_pwd_btn_4,
       R.id.insert_pwd_btn_5,
       R.id.insert_pwd_btn_6,
       R.id.insert_pwd_btn_7,
       R.id.insert_pwd_btn_8,
       R.id.insert_pwd_btn_9,
   })
   public void insertNumberIntoPassword(TextView v) {
      // The digit is the button's position in the keypad list, which runs from button0 to button9,
      // so tapping button7 yields 7.
      int value = keypad.digitButtons.indexOf(v);
      PinCodeView input = dotIndicator;
      // Taps after the fourth digit are ignored until the digits are cleared.
      if (input.enteredDigits.size() < 4) {
         // The dot at the current count lights before the digit is added, so the first digit
         // lights dot 0 and the fourth lights dot 3.
         input.dotImages.get(input.enteredDigits.size()).setImageResource(R.drawable.ic_pw_on);
         input.enteredDigits.add(value);
         // Only the tap that brings the count to exactly four fires the view's callback, passing
         // the digits combined by enteredPassword.
         if (input.enteredDigits.size() == 4) {
            input.onFilledUp.invoke(enteredPassword());
         }
      }
   }


   @OnClick(R.id.insert_pwd_btn_back_space)
   public void deletePassword() {
      // Backspace on an empty entry does nothing.
      if (!dotIndicator.enteredDigits.isEmpty()) {
         List<Integer> digits = dotIndicator.enteredDigits;
         digits.remove(digits.size() - 1);
         // After the removal the size equals the index of the digit just removed, so going from
         // three digits to two turns off dot 2.
         dotIndicator.dotImages.get(dotIndicator.enteredDigits.size()).setImageResource(R.drawable.ic_pw_off);
      }
   }

   //Check force update
   public void checkForceUpdate(AppVersionInfo info) throws Exception {
      // Runs on the main thread as the subscriber of the version check. A null info skips the
      // comparison.
      if (info != null) {
         // compare build_version
         int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
         // The essential-update dialog appears only when the installed versionCode is below the
         // server build version, for example 41 against 42. Touches outside cannot dismiss it, and
         // any dismissal closes every activity through the dismiss listener.
         if (versionCode < info.getBuildVersion()) {
            AlertDialogBuilder ni = new AlertDialogBuilder(this);
            ni.setTitle(R.string.essential_update);
            ni.setNegativeButton(R.string.dialog_cancel, null);
            ni.setPositiveButton(R.string.update, v -> TeamUPApplication.openMarketOrUrl());
            ni.dialog.setOnDismissListener(dialog -> TeamUPApplication.finishAllActivities());
            ni.dialog.setCanceledOnTouchOutside(false);
            ni.show();
         }
      }
   }


   /**
    * Resets the screen to its starting state. It is called from onCreate and again from
    * onNewIntent, so each new launch Intent rereads LaunchType and clears counters, flags and
    * entered digits.
    */
   private void initialize() {
      // Binding must come before the Keypad is built, because the Keypad constructor copies the
      // bound button fields.
      ButterKnife.bind(this);

      dotIndicator = new PinCodeView(this, this::onPinComplete);
      keypad = new Keypad();
      stage = Stage.FIRST;
      launchType = (LaunchType) getIntent().getSerializableExtra("LaunchType");
      wrongAttempts = 0;
      oldPasswordVerified = false;
      inputEnabled = true;
      // Cleared on every entry, so that only a correct PIN, a successful fingerprint or logout
      // sets it again.
      lockPrefs.setPasswordConfirmed(false);

      // updateTitles reads stage and launchType, so both must be assigned before this call.
      updateTitles();
      dotIndicator.clear();

      fingerprintHelper = FingerprintManagerCompat.from(this);
      // The fingerprint dialog is built only when unlocking with fingerprint switched on. If the
      // device lacks sensor hardware, the fingerprint switch is turned off instead and no dialog
      // is created.
      if (launchType == LaunchType.LAUNCH_UNLOCK && lockPrefs.isFingerprintEnabled()) {
         if (fingerprintHelper.isHardwareDetected()) {
            // A successful fingerprint returns RESULT_OK and finishes, like a correct PIN unlock,
            // but does not start the event receive service.
            fingerprintDialog = new FingerprintDialog(this, () -> {
               lockPrefs.setPasswordConfirmed(true);
               setResult(Activity.RESULT_OK, new Intent());
               finish();
               return Unit.INSTANCE;
            });
         } else {
            lockPrefs.setFingerprint(false);
         }
      }

      if (!FeatureFlags.teamCheck.isUpdateCheckSkipped()) {
         // The version lookup runs on the io scheduler and its result is handled on the main
         // thread, where checkForceUpdate can show a dialog. Errors are only printed.
         versionChecker.check(Unit.INSTANCE)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(this::checkForceUpdate, Throwable::printStackTrace);
      }
   }



   @Override public void onCreate(Bundle savedInstanceState) {
      AppComponent.get().inject(this);
      super.onCreate(savedInstanceState);

      int orientation = getResources().getConfiguration().orientation;
      // The layout is chosen by the current orientation. Both variants must hold the same view
      // ids, because binding runs against either of them.
      setContentView(
          orientation == Configuration.ORIENTATION_PORTRAIT ? R.layout.app_lock_insert_pwd_layout : R.layout.app_lock_insert_pwd_layout_land);
      initialize();
   }

   @Override public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      initialize();
   }

   @Override public void onDestroy() {
      super.onDestroy();
   }

   @Override public void onResume() {
      super.onResume();
      isResumed = true;
      // Each resume shows the fingerprint dialog again and starts a new authentication, since
      // onPause cancels the previous one.
      FingerprintDialog current = fingerprintDialog;
      if (current != null) {
         if (!current.dialog.isShowing()) {
            current.dialog.show();
         }
         // start listening for a fingerprint while the dialog is shown
         FingerprintIconController controller = current.controller;
         if (controller.fingerprintManager.hasEnrolledFingerprints() && controller.fingerprintManager.isHardwareDetected()) {
            // A fresh signal is made for each attempt, because a signal that has been cancelled
            // stays cancelled. The controller itself receives the authentication callbacks.
            controller.cancelPending = new androidx.core.os.CancellationSignal();
            controller.fingerprintVisible = false;
            controller.cancelPendingTasks();
            controller.hintResetTask.run();
            controller.fingerprintManager.authenticate(null, 0, controller.cancelPending, controller, null);
         }
      }
   }

   @Override public void onPause() {
      super.onPause();
      isResumed = false;
      // Fingerprint listening stops while the screen is not in front.
      if (fingerprintDialog != null) {
         fingerprintDialog.cancel();
      }
   }

   @Override public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;

      ConstraintLayout layout = findViewById(R.id.insert_pwd_root);
      ConstraintSet constraintSet = new ConstraintSet();

      // Only the constraints of a freshly inflated layout are copied onto the existing root. The
      // bound views and the entered digits therefore survive the rotation without a new
      // setContentView.
      if (isPortrait) {
         constraintSet.clone((ConstraintLayout) LayoutInflater.from(this)
             .inflate(R.layout.app_lock_insert_pwd_layout, null));
      } else {
         constraintSet.clone((ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.app_lock_insert_pwd_layout_land, null));
      }
      constraintSet.applyTo(layout);
      layout.setConstraintSet(null);
   }

   @Override public void onBackPressed() {
      if (!inputEnabled) {
         return;
      }
      // When unlocking or starting setup, back opens the launcher instead of finishing, leaving
      // this screen in place underneath; a missing BackToHome extra counts as true. In every other
      // case back simply finishes.
      if ((launchType.equals(LaunchType.LAUNCH_UNLOCK) || launchType.equals(LaunchType.LAUNCH_SETTING_START))
          && getIntent().getBooleanExtra("BackToHome", true)) {
         // back to home scene
         Intent intent = new Intent(Intent.ACTION_MAIN);
         intent.addCategory(Intent.CATEGORY_HOME);
         startActivity(intent);
      } else {
         finish();
      }
   }

   /**
    * Folds the entered digits into one int by walking them from last to first and weighting each
    * by ten to the power of its distance from the end. For 4, 7, 0, 2 it starts with 2, then adds
    * 0*10, 7*100 and 4*1000, giving 4702. It throws on an empty list.
    */
   private int enteredPassword() {
      // each digit is weighted by a power of ten according to its position
      Iterator iterator = CollectionsKt.reversed(dotIndicator.enteredDigits).iterator();
      if (!iterator.hasNext()) {
         throw new UnsupportedOperationException("Empty collection can't be reduced.");
      }
      int ret = ((Number) iterator.next()).intValue();
      int idx = 1;
      while (iterator.hasNext()) {
         int nextIdx = idx + 1;
         // Guards against the position counter wrapping past Integer.MAX_VALUE.
         if (idx < 0) {
            CollectionsKt.throwIndexOverflow();
         }
         int digit = ((Number) iterator.next()).intValue();
         ret = (int) Math.pow(10, idx) * digit + ret;
         idx = nextIdx;
      }
      return ret;
   }


   //PIN 받았을때
   public Unit onPinComplete(Integer pin) {
      // Receives the four-digit PIN as an int and acts on it according to the current stage and
      // launch type. It returns Unit because it is used as a Kotlin function callback.
      Stage confirmStage = Stage.CONFIRM;
      Stage finalStage = Stage.FIRST;
      Stage incorrectStage = Stage.INCORRECT;

      inputEnabled = false;
      keypad.setKeypadEnabled(false);

      inputEnabled = true;
      keypad.setKeypadEnabled(true);

      switch (stage) {
         case CONFIRM:
            // confirming the new password
            if (pendingPassword == pin) {
               lockPrefs.setAppLock(true);
               lockPrefs.editor.putString("App_Lock_Password", ColorUtils.encrypt(String.valueOf(pin))).apply();
               switch (launchType) {
                  // First-time setup offers fingerprint only when a sensor exists and a
                  // fingerprint is enrolled. It ends with RESULT_OK and a completion message on
                  // both paths.
                  case LAUNCH_SETTING_START:
                     if (fingerprintHelper.hasEnrolledFingerprints() && fingerprintHelper.isHardwareDetected()) {
                        promptFingerprint(this::finishSetPassword);
                     } else {
                        lockPrefs.setPasswordConfirmed(true);
                        setResult(Activity.RESULT_OK, new Intent());
                        SnackbarUtils.makeSnackbarText(this, getString(R.string.complete_set_password), -1).show();
                        finish();
                     }
                     break;
                  // Setup from the settings screen ends with a restart prompt, and the restart
                  // relaunches the splash screen with PassCheckPassword set.
                  case LAUNCH_SETTING_CONFIG:
                     if (fingerprintHelper.hasEnrolledFingerprints() && fingerprintHelper.isHardwareDetected()) {
                        promptFingerprint(this::showRestartDialog);
                     } else {
                        AlertDialogBuilder ni = new AlertDialogBuilder(this);
                        ni.setTitle(R.string.restart_app_for_secure);
                        ni.setPositiveButton(R.string.dialog_confirm, this::restartApp);
                        ni.dialog.setOnDismissListener(dialog -> TeamUPApplication.instance.finishAllActivities());
                        ni.dialog.setCanceledOnTouchOutside(false);
                        ni.show();
                     }
                     break;
                  case LAUNCH_CHANGE_PASSWORD:
                     // correctly changed app lock password
                     SnackbarUtils.makeSnackbarText(this, getString(R.string.complete_changed_password), -1).show();
                     finish();
                     break;
               }
            } else {
               // On a mismatch the next PIN goes through the INCORRECT branch below, which takes
               // it as a fresh first entry and asks for confirmation again.
               stage = incorrectStage;
               updateTitles();
               dotIndicator.clear();
            }
            break;

         // INCORRECT shares the FIRST handling, so after a rejected PIN the next entry repeats the
         // current step.
         case FIRST:
         case INCORRECT:
            switch (launchType) {
               case LAUNCH_SETTING_START:
               case LAUNCH_SETTING_CONFIG:
                  // entered the new password for the first time
                  stage = confirmStage;
                  pendingPassword = pin;
                  updateTitles();
                  dotIndicator.clear();
                  break;

               case LAUNCH_CHANGE_PASSWORD:
                  // A change takes three PINs: the old one, checked against the saved password,
                  // then the new one, then its confirmation in the CONFIRM branch above.
                  if (oldPasswordVerified) {
                     // entered new password for changing the password
                     stage = confirmStage;
                     pendingPassword = pin;
                  } else {
                     // entering old password
                     if (lockPrefs.checkAppLockPassword(pin)) {
                        oldPasswordVerified = true;
                        // Returning to FIRST with oldPasswordVerified true makes updateTitles show
                        // the new-password subtitle.
                        stage = finalStage;
                     } else {
                        oldPasswordVerified = false;
                        stage = incorrectStage;
                     }
                  }
                  updateTitles();
                  dotIndicator.clear();
                  break;

               case LAUNCH_UNLOCK:
                  // A correct unlock marks the password confirmed, returns RESULT_OK, and starts
                  // the event receive service after finish.
                  if (lockPrefs.checkAppLockPassword(pin)) {
                     // correctly entered password to unlock
                     lockPrefs.setPasswordConfirmed(true);
                     setResult(Activity.RESULT_OK, new Intent());
                     finish();

                     TeamUPApplication.instance.startEventReceiveService();
                  } else {
                     stage = incorrectStage;
                     updateTitles();
                     dotIndicator.clear();
                  }
                  break;

               default:
                  updateTitles();
                  dotIndicator.clear();
            }
            break;
      }
      return Unit.INSTANCE;
   }

   /**
    * Redraws the title and subtitle for the current stage and launch type. In the INCORRECT stage
    * it also counts the failure and vibrates, so it must be called only once per rejected PIN.
    */
   public final void updateTitles() {
      switch (stage) {
         case FIRST:
            switch (launchType) {
               case LAUNCH_SETTING_START:
               case LAUNCH_SETTING_CONFIG:
                  vTitle.setText(getString(R.string.insert_password_title));
                  vSubTitle.setText(getString(R.string.insert_password_sub_title));
                  break;
               case LAUNCH_CHANGE_PASSWORD:
                  vTitle.setText(getString(R.string.insert_password_title));

                  if (oldPasswordVerified) {
                     vSubTitle.setVisibility(View.VISIBLE);
                     vSubTitle.setText(getString(R.string.insert_password_sub_title));
                  } else {
                     vSubTitle.setVisibility(View.GONE);
                  }
                  break;
               case LAUNCH_UNLOCK:
                  vTitle.setText(getString(R.string.rock_mode_insert_password));
                  vSubTitle.setVisibility(View.GONE);
                  break;
            }
            break;
         case CONFIRM:
            vTitle.setText(getString(R.string.insert_password_title));
            vSubTitle.setVisibility(View.VISIBLE);
            vSubTitle.setText(getString(R.string.please_reinsert_password));
            break;
         case INCORRECT:
            // Only unlock and the old-password step count as failures; a mismatched confirmation
            // during setup does not.
            if (launchType.equals(LaunchType.LAUNCH_UNLOCK)
                || (launchType.equals(LaunchType.LAUNCH_CHANGE_PASSWORD) && !oldPasswordVerified)) {
               wrongAttempts++;

               ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);

               // The lockout dialog appears on the sixth counted failure, and on every failure
               // after it until the counter is reset.
               if (wrongAttempts > 5) {
                  AlertDialogBuilder ni = new AlertDialogBuilder(this);
                  ni.setTitle(R.string.please_relogin_if_forgot_password);
                  // Re-entering resets the counter, so the next lockout needs six more failures.
                  ni.setPositiveButton(R.string.reinsert_password, v -> {
                     wrongAttempts = 0;
                     stage = Stage.FIRST;
                     updateTitles();
                     dotIndicator.clear();
                  });
                  ni.setNegativeButton(R.string.logout, InsertPasswordActivity::logout);
                  // Cancelling closes the screen in the settings and change flows. For unlock or
                  // setup start it goes to the launcher, unless BackToHome is false.
                  ni.dialog.setOnCancelListener((DialogInterface dialog) -> {
                     if (launchType.equals(LaunchType.LAUNCH_SETTING_CONFIG) || launchType.equals(LaunchType.LAUNCH_CHANGE_PASSWORD)) {
                        finish();
                     } else if (getIntent().getBooleanExtra("BackToHome", true)) {
                        // back to home scene
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                     } else {
                        finish();
                     }
                  });
                  ni.dialog.setCanceledOnTouchOutside(false);
                  ni.show();
               }
            }
            switch (launchType) {
               case LAUNCH_SETTING_START:
               case LAUNCH_SETTING_CONFIG:
                  vTitle.setText(getString(R.string.insert_password_title));
                  vSubTitle.setText(getString(R.string.insert_password_sub_title));
                  break;
               case LAUNCH_CHANGE_PASSWORD:
                  vTitle.setText(getString(R.string.insert_password_title));
                  vSubTitle.setVisibility(View.VISIBLE);
                  if (oldPasswordVerified) {
                     vSubTitle.setText(getString(R.string.insert_password_sub_title));
                  } else {
                     vSubTitle.setText(getString(R.string.insert_password));
                  }
                  break;
               case LAUNCH_UNLOCK:
                  vTitle.setText(getString(R.string.rock_mode_insert_password));
                  vSubTitle.setVisibility(View.VISIBLE);
                  vSubTitle.setText(getString(R.string.insert_password));
                  break;
            }
            break;
      }
   }

   /**
    * Completes first-time setup after the fingerprint question, with the same result as the path
    * without a sensor.
    */
   public final void finishSetPassword() {
      lockPrefs.setPasswordConfirmed(true);
      setResult(Activity.RESULT_OK, new Intent());
      SnackbarUtils.makeSnackbarText(this, getString(R.string.complete_set_password), -1).show();
      finish();
   }

   /**
    * Every finish of this screen, including those triggered from dialogs and the fingerprint
    * callback, runs without an exit animation.
    */
   @Override public void finish() {
      super.finish();
      overridePendingTransition(0, 0);
   }

   /**
    * Static so it can serve directly as a dialog button handler. It turns app lock off and removes
    * the password, lock type and last background time keys, leaving the confirmed flag true.
    */
   public static void logout(View v) {
      TeamUPApplication.instance.logoutWithDialog(null);
      AppSettings.instance.setAppLock(false);
      AppSettings.instance.editor.remove("App_Lock_Password").apply();
      AppSettings.instance.editor.remove("LOCK_TYPE").apply();
      AppSettings.instance.editor.remove("Lock_Last_Background_Time").apply();
      AppSettings.instance.setPasswordConfirmed(true);
   }

   /**
    * Asks whether to enable fingerprint unlock; yes turns it on. onFinished is wired to both
    * buttons and to the dismiss listener, and any exception it throws is printed rather than
    * passed on.
    */
   public final void promptFingerprint(Action onFinished) {
      AlertDialogBuilder ni = new AlertDialogBuilder(this);
      ni.setTitle(R.string.ask_fingerprint_after_set_password);
      ni.setPositiveButton(R.string.dialog_yes, v -> {
         lockPrefs.setFingerprint(true);
         try {
            onFinished.run();
         } catch (Exception e) {
            e.printStackTrace();
         }
      });
      ni.setNegativeButton(R.string.dialog_no, v -> {
         try {
            onFinished.run();
         } catch (Exception e) {
            e.printStackTrace();
         }
      });
      ni.dialog.setOnDismissListener(dialog -> {
         try {
            onFinished.run();
         } catch (Exception e) {
            e.printStackTrace();
         }
      });
      ni.dialog.setCanceledOnTouchOutside(false);
      ni.show();
   }

   public final void showRestartDialog() {
      AlertDialogBuilder ni = new AlertDialogBuilder(this);
      ni.setTitle(R.string.restart_app_for_secure);
      ni.setPositiveButton(R.string.dialog_confirm, this::restartApp);
      ni.dialog.setOnDismissListener(dialog -> TeamUPApplication.instance.finishAllActivities());
      ni.dialog.setCanceledOnTouchOutside(false);
      ni.show();
   }

   /**
    * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK. All
    * activities are finished before the splash screen is started with PassCheckPassword set.
    */
   public void restartApp(View v) {
      TeamUPApplication.instance.finishAllActivities();
      Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
      intent.putExtra("PassCheckPassword", true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getApplicationContext().startActivity(intent);
   }

   public enum LaunchType {
      LAUNCH_SETTING_START, LAUNCH_SETTING_CONFIG, LAUNCH_CHANGE_PASSWORD, LAUNCH_UNLOCK
   }

   /**
    * FIRST waits for an entry, and CONFIRM waits for the repeat of a new PIN. INCORRECT follows a
    * rejected PIN and is handled like FIRST on the next entry.
    */
   public enum Stage {
      FIRST, CONFIRM, INCORRECT
   }

   /**
    * An inner class so it can read the bound button fields. It must be built after
    * ButterKnife.bind, or its list would hold nulls.
    */
   public class Keypad {
      public List<TextView> digitButtons;
      public ImageView backSpaceButton;

      public Keypad() {
         // List order defines the digit values: the index equals the digit shown, which
         // insertNumberIntoPassword relies on.
         digitButtons = Arrays.asList(
             button0,
             button1,
             button2,
             button3,
             button4,
             button5,
             button6,
             button7,
             button8,
             button9
         );
         backSpaceButton = buttonBackSpace;
      }

      /**
       * Enables or disables all ten digit keys and backspace together.
       */
      public void setKeypadEnabled(boolean enabled) {
         for (TextView button : digitButtons) {
            button.setEnabled(enabled);
         }
         backSpaceButton.setEnabled(enabled);
      }
   }
}

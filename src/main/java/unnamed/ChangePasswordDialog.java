/*
 * Shows a change-password dialog that reads three password fields and the stored user id, checks
 * the new and confirm passwords locally, and then calls the auth API's changePassword.
 * onCreateDialog wires the views, onChangeClicked builds a PasswordChangeRequest, and
 * requestPasswordChange puts the local check before the API call, runs the chain on the io
 * scheduler and reports on the main thread. Each failure becomes a Korean toast chosen by its
 * error type. On success the dialog is dismissed and, if the activity is still alive, lock task
 * mode is left and a logout starts behind a wait dialog. Every subscription goes into disposables,
 * which is cleared when the view is destroyed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;

import com.peltavex.teamup.api.retrofit.request.ChangePasswordRequest;
import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.rnc.R;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordDialog extends DialogFragment {

    /**
     * Shared LoginApi.DEFAULT instance. onChangeClicked passes this field into
     * requestPasswordChange, which takes the api as a parameter and does not read the field
     * itself.
     */
    public final LoginApi loginApi = LoginApi.DEFAULT;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent, because builder.setView hands the view to the AlertDialog.
        View dialogView = inflater.inflate(R.layout.dialog_change_password, null);
        builder.setView(dialogView);

        EditText editCurrentPassword = dialogView.findViewById(R.id.current_password);
        EditText editPassword = dialogView.findViewById(R.id.edit_new_password);
        EditText editConfirmPassword = dialogView.findViewById(R.id.edit_confirm_password);
        Button btnChangePassword = dialogView.findViewById(R.id.btn_change_password);
        ImageButton btnCloseDialog = dialogView.findViewById(R.id.close_change_account_pwd_dialog);

        // The button starts disabled. One PasswordTextWatcher instance is attached to all three
        // fields and is given the button, so edits to any of them reach the same watcher.
        btnChangePassword.setEnabled(false);

        PasswordTextWatcher watcher = new PasswordTextWatcher(this, editCurrentPassword, editPassword, editConfirmPassword, btnChangePassword);
        editCurrentPassword.addTextChangedListener(watcher);
        editPassword.addTextChangedListener(watcher);
        editConfirmPassword.addTextChangedListener(watcher);

        AlertDialog dialog = builder.create();
        // The transparent background is set in the show listener, once the dialog has been shown.
        // The null check covers a dialog that has no window.
        dialog.setOnShowListener(dialogInterface -> {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });

        btnCloseDialog.setOnClickListener(view -> dialog.dismiss());

        btnChangePassword.setOnClickListener(view -> {
            // Passes confirm before new, which matches the parameter order of
            // onChangeClicked(current, confirm, new, view) and not the order the fields were found
            // in.
            onChangeClicked(editCurrentPassword, editConfirmPassword, editPassword, view);
        });

        return dialog;
    }

    /**
     * disposables holds the subscription from each change request. It is handled here on view
     * teardown, guarded by its disposed flag.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!this.disposables.isDisposed()) this.disposables.clear();
    }

    public void requestPasswordChange(final LoginApi loginApi, final PasswordChangeRequest parameter) {

        // The fields are read first and checked with Kotlin Intrinsics, which throws
        // NullPointerException on a null value before any Completable is built.
        String accountId = parameter.account;
        String curPassword = parameter.password;
        String newPassword = parameter.newPassword;
        String confirmPassword = parameter.confirmPassword;
        Intrinsics.checkNotNullParameter(accountId, "account");
        Intrinsics.checkNotNullParameter(curPassword, "password");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        Intrinsics.checkNotNullParameter(loginApi, "loginApi");

        Completable checkCompletable;

        // Checks run in this order and stop at the first failure: an empty new password gives
        // SearchError.NetworkError, an empty confirm gives SearchError.EmptyResult, and unequal
        // texts give SearchError.Timeout. For example, new "abc" with confirm "" yields
        // EmptyResult, and new "abc" with confirm "abd" yields Timeout.
        if (newPassword.length() == 0) {
            checkCompletable = Completable.error(SearchError.NetworkError.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(checkCompletable, "Completable.error(Exception.EmptyNewPassword)");
        } else if (confirmPassword.length() == 0) {
            checkCompletable = Completable.error(SearchError.EmptyResult.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(checkCompletable, "Completable.error(Exception.EmptyConfirmPassword)");
        } else if (!Intrinsics.areEqual(confirmPassword, newPassword)) {
            checkCompletable = Completable.error(SearchError.Timeout.INSTANCE);
            Intrinsics.checkNotNullExpressionValue(checkCompletable, "Completable.error(Except\u2026n.InvalidConfirmPassword)");
        } else {
            checkCompletable = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(checkCompletable, "Completable.complete()");
        }
        Intrinsics.checkNotNullParameter(accountId, "account");
        Intrinsics.checkNotNullParameter(curPassword, "password");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");

        // The request carries the account, current password and new password. The confirm value is
        // used only in the local check above.
        Single changePasswordSingle =
                loginApi.getAuthApi().changePassword(new ChangePasswordRequest(accountId, curPassword, newPassword));
        // Wrapping the Single as a Completable drops its success value, so only completion or an
        // error of the call matters.
        Completable apiCallCompletable = new CompletableFromSingle<>(changePasswordSingle);
        Intrinsics.checkNotNullExpressionValue(apiCallCompletable,
                "authApi.changePassword(C\u2026         .ignoreElement()");

        Intrinsics.checkNotNullParameter(apiCallCompletable, "$this$mapNetworkErrors");
        // Errors pass through NetworkErrorMapper first and then PasswordErrorMapper. The second
        // mapper sees whatever the first produced, so swapping them can change which SearchError
        // types reach the handler below.
        Completable networkMappedCompletable = apiCallCompletable.onErrorResumeNext(NetworkErrorMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(networkMappedCompletable, "this.onErrorResumeNext {\u2026e.error(it.mapDomain()) }");

        Completable resultCompletable = networkMappedCompletable.onErrorResumeNext(PasswordErrorMapper.INSTANCE);

        Intrinsics.checkNotNullExpressionValue(resultCompletable,
                "loginApi.changePassword(\u2026          }\n            }");

        // andThen subscribes to the API chain only after the local check completes. A failed check
        // ends the whole chain with its own error, and the request chain is never subscribed.
        Completable passwordCompletable = checkCompletable.andThen(resultCompletable);
        Intrinsics.checkNotNullExpressionValue(passwordCompletable,
                "checkPassword(parameter)\u2026hangePassword(parameter))");

        // The work is subscribed on the io scheduler and observed on the main thread, so the
        // toasts, dismiss and logout steps run there.
        Disposable newDisposable = passwordCompletable
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordChanged, error -> {
                    // 비밀번호 변경 실패시 예외처리
                    String errorMessage;

                    // Each SearchError type maps to one message. NetworkError, EmptyResult and
                    // Timeout are what the local checks produce; Unauthorized and NotFound are
                    // never produced by those checks.
                    if (error instanceof SearchError.NetworkError) {
                        errorMessage = "새 비밀번호를 입력해주세요.";
                    } else if (error instanceof SearchError.EmptyResult) {
                        errorMessage = "확인 비밀번호를 입력을 입력해주세요.";
                    } else if (error instanceof SearchError.Timeout) {
                        errorMessage = "입력한 비밀번호가 불일치합니다.";
                    } else if (error instanceof SearchError.Unauthorized) {
                        errorMessage = "비밀번호 정책에 맞지 않습니다.";
                    } else if (error instanceof SearchError.NotFound) {
                        errorMessage = "기존 비밀번호는 사용할 수 없습니다.";
                    } else {
                        // Any other error shows two toasts: a server-error notice first, then this
                        // message asking the user to check the current password.
                        errorMessage = "현재 비밀번호가 맞는지 확인해주세요.\n문제가 지속되면 문의 바랍니다.";
                        if (error != null) {
                            error.getMessage();
                        }

                        Toast.makeText(getContext(), "서버에서 오류가 발생했습니다.", Toast.LENGTH_LONG).show();
                    }

                    // 비밀번호 변경 실패 메시지 유저 제공
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                });

        // Adding the subscription to disposables lets onDestroyView cancel a request that is still
        // running when the view goes away.
        this.disposables.add(newDisposable);
    }

    /**
     * Called on the main thread when the chain completes. It shows the success toast and dismisses
     * the dialog before the activity checks.
     */
    public void onPasswordChanged() throws Exception {
        // 비밀번호 변경 성공 메시지 유저 제공
        Toast.makeText(getContext(), "비밀번호가 성공적으로 변경되었습니다.", Toast.LENGTH_LONG).show();
        this.dismiss();

        if (getActivity() != null) {
            Activity activity = getActivity();
            // A finishing or destroyed activity skips this block, so no wait dialog is shown and
            // no logout starts.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

                // The lock task is stopped only when an ActivityManager exists and ColorUtils
                // reports lock task mode.
                if (activityManager != null && ColorUtils.isInLockTaskMode(activityManager)) {
                    getActivity().stopLockTask();
                }

                // The wait dialog shows the please_wait string and is handed to
                // TeamUPApplication.logoutWithDialog.
                LoadingDialog loadingDialog = new LoadingDialog(getActivity());

                loadingDialog.show("", getString(R.string.please_wait));

                TeamUPApplication.instance.logoutWithDialog(loadingDialog);
            }
        }
    }

    /**
     * Field text is sent untrimmed, and the account id comes from AppSettings, not from the
     * dialog.
     */
    public void onChangeClicked(EditText editCurrentPassword, EditText editConfirmPassword, EditText editNewPassword, View view) {
        String currentPassword = editCurrentPassword.getText().toString();
        String confirmNewPassword = editConfirmPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        String accountId = AppSettings.instance.getUserId();

        // PasswordChangeRequest takes the account, current, new and confirm values in that order.
        // requestPasswordChange reads them back as account, password, newPassword and
        // confirmPassword.
        PasswordChangeRequest changeRequest = new PasswordChangeRequest(accountId, currentPassword, newPassword, confirmNewPassword);

        requestPasswordChange(this.loginApi, changeRequest);
    }

}

/*
 * Kotlin one-argument lambda run on a text change event. It re-reads isLoginEnabled from the
 * LoginActivity target, enables or disables its loginBtn button to match, and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import com.peltavex.teamup.ui.login.LoginActivity;

public final class LoginEnableButtonFunction extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(final Object o) {
        int kind = this.kind;
        // Kinds 0 and 1 run identical code; any other kind throws NullPointerException.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Intrinsics.checkNotNullParameter((TextViewTextChangeEvent) o, "it");
            // The target must be a LoginActivity whose layout contains loginBtn, or the cast or
            // the null check fails.
            final Button button = (AppCompatButton) ((LoginActivity) target).findViewById(com.peltavex.teamup.rnc.R.id.loginBtn);
            Intrinsics.checkNotNullExpressionValue(button, "loginBtn");
            button.setEnabled(((LoginActivity) target).isLoginEnabled());
            return Unit.INSTANCE;
        }
        // A null event fails this check before the button is touched.
        Intrinsics.checkNotNullParameter((TextViewTextChangeEvent) o, "it");
        final Button button = (AppCompatButton) ((LoginActivity) target).findViewById(com.peltavex.teamup.rnc.R.id.loginBtn);
        Intrinsics.checkNotNullExpressionValue(button, "loginBtn");
        button.setEnabled(((LoginActivity) target).isLoginEnabled());
        return Unit.INSTANCE;
    }

    public LoginEnableButtonFunction(final int kind, final Object target) {
        // Arity 1 matches Function1.
        super(1);
        this.kind = kind;
        this.target = target;
    }
}

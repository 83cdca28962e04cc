package unnamed;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.peltavex.teamup.ui.login.LoginActivity;

public final class LoginEnableButtonFunction extends n25 implements r15<s80, az4> {
    public final int kind;
    public final Object target;

    @Override
    public final Object e(final Object o) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            m25.f((s80) o, "it");
            final Button button = (AppCompatButton) ((LoginActivity) target)._$_findCachedViewById(com.peltavex.teamup.rnc.R.id.loginBtn);
            m25.b(button, "loginBtn");
            button.setEnabled(LoginActivity.access$isLoginEnabled((LoginActivity) target));
            return az4.a;
        }
        m25.f((s80) o, "it");
        final Button button = (AppCompatButton) ((LoginActivity) target)._$_findCachedViewById(com.peltavex.teamup.rnc.R.id.loginBtn);
        m25.b(button, "loginBtn");
        button.setEnabled(LoginActivity.access$isLoginEnabled((LoginActivity) target));
        return az4.a;
    }

    public LoginEnableButtonFunction(final int kind, final Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
}

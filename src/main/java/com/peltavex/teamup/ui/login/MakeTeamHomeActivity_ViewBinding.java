/*
 * Connects MakeTeamHomeActivity to its layout: it sets the toolbar field and routes clicks on the
 * logout and make-team views to logout() and makeTeam(). A required view that is missing makes the
 * lookup throw, naming the field or method in the message.
 */
package com.peltavex.teamup.ui.login;

import butterknife.internal.DebouncingOnClickListener;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.peltavex.teamup.rnc.R;

import butterknife.internal.Utils;

public class MakeTeamHomeActivity_ViewBinding implements Unbinder {
    public MakeTeamHomeActivity_ViewBinding(MakeTeamHomeActivity target, View source) {
        target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
        // DebouncingOnClickListener ignores a tap that arrives right after another, so a double
        // tap does not start the splash or web screen twice.
        Utils.findRequiredView(source, R.id.login_logout, "method 'logout'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        Utils.findRequiredView(source, R.id.login_make_team, "method 'makeTeam'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.makeTeam();
            }
        });
    }

    /**
     * Releases nothing: the field and both listeners stay in place after unbind.
     */
    @Override
    public void unbind() {
    }
}

/*
 * A Dialog subclass with nothing beyond its protected constructor.
 */
package com.peltavex.teamup.ui.search.message;

import android.app.Dialog;

public class SearchMessageSelectTeamDialog extends Dialog {
    protected SearchMessageSelectTeamDialog() { super(null); }
}

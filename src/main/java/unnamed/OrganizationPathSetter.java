/*
 * Callback for the user selection screen: kind 0 writes the given string into the organization
 * path text view, and kind 1 forwards it to the view model as the search query. Both return Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

import com.peltavex.teamup.ui.select.user.SelectUserActivity;

public final class OrganizationPathSetter extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * target must be the SelectUserActivity; any kind other than 0 or 1 makes invoke throw.
     */
    public OrganizationPathSetter(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                String query = (String) obj;
                SelectUserActivity.getViewModel((SelectUserActivity) this.target).updateQuery(query);
                return Unit.INSTANCE;
            }
            throw null;
        }
        String it = (String) obj;
        // findCachedViewById must find the view; a null result fails the check below.
        TextView textView = (TextView) ((SelectUserActivity) this.target).findCachedViewById(com.peltavex.teamup.rnc.R.id.organization_path);
        Intrinsics.checkNotNullExpressionValue(textView, "organization_path");
        textView.setText(it);
        return Unit.INSTANCE;
    }
}

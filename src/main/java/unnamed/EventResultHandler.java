/*
 * Reacts to one-shot events from a user list screen, with kind choosing the reaction: kind 0
 * resets the search UI, 1 shows a no-network error, 2 replaces any progress dialog with a
 * please-wait dialog, 3 closes that dialog, and 4 shows a cannot-create-room error. Every branch
 * acts only when getContentIfNotHandled returns non-null, and every branch returns Unit. target
 * must be the UserListFragment, whose progressDialog field kinds 2 and 3 share.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.app.ProgressDialog;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

public final class EventResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * The arity 1 passed to Lambda matches the single event argument; a kind outside 0 to 4 makes
     * invoke throw.
     */
    public EventResultHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            throw null;
                        }
                        Event event = (Event) obj;
                        Intrinsics.checkNotNullParameter(event, "event");
                        if (event.getContentIfNotHandled() != null) {
                            // getActivity can return null here, whereas kind 1 uses
                            // requireActivity, which throws instead when the fragment is detached.
                            FragmentActivity activity = ((UserListFragment) this.target).getActivity();
                            AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
                            alertDialog.setErrorMessage(com.peltavex.teamup.rnc.R.string.error_create_room_no_user);
                            alertDialog.show();
                        }
                        return Unit.INSTANCE;
                    }
                    Event event2 = (Event) obj;
                    Intrinsics.checkNotNullParameter(event2, "event");
                    if (event2.getContentIfNotHandled() != null) {
                        // Only dismisses; the field keeps the closed dialog until kind 2 replaces
                        // it.
                        ProgressDialog progressDialog = ((UserListFragment) this.target).progressDialog;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
                Event event3 = (Event) obj;
                Intrinsics.checkNotNullParameter(event3, "event");
                if (event3.getContentIfNotHandled() != null) {
                    // The old dialog is closed before the field is overwritten, so no earlier
                    // dialog stays on screen without a reference to it.
                    ProgressDialog progressDialog = ((UserListFragment) this.target).progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ((UserListFragment) this.target).progressDialog = new LoadingDialog(((UserListFragment) this.target).getActivity());
                    UserListFragment fragment = (UserListFragment) this.target;
                    LoadingDialog loadingDialog = fragment.progressDialog;
                    if (loadingDialog != null) {
                        // Shows an empty title with the please-wait text.
                        loadingDialog.showMessage("", fragment.getString(com.peltavex.teamup.rnc.R.string.please_wait));
                    }
                }
                return Unit.INSTANCE;
            }
            Event event4 = (Event) obj;
            Intrinsics.checkNotNullParameter(event4, "event");
            if (event4.getContentIfNotHandled() != null) {
                FragmentActivity activity = ((UserListFragment) this.target).requireActivity();
                AlertDialogBuilder alertDialog2 = new AlertDialogBuilder(activity);
                alertDialog2.setErrorMessage(com.peltavex.teamup.rnc.R.string.network_no_connected_error);
                alertDialog2.show();
            }
            return Unit.INSTANCE;
        }
        Event event5 = (Event) obj;
        Intrinsics.checkNotNullParameter(event5, "event");
        if (event5.getContentIfNotHandled() != null) {
            UserListFragment fragment = (UserListFragment) this.target;
            // With no search view the event is still consumed, but nothing is reset.
            SearchView searchView = fragment.searchView;
            if (searchView != null) {
                // Listeners are detached while the action view collapses and the search is reset,
                // so those changes do not reach the fragment's own listeners; they are attached
                // again afterwards.
                searchView.setOnQueryTextFocusChangeListener(null);
                searchView.setOnQueryTextListener(null);
                MenuItem menuItem = fragment.menuItem;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                fragment.getViewModel().resetSearch();
                searchView.setOnQueryTextFocusChangeListener(fragment.focusListener);
                searchView.setOnQueryTextListener(fragment.queryTextListener);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Shows a team's active rooms so the user can pick one to share into, and passes the picked room
 * to the host activity. onAttach injects the repositories and takes the host as the listener.
 * onCreate builds the adapter in select mode. onCreateView binds the views. onResume, and a pull
 * to refresh through reloadRooms, each clear the repository cache, load the rooms, drop the ones
 * that fail isRoomSelectable and show the rest. All subscriptions share one CompositeDisposable,
 * which is cleared before each load and on pause.
 */
package com.peltavex.teamup.ui.share;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DatabaseHelper;
import unnamed.SchedulerProvider;
import unnamed.ProfileRepository;
import unnamed.RoomListAdapter;
import unnamed.RoomListFragment;
import unnamed.RoomRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ShareRoomFragment extends BaseFragment {
    /**
     * Holds at most one load subscription, because each load clears it first; onPause clears it so
     * no result reaches the views after pause.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public RoomRepository roomRepository;
    public ProfileRepository accountManager;

    @BindView(R.id.roomlist_listview) public ListView roomListView;
    @BindView(R.id.roomlist_empty_label) public TextView emptyLabel;
    @BindView(R.id.loading_progress) public LinearLayout loadingIndicator;
    @BindView(R.id.roomList_refresh) public SwipeRefreshLayout refreshLayout;

    /**
     * Stays -1 when the arguments carry no "teamIndex", and that value is then used for both the
     * room query and the member lookup.
     */
    public long teamId = -1;
    public RoomListAdapter adapter;
    public RoomSelectListener listener;
    public long currentUserId;

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // Injection runs before anything else so roomRepository and accountManager are set by the
        // time onCreate reads them.
        unnamed.AppComponent.get().inject(this);
        try {
            this.listener = (RoomSelectListener) context;
        } catch (ClassCastException e) {
            // The host activity must implement RoomSelectListener; if it doesn't, attaching fails
            // at once with the host named in the message.
            throw new ClassCastException(context.toString() + " must implement RoomSelectListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current user's id is read once here and later used both by the adapter and to remove
        // that user from each room's member list.
        currentUserId = accountManager.getMyIndexNow();
        // With selectMode on, the adapter's leave callback serves as the pick action: it refreshes
        // the list and hands the room to the host. The info and options callbacks do nothing.
        adapter = new RoomListAdapter(getContext(), new RoomListFragment.RoomActionListener() {
            @Override
            public void onRoomLeave(RoomInfo roomInfo) {
                ShareRoomFragment.this.adapter.notifyDataSetChanged();
                ShareRoomFragment.this.listener.onRoomSelected(roomInfo);
            }

            @Override public void onRoomInfoClick(RoomInfo roomInfo) { }

            @Override public void onRoomOptions(RoomInfo roomInfo) { }
        }, currentUserId);
        adapter.selectMode = true;

        Bundle args = getArguments();
        if (args != null && args.containsKey("teamIndex")) {
            teamId = args.getLong("teamIndex");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_room_list_view, container, false);
        // Binding must come before setAdapter, because roomListView is only assigned by
        // ButterKnife here.
        ButterKnife.bind(this, view);
        roomListView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::reloadRooms);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        disposables.clear();
            // The full-screen indicator shows only when no swipe refresh is running, so two
            // spinners never show at once; hideRefreshing undoes whichever one was shown.
            if (!refreshLayout.isRefreshing()) { loadingIndicator.setVisibility(View.VISIBLE); }

            // Clearing the cache makes preLoad fetch fresh data instead of returning the previous
            // list.
            roomRepository.clearCache();
        // The filter runs before the scheduler transformer, doFinally hides the spinner after
        // success, error or dispose, and errors are only printed, which leaves the list as it was.
        Disposable disposable = roomRepository.preLoad(teamId, "active")
                .map(r -> CollectionsKt.filter(r, this::isRoomSelectable))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doFinally(this::hideRefreshing)
                .subscribe(this::showRooms, Throwable::printStackTrace);
            disposables.add(disposable);
    }

    @Override
    public void onPause() {
        disposables.clear();
        super.onPause();
    }

    // Type 0 rooms are always selectable; a room with one other member is not if that member is blocked
    public Boolean isRoomSelectable(RoomInfo r) {
        // Example: a type-1 room with users [5, 9], where 5 is the current user, becomes [9]; if
        // user 9's status is "block" the room is dropped. With [5, 9, 12] two users remain, so the
        // room is kept. An empty user list drops the room.
        Intrinsics.checkNotNullParameter(r, "room");
        boolean b = r.roomType == 0;
        if (b) return Boolean.TRUE;
        if (!r.users.isEmpty()) {
            List<Long> user = new ArrayList(r.users);
            // currentUserId is a long, so it is boxed and the value is removed (remove(Object));
            // the index overload is not called.
            user.remove(currentUserId);
            if (user.size() == 1) {
                return !DatabaseHelper.instance.getUserInfo(teamId, user.get(0)).status.equals("block");
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void hideRefreshing() throws Exception {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    public void showRooms(List<RoomInfo> rooms) throws Exception {
        adapter.rooms = rooms;
        adapter.notifyDataSetChanged();

        // The empty label shows when no room passed the filter, and it is hidden again after a
        // later load that finds rooms.
        if (rooms.size() <= 0) {
            emptyLabel.setVisibility(View.VISIBLE);
        } else {
            emptyLabel.setVisibility(View.GONE);
        }
    }

    public final void reloadRooms() {
        disposables.clear();
            if (!refreshLayout.isRefreshing()) { loadingIndicator.setVisibility(View.VISIBLE); }

            roomRepository.clearCache();
        Disposable disposable = roomRepository.preLoad(teamId, "active")
                .map(r -> CollectionsKt.filter(r, this::isRoomSelectable))
                .compose(SchedulerProvider.ioToMainThreadSchedulers())
                .doFinally(this::hideRefreshing)
                .subscribe(this::showRooms, Throwable::printStackTrace);
            disposables.add(disposable);
    }

    public interface RoomSelectListener {
        void onRoomSelected(RoomInfo roomInfo);
    }
}

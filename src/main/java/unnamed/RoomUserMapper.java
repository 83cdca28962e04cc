/*
 * RxJava mapping step that turns a list of SimpleUserInfo into the member-status load for the
 * room's team. It collects each user's teamUserId in list order and pairs the ids with the
 * RoomInfo's teamId in a MemberStatusLoader.Params. It then returns whatever loadMembers on the
 * presenter's loader returns.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.peltavex.teamup.data.model.RoomInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

/**
 * Kinds 0 and 1 map identically, and any other kind throws NullPointerException. Controller must
 * be a ChatPresenter and roomInfo a RoomInfo.
 */
public final class RoomUserMapper<T, R> implements Function {
    public final int kind;
    public final Object controller;
    public final Object roomInfo;

    @Override
    public final Object apply(final Object o) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Iterable iterable = (List) o;
            // A null list is rejected here, before the loader is read.
            Intrinsics.checkNotNullParameter(iterable, "simpleUserInfoList");
            MemberStatusLoader loader = ((ChatPresenter) controller).memberStatusLoader;
            long teamId = ((RoomInfo) roomInfo).teamId;
            // Presized to the list's size; 10 is only the fallback for iterables that are not
            // collections.
            ArrayList<Long> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SimpleUserInfo info : (Iterable<SimpleUserInfo>) iterable) {
                // Ids are boxed and kept in order, duplicates included, so users 5, 5, 9 give [5,
                // 5, 9]. An empty list yields Params with an empty id list.
                list.add(Long.valueOf(info.teamUserId));
            }
            return loader.loadMembers(new MemberStatusLoader.Params(teamId, list));
        }
        Iterable iterable = (List) o;
        Intrinsics.checkNotNullParameter(iterable, "simpleUserInfoList");
        MemberStatusLoader loader = ((ChatPresenter) controller).memberStatusLoader;
        long teamId = ((RoomInfo) roomInfo).teamId;
        ArrayList<Long> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (SimpleUserInfo info : (Iterable<SimpleUserInfo>) iterable) {
            list.add(Long.valueOf(info.teamUserId));
        }
        return loader.loadMembers(new MemberStatusLoader.Params(teamId, list));
    }

    public RoomUserMapper(final int kind, final Object controller, final Object roomInfo) {
        this.kind = kind;
        this.controller = controller;
        this.roomInfo = roomInfo;
    }
}

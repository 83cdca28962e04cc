/*
 * RxJava mapping function whose kind selects one of two steps on a RoomInfo, with owner cast to
 * ChatRoomRepository. Kind 0 runs the repository's GetRoomName use case with the room's team id
 * and user list, and maps its result together with the room through RoomNameMapper. Kind 1
 * requests the room's deleted chat count, maps it, hands it with the room to
 * DeletedChatCountUpdater on success, then emits the same RoomInfo whatever happened to that
 * request. Any other kind throws a NullPointerException.
 */
package unnamed;

import com.peltavex.teamup.data.model.RoomInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Predicate;

public final class RoomInfoMapper<T, R> implements Function {

    public final int kind;
    public final Object owner;

    public RoomInfoMapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object p0) {
        switch (kind) {
            case 0: {
                RoomInfo roomInfo = (RoomInfo) p0;
                GetRoomName getRoomName = ((ChatRoomRepository) owner).getRoomName;
                long teamId = roomInfo.teamId;
                ArrayList<Long> users = roomInfo.users;
                return getRoomName.execute(new GetRoomName.Params(teamId, users)).map(new RoomNameMapper<>(roomInfo));
            }
            case 1: {
                RoomInfo roomInfo = (RoomInfo) p0;
                ChatRoomRepository repository = (ChatRoomRepository) owner;
                TeamUpApiClient restApi = repository.restApi;
                long roomId = roomInfo.roomId;
                Single single = restApi.api.getDeletedChatCount(roomId)
                        .map(DeletedChatCountMapper.INSTANCE)
                        .doOnSuccess(new DeletedChatCountUpdater<>(repository, roomInfo));
                // Wait at most 200 ms for the count and ignore any failure before emitting the room
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = SchedulerProvider.COMPUTATION;
                ObjectChecks.requireNonNull(unit, "unit is null");
                ObjectChecks.requireNonNull(scheduler, "scheduler is null");
                TimeoutSingle timeout = new TimeoutSingle<>(single, 200L, unit, scheduler, null);
                // Turning the Single into a Completable drops the count value, so only completion
                // or an error passes on.
                SingleToCompletable completable = new SingleToCompletable<>(timeout);
                Predicate<Object> alwaysTrue = Functions.ALWAYS_TRUE;
                ObjectChecks.requireNonNull(alwaysTrue, "predicate is null");
                Completable errorCompleting = new OnErrorCompleteCompletable(completable, alwaysTrue);
                // andThen starts Single.just(roomInfo) only once the completable completes, so the
                // room is emitted after the count request finishes, fails or times out.
                return errorCompleting.andThen(Single.just(roomInfo));
            }
            default:
                throw null;
        }
    }
}

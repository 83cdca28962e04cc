/*
 * An RxJava Function that only reads useSize from each StorageInfo; it keeps no state, so the one
 * shared instance serves any caller.
 */
package unnamed;

import com.peltavex.teamup.data.model.StorageInfo;

import io.reactivex.functions.Function;

/**
 * The bytes a team's storage uses.
 */
public final class StorageInfoMapper implements Function<StorageInfo, Long> {
    public static final StorageInfoMapper instance = new StorageInfoMapper();

    @Override
    public Long apply(StorageInfo storageInfo) {
        return storageInfo.useSize;
    }
}

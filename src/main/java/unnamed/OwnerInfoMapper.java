/*
 * Acts as an RxJava map step. The file is fixed at construction, and each user emitted is passed
 * with it to the presenter, whose returned FileInfo goes downstream.
 */
package unnamed;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;

import io.reactivex.functions.Function;

/**
 * Puts the looked-up owner's name on the file (see TeamFileListPresenter.applyUserInfo).
 */
public final class OwnerInfoMapper implements Function<SimpleUserInfo, FileInfo> {
    public final FileInfo file;

    public OwnerInfoMapper(FileInfo file) {
        this.file = file;
    }

    @Override
    public FileInfo apply(SimpleUserInfo user) throws Exception {
        return TeamFileListPresenter.applyUserInfo(file, user);
    }
}

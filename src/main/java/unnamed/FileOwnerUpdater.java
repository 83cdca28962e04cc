/*
 * RxJava mapping function that fills one fixed FileInfo with each emitted SimpleUserInfo through
 * FileRepository.applyUserInfo and returns that same FileInfo.
 */
package unnamed;

import com.peltavex.teamup.data.model.FileInfo;
import com.peltavex.teamup.data.model.SimpleUserInfo;
import io.reactivex.functions.Function;

public final class FileOwnerUpdater implements Function {

    public final FileInfo file;

    public FileOwnerUpdater(FileInfo file) {
        this.file = file;
    }

    @Override
    public final Object apply(Object userInfo) throws Exception {
        FileRepository.applyUserInfo(file, (SimpleUserInfo) userInfo);
        return file;
    }
}

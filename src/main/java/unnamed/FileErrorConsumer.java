/*
 * RxJava error consumer whose kind picks a branch. Kinds 0 and 1 do the same thing: they cast the
 * value to Throwable and remove the entry keyed by the FileRepositories.Param sendingId from the
 * FileRepositories owner's sendingRepository. Any other kind throws a NullPointerException.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class FileErrorConsumer<T> implements Consumer {

    public final int kind;
    public final Object owner;
    public final Object param;

    public FileErrorConsumer(int kind, Object owner, Object param) {
        this.kind = kind;
        this.owner = owner;
        this.param = param;
    }

    @Override
    public final void accept(Object p0) {
        switch (kind) {
            case 0: {
                Throwable throwable = (Throwable) p0;
                ((FileRepositories) owner).sendingRepository.remove(((FileRepositories.Param) param).sendingId);
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) p0;
                ((FileRepositories) owner).sendingRepository.remove(((FileRepositories.Param) param).sendingId);
                break;
            }
            default:
                throw null;
        }
    }
}

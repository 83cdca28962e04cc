/*
 * Wraps a MediaSessionManager.RemoteUserInfo as a key value. It is built either from package name,
 * pid and uid or from an existing instance. Equality and hashing depend only on the wrapped
 * object.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import java.util.Objects;

public final class RemoteUserKey implements il {
    public final MediaSessionManager.RemoteUserInfo remoteUser;

    public RemoteUserKey(String packageName, int pid, int uid) {
        this.remoteUser = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
    public RemoteUserKey(MediaSessionManager.RemoteUserInfo remoteUser) {
        this.remoteUser = remoteUser;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null and other types.
        if (!(obj instanceof RemoteUserKey)) {
            return false;
        }
        return this.remoteUser.equals(((RemoteUserKey) obj).remoteUser);
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array of remoteUser, which keeps it consistent with equals.
        return Objects.hash(new Object[]{this.remoteUser});
    }
}

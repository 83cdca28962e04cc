/*
 * Timeout bound to one socket: when it fires it closes the socket, and timeout errors are reported
 * as a SocketTimeoutException with any cause attached.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends SafeTimeout {

    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        super();
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        // The message is always timeout, and a null cause leaves the exception without one.
        InterruptedIOException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    public void timedOut() {
        // Close failures are logged, not rethrown; an AssertionError is rethrown unless
        // SocketUtil.isIgnorableError accepts it, in which case it is logged the same way.
        try {
            this.socket.close();
        } catch (Exception e) {
            SocketUtil.logger.log(Level.WARNING, StringUtils.newBuilder("Failed to close timed out socket ").append(this.socket).toString(), e);
        } catch (AssertionError e) {
            if (SocketUtil.isIgnorableError(e)) {
                SocketUtil.logger.log(Level.WARNING, StringUtils.newBuilder("Failed to close timed out socket ").append(this.socket).toString(), e);
            } else {
                throw e;
            }
        }
    }
}

/*
 * Base for hl5 messages: the nested builder forwards the interface's m merge call to a subclass's
 * mergeFromInput, and BoundedInputStream wraps a stream so no read or skip goes past a byte budget
 * fixed at construction, reporting end of stream once the budget is spent.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseMessage
        implements hl5 {

    public abstract static class BaseBuilder<BuilderType extends BaseBuilder>
            implements hl5.a {
        @Override
        public hl5.a m(final xk5 input, final yk5 registry) throws IOException {
            // Passes both arguments straight through, so a subclass implements only mergeFromInput
            // and m returns whatever that returns.
            return mergeFromInput(input, registry);
        }

        public abstract BuilderType mergeFromInput(xk5 input, yk5 registry) throws IOException;

        // 남은 바이트 수까지만 읽도록 제한하는 스트림
        public static final class BoundedInputStream extends FilterInputStream {
            public int remaining;

            public BoundedInputStream(InputStream in, int limit) {
                super(in);
                this.remaining = limit;
            }

            @Override
            public int available() throws IOException {
                // Caps the estimate at the budget: 500 bytes available with 20 remaining reports
                // 20.
                return Math.min(super.available(), remaining);
            }

            @Override
            public int read() throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                final int result = super.read();
                if (result >= 0) {
                    --remaining;
                }
                return result;
            }

            @Override
            public long skip(final long n) throws IOException {
                // Asks to skip at most the budget, then subtracts only what the wrapped stream
                // actually skipped, which may be fewer.
                final long result = super.skip(Math.min(n, remaining));
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }

            @Override
            public int read(final byte[] b, final int off, int len) throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                // Trims the request so one bulk read can't cross the limit: asking for 1024 bytes
                // with 10 remaining reads at most 10.
                len = Math.min(len, remaining);
                final int result = super.read(b, off, len);
                if (result >= 0) {
                    remaining -= result;
                }
                return result;
            }
        }
    }
}

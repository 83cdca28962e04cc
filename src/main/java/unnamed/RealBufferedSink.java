/*
 * Sink wrapper that collects writes in its own Buffer and pushes them to the wrapped Sink. Each
 * write method first rejects use after close, then appends to the buffer, then calls q. q sends
 * the sink the byte count that buffer.s() reports, while f sends the whole buffer. flush sends
 * everything and flushes the sink. close sends what remains, closes the sink, and rethrows the
 * first failure.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {

  /**
   * Staging buffer; the wrapped sink's write receives this same buffer along with a byte count.
   */
  public final Buffer buffer = new Buffer();

  public final Sink sink;

  /**
   * Set by close; the write methods, q, f and flush throw IllegalStateException once it is true.
   */
  public boolean closed;

  public RealBufferedSink(Sink sink) {
    // Rejects a null sink at construction, so later pushes always have a target.
    if (sink == null) throw new NullPointerException("sink == null");
    this.sink = sink;
  }

  @Override public Buffer buffer() {
    return buffer;
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source, byteCount);
    q();
  }

  @Override public BufferedSink write(ByteString byteString) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(byteString);
    return q();
  }

  @Override
  public BufferedSink write(byte[] source) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source);
    return q();
  }

  @Override public BufferedSink write(byte[] source, int offset, int byteCount)
      throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source, offset, byteCount);
    return q();
  }

  @Override public BufferedSink writeUtf8(String string) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeUtf8(string);
    return q();
  }

  @Override public BufferedSink writeUtf8(String string, int beginIndex, int endIndex)
      throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeUtf8(string, beginIndex, endIndex);
    return q();
  }

  @Override
  public int write(ByteBuffer source) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    // Returns the count buffer.write took from the ByteBuffer, not the count q sends on.
    int result = buffer.write(source);
    q();
    return result;
  }

  @Override public long writeAll(Source source) throws IOException {
    long totalBytesRead = 0;
    // Reads up to 8192 bytes per round into the buffer and calls q after each round, stopping on
    // -1; if the source fills every request, 20000 bytes take rounds of 8192, 8192 and 3616.
    for (long readCount; (readCount = source.read(buffer, 8192L)) != -1; ) {
      totalBytesRead += readCount;
      q();
    }
    return totalBytesRead;
  }



  /**
   * Like the other writes, l, h, g, L and B each hand their argument to a Buffer method (d0, g0,
   * i0, L, B) and then call q.
   */
  @Override public BufferedSink l(int b) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.d0(b);
    return q();
  }

  @Override public BufferedSink h(int s) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.g0(s);
    return q();
  }



  @Override public BufferedSink g(int i) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.i0(i);
    return q();
  }
     @Override
    public BufferedSink L(long v) throws IOException {
        if (closed) throw new IllegalStateException("closed");
        buffer.L(v);
        return q();
    }


    

  @Override public BufferedSink B(long v) throws IOException {
    if (closed) throw new IllegalStateException("closed");
    buffer.B(v);
    return q();
  }

  /**
   * Sends only the count buffer.s() reports, so any bytes it does not count stay buffered; a count
   * of 0 skips the sink call.
   */
  @Override public BufferedSink q() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    long byteCount = buffer.s();
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  /**
   * Unlike q, sends every buffered byte (buffer.size) and does not flush the sink.
   */
  @Override public BufferedSink f() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    long byteCount = buffer.size;
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  /**
   * Sends all buffered bytes, then flushes the sink even when nothing was buffered.
   */
  @Override public void flush() throws IOException {
    if (closed) throw new IllegalStateException("closed");
    if (buffer.size > 0) {
      sink.write(buffer, buffer.size);
    }
    sink.flush();
  }

  @Override public boolean isOpen() {
    return !closed;
  }

  @Override public void close() throws IOException {
    // A second close returns at once.
    if (closed) return;

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    Throwable thrown = null;
    try {
      if (buffer.size > 0) {
        sink.write(buffer, buffer.size);
      }
    } catch (Throwable e) {
      thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      // Only the first failure is kept, so a write error wins over a close error.
      if (thrown == null) thrown = e;
    }

    // closed is set even when the write or the sink close failed, so a later close does not retry.
    closed = true;
    if (thrown != null) {
      Util.sneakyRethrow(thrown);
      throw null;
    }
  }

  @Override public Timeout timeout() {
    // Timeouts come from the wrapped sink.
    return sink.timeout();
  }

  @Override public String toString() {
    return "buffer(" + sink + ")";
  }
}

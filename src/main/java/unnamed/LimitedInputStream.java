/*
 * Input stream wrapper that, after mark, limits how many bytes read, skip and available let
 * through to the mark's readLimit, counting each byte down; reset removes the limit.
 * Integer.MIN_VALUE in limit means no limit.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
	/**
	 * Integer.MIN_VALUE means unlimited; any other value is the number of bytes still allowed.
	 */
	public int limit = Integer.MIN_VALUE;
	
	public LimitedInputStream(InputStream in) {
		super(in);
	}

	public int available() throws IOException {
		return (limit == Integer.MIN_VALUE) ? super.available() : Math.min(limit, super.available());
	}
	
	/**
	 * 
	 * @param count the count to read
	 * @return how much will be available 
	 */
	public final long allowedCount(long count) {
		if (limit == 0){
			return -1; // read no longer because limit reached
		}
		else if(limit == Integer.MIN_VALUE)
		{
			return count; // unlimited 
		}
		else
		{
			// Example: with limit 5, a request for 8 is cut to 5; after those 5 bytes are
			// consumed, limit is 0, so the next call returns -1.
			return (count > limit)? limit : count; // more than max allowed
		}
	}
	
	public final void consumeCount(long done) {
		if (limit == Integer.MIN_VALUE)
		{
			return;
		}
		else if(done == -1)
		{
			return; // EOF
		}
		else
		{
			limit -= done; // done 
		}
	}
	
	public synchronized void mark(int readLimit) {
		super.mark(readLimit);
		// Each mark starts a fresh limit of readLimit bytes, replacing any earlier count.
		limit = readLimit;
	}

	public int read() throws IOException {
		if(allowedCount(1) == -1) return -1;
		int result = super.read();
		consumeCount(1);
		return result;
	}

	public synchronized void reset() throws IOException {
		super.reset();
		// Reset rewinds the stream and removes the limit, so bytes reread after reset are not
		// counted.
		limit = Integer.MIN_VALUE;
	}

	public long skip(long requested) throws IOException {
		long allowed = allowedCount(requested);
		// Once the limit is used up, skip reports 0 rather than -1.
		if(allowed == -1) return 0;
		long done = super.skip(allowed);
		consumeCount(done);
		return done;
	}
	
	public int read(byte[] b, int off, int len) throws IOException {
		int allowedlength  = (int) allowedCount(len);
		if(allowedlength  == -1) return -1;
		int done = super.read(b, off, allowedlength );
		consumeCount(done);
		return done;
	}

}

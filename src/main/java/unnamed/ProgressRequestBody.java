package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of a file upload part: streams the file and tells the listener, when there is one,
 * how many bytes are written and what percent that is.
 */
public class ProgressRequestBody extends RequestBody {

	private static final int BUFFER_SIZE = 8192;

	private final MediaType contentType;
	private final File file;
	private final ProgressListener listener;

	public ProgressRequestBody(MediaType contentType, File file, ProgressListener listener) {
		this.contentType = contentType;
		this.file = file;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return contentType;
	}

	@Override
	public long contentLength() {
		return file.length();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		long total = file.length();
		long written = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		try (InputStream in = new FileInputStream(file)) {
			int read;
			while ((read = in.read(buffer)) != -1) {
				sink.write(buffer, 0, read);
				written += read;
				if (listener != null) {
					listener.onProgress(written, total > 0 ? (int) (written * 100 / total) : 100);
				}
			}
		}
	}

	public interface ProgressListener {
		/**
		 * Reports progress as an int against a long total.
		 */
		void onProgress(long total, int progress);
	}
}

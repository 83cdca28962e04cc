package unnamed;

import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {

	public interface ProgressListener {
		/**
		 * Reports progress as an int against a long total.
		 */
		void onProgress(long total, int progress);
	}
}

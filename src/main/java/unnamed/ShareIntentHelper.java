/*
 * Builds chooser intents that open or share files through a Context taken from the application
 * when the eager singleton instance is created. Every method uses that static context, so the
 * application instance must exist before this class initialises.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltavex.teamup.common.TeamUPApplication;
import com.peltavex.teamup.rnc.R;

import java.util.ArrayList;
import java.util.List;

public class ShareIntentHelper {
	public static Context context;
	public static ShareIntentHelper instance = new ShareIntentHelper();
	public ShareIntentHelper() {
		context = TeamUPApplication.instance.appContext;
	}
	public final Intent createChooserIntent(Uri uri, String mimeType, String action) {
		Intent intent = new Intent(action);
		// ACTION_VIEW sets the URI as data, and ACTION_SEND sets it as the stream extra. Any other
		// action gets neither.
		if(action.equals(Intent.ACTION_VIEW)) {
			intent.setDataAndType(uri, mimeType);
		}else if(action.equals(Intent.ACTION_SEND)) {
			intent.setType(mimeType);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		// The read-URI grant lets the chosen app read the file, and setFlags replaces any earlier
		// flags.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.open_action));
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an Activity.
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return chooserIntent;
	}
	/**
	 * 파일을 열기한다.
	 * @param uri 파일의 URI
	 * @param mimeType 파일의 mime type
	 */
	public void openFile(Uri uri, String mimeType) {
		context.startActivity(createChooserIntent(uri, mimeType, Intent.ACTION_VIEW));
	}
	/**
	 * 파일을 공유하기한다.
	 * @param uriList 공유할 파일들의 URI 리스트
	 */
	public void shareFiles(List<Uri> uriList) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("application/*");
		// putParcelableArrayListExtra needs an ArrayList, so the list is copied into one.
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(uriList));
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.open_action));
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooserIntent);
	}
}

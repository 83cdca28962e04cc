/*
 * Requests a set of runtime permissions and reports, per permission name, whether it was granted.
 * createIntent packs the names into the request-permissions intent, getSynchronousResult answers
 * without that intent only when every permission is already held, and parseResult turns the
 * returned intent into a name-to-granted map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;

public final class PermissionContract extends ResultContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        String[] input2 = (String[]) input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input2);
    }

    @Override
    public ResultContract.SyncResult getSynchronousResult(Context context, Object input) {
        String[] input2 = (String[]) input;
        // No names means nothing to ask for, so an empty map is returned at once.
        if (input2 == null || input2.length == 0) {
            return new ResultContract.SyncResult<>(Collections.emptyMap());
        }
        SimpleMap grants = new ArrayBackedMap<>();
        boolean all = true;
        for (String str : input2) {
            // A check result of 0 is treated as granted.
            boolean result = ContextHelper.checkSelfPermission(context, str) == 0;
            grants.put(str, result);
            if (!result) {
                all = false;
            }
        }
        if (all) {
            return new ResultContract.SyncResult<>(grants);
        }
        // If any permission is missing there is no synchronous result, so the caller gets no map
        // from this step.
        return null;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // -1 is the OK result code; a cancelled or failed request, a missing intent or a missing
        // array all yield an empty map.
        if (resultCode != -1) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap();
        int length = stringArrayExtra.length;
        for (int i = 0; i < length; i++) {
            // Pairs names and grant codes by index, and code 0 is
            // PackageManager.PERMISSION_GRANTED: names camera and mic with codes 0 and -1 give
            // camera true and mic false.
            hashMap.put(stringArrayExtra[i], Boolean.valueOf(intArrayExtra[i] == 0));
        }
        return hashMap;
    }
}

/*
 * Array adapter for a dialog's multi-choice list: each time a row view is built, it marks that row
 * checked on the list view when the dialog parameters' checked-items array flags that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;

public class CheckedItemAdapter extends ArrayAdapter<CharSequence> {

	public final AlertController.AlertParams dialogParams;
	public final AlertController.RecycleListView listView;

	public CheckedItemAdapter(AlertController.AlertParams dialogParams, Context context,
							  int resource,
							  int textViewResourceId,
							  CharSequence[] objects,
							  AlertController.RecycleListView listView) {
		super(context, resource, textViewResourceId, objects);
		this.dialogParams = dialogParams;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// This only ever sets a row checked and never clears one; the array must be at least as
		// long as the item count, or later positions throw an index error.
		if (dialogParams.mCheckedItems != null && dialogParams.mCheckedItems[position]) {
			listView.setItemChecked(position, true);
		}
		return view;
	}
}

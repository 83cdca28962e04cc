package unnamed

import android.widget.BaseAdapter

/**
 * The adapter of an EditDynamicListView, whose rows are dragged to a new place: it finds a row by
 * the id of its item (getItemId).
 */
abstract class DynamicListAdapter : BaseAdapter()

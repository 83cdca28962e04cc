/*
 * Shows a list of strings in a bottom sheet that opens fully expanded. Tapping a row reports its
 * position to the listener and then dismisses the sheet. onCreateDialog attaches an
 * ExpandOnShowListener, onCreateView inflates the layout, and onViewCreated sets an ItemAdapter
 * that reads items and selectedIndex from the enclosing fragment.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.peltavex.teamup.rnc.R

class SelectMenuBottomSheet(
    private val parentContext: Context,
    private val items: Array<String>,
    private val selectedIndex: Int,
    private val listener: OnItemSelectedListener
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener is set before the dialog is shown, so it runs on the first display.
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(ExpandOnShowListener(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.dialog_bottom_wide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = view.findViewById<ListView>(R.id.selectListView)
        listView.adapter = ItemAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    /**
     * Declared inner so it can read the fragment's items, selectedIndex, parentContext and
     * listener, and call dismiss.
     */
    inner class ItemAdapter : BaseAdapter() {
        override fun getCount(): Int = items.size
        override fun getItem(position: Int): Any = items[position]
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each call inflates a new row from parentContext and fills it from items[position].
            val view = LayoutInflater.from(parentContext).inflate(R.layout.simple_wide_item, null)
            view.findViewById<TextView>(R.id.title).text = items[position]
            // Only the row equal to selectedIndex is marked, so -1 marks none.
            view.findViewById<TextView>(R.id.title).isSelected = position == selectedIndex
            view.setOnClickListener {
                // The position is reported first, then the sheet is closed.
                listener.onItemSelected(position)
                dismiss()
            }
            return view
        }
    }

    /**
     * Expands the bottom sheet fully once the dialog is shown.
     */
    private class ExpandOnShowListener(
        private val dialog: Dialog
    ) : DialogInterface.OnShowListener {

        override fun onShow(dialogInterface: DialogInterface) {
            // design_bottom_sheet is the Material container id inside BottomSheetDialog, and the
            // !! throws if that view is not found.
            val view = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            // STATE_EXPANDED opens the sheet at full height instead of its peek height.
            BottomSheetBehavior.from(view as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
        }

    }
}

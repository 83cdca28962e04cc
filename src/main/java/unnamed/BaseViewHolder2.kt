/*
 * Base RecyclerView holder; each subclass fills its view from one NotiItem in bind.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder2 constructor(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: NotiItem)
}

package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A base [RecyclerView.ViewHolder].
 */
abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * 데이터를 읽어온 model를 연결한다.
     *
     * @param data 데이터를 읽어온 model
     */
    abstract fun bind(data: T)
}

package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import com.peltavex.teamup.ui.chat.ChatActivity

/**
 * The pages of buttons above the chat input, one button a page; a tapped button is reported to
 * the callback.
 */
class ChatPagerAdapter(private val context: Context, private val callback: ChatActivity.ItemCallback) : PagerAdapter() {

    var items: List<ChatButtonBase> = emptyList()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val button = Button(context)
        button.text = item.buttonText
        button.setOnClickListener { callback.onItemClick(item) }
        container.addView(button)
        return button
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }
}

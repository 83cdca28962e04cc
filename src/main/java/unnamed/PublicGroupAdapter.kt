/*
 * RecyclerView adapter that lists public feed groups, highlights the search query in names and
 * descriptions, and draws a subscribe or exit toggle on each row. Callers assign groups and
 * searchQuery directly. The adapter never calls a notify method, so rows refresh only when its
 * owner triggers a refresh. Row clicks and toggle clicks go to the two constructor callbacks.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.peltavex.teamup.custom.JRCircleImageView
import com.peltavex.teamup.data.model.PublicFeedGroupInfo
import com.peltavex.teamup.rnc.R
import java.util.ArrayList
import java.util.regex.Pattern

class PublicGroupAdapter(
        val onPublicGroupClick: (PublicFeedGroupInfo) -> Unit,
        val onSubscribeButtonClick: (Long, String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var groups: List<PublicFeedGroupInfo> = ArrayList()
    /**
     * Null turns highlighting off. Any non-null value, even an empty one, is passed to
     * highlightMatch as a literal pattern.
     */
    var searchQuery: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.public_group_list_item, parent, false)
        return PublicGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a PublicGroupViewHolder.
        val itemViewHolder = holder as PublicGroupViewHolder
        val group = groups[position]
        // The mutable property is copied to a local so that the null checks below all see one
        // stable value.
        val query = searchQuery
        val context = holder.itemView.context

        holder.itemView.findViewById<TextView>(R.id.public_group_name_text_view).text =
                if (query == null) group.groupName else itemViewHolder.highlightMatch(context, group.groupName, query)

        val feedTextView = holder.itemView.findViewById<TextView>(R.id.public_group_message_text_view)
        val feed = group.description
        // A null or empty description hides the view so it takes no space. Views are reused, so
        // the other branch must set VISIBLE again.
        if (TextUtils.isEmpty(feed)) {
            feedTextView.visibility = View.GONE
        } else {
            feedTextView.visibility = View.VISIBLE
            feedTextView.text = if (query == null) feed else itemViewHolder.highlightMatch(context, feed, query)
        }
        holder.itemView.findViewById<TextView>(R.id.public_group_feed_count_text_view).text =
                String.format(context.getString(R.string.group_feed_count), group.feedCount)
        holder.itemView.findViewById<TextView>(R.id.public_group_member_count_text_view).text =
                String.format(context.getString(R.string.group_member_count), group.userCount)

        // A state of 1 gives the white button, black text and exit label. Any other value gives
        // the primary button, white text and subscribe label.
        val state = group.state
        holder.itemView.findViewById<ImageButton>(R.id.toggle_subscribe_public_group_button).setImageResource(
                if (state == 1) R.drawable.ic_round_rectangle_white else R.drawable.ic_round_rectangle_primary)
        holder.itemView.findViewById<TextView>(R.id.toggle_subscribe_public_group_text_view).setTextColor(
                ContextCompat.getColor(context, if (state == 1) android.R.color.black else android.R.color.white))
        holder.itemView.findViewById<TextView>(R.id.toggle_subscribe_public_group_text_view).text =
                context.getString(if (state == 1) R.string.exit_public_group else R.string.subscribe_public_group)

        // The listeners capture this bind's group and state, so binding the view to another
        // position replaces them.
        holder.itemView.setOnClickListener { onPublicGroupClick(group) }
        holder.itemView.findViewById<ImageButton>(R.id.toggle_subscribe_public_group_button).setOnClickListener {
            onSubscribeButtonClick(group.feedGroup, group.groupName, state)
        }

        val thumb = holder.itemView.findViewById<JRCircleImageView>(R.id.public_group_thumbnail)
        val url = group.thumbnail
        if (url != null) {
            val host = url.host
            if (host != null) {
                url.host = host
            }
            // Custom teams get no slash before childPath. For example, host h and childPath a.jpg
            // give prefix+h/r600x600a.jpg instead of prefix+h/r600x600/a.jpg.
            val fileUrl = if (FeatureFlags.TeamCheck.isCustomTeam()) {
                ImageUrls.schemePrefix + url.host + "/r600x600" + url.childPath
            } else {
                ImageUrls.schemePrefix + url.host + "/r600x600/" + url.childPath
            }
            thumb.loadImage(fileUrl, R.drawable.cover_01)
        } else {
            thumb.loadImage("", R.drawable.cover_01)
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    inner class PublicGroupViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        /**
         * Colors only the first case-insensitive occurrence of query and returns an unstyled copy
         * when there is no match. For example, query "ab" in "xAByab" colors indices 1 to 3 only.
         */
        fun highlightMatch(context: Context, source: String, query: String): Spanned {
            // the query is matched literally, ignoring case
            val p = Pattern.compile(query, Pattern.CASE_INSENSITIVE or Pattern.LITERAL or Pattern.UNICODE_CASE)
            val m = p.matcher(source)
            if (m.find()) {
                val start = m.start()
                val end = m.end()
                val spannable = SpannableString(source)
                val primaryColor: Int? = R.attr.colorPrimary
                if (primaryColor != null) {
                    // colorPrimary is a theme attribute id, not a color resource. If
                    // ContextCompat.getColor throws NotFoundException, MaterialColors resolves it
                    // from the theme and falls back to black.
                    val color = try {
                        ContextCompat.getColor(context, primaryColor)
                    } catch (e: Resources.NotFoundException) {
                        MaterialColors.getColor(context, primaryColor, Color.BLACK)
                    }
                    // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the match.
                    spannable.setSpan(
                            ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return spannable
            }
            return SpannedString.valueOf(source)
        }
    }
}

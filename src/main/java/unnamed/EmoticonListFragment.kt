/*
 * Shows one character's emoticon images from the app assets in a grid. When the view is created it
 * reads a character argument and lists the files under emoticon/<character>/images. It sorts them
 * with NumericStringComparator and hands their asset URIs to an inner adapter. The adapter loads
 * each image with Glide and forwards timed clicks to EmoticonClickConsumer. The column count comes
 * from a tablet flag and the orientation, and is set at creation and again on each configuration
 * change. Views are found through an id cache that is emptied in onDestroyView.
 */
package unnamed

import com.bumptech.glide.Glide
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.peltavex.teamup.rnc.R
import java.io.IOException
import java.util.Locale

class EmoticonListFragment : Fragment() {

    /**
     * Grid columns per row for each device class and orientation; tablet landscape uses twice the
     * tablet portrait count.
     */
    private val phonePortraitSpanCount = 4
    private val phoneLandscapeSpanCount = 6
    private val tabletPortraitSpanCount = 6
    private val tabletLandscapeSpanCount = 12

    /**
     * Captured by the adapter built in onViewCreated, so setting it later does not reach an
     * adapter that already exists.
     */
    var emoticonListener: EmoticonPagerAdapter.EmoticonClickListeners? = null

    // Views looked up by id, cleared when the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutManager(newConfig.orientation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_chat_emoticon_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view has new View objects, so stale entries would still point into the
        // destroyed hierarchy.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no character key, no adapter is set, but the layout manager is
        // still applied below.
        arguments?.let { bundle ->
            bundle.getSerializable("emoticon_character_arg")?.let {
                val assetManager = resources.assets
                val emoticonList = ArrayList<EmoticonViewModel>()
                // Lowercased with the device locale, so a value whose toString is "Bear" maps to
                // the folder emoticon/bear/images.
                val character = it.toString().lowercase(Locale.getDefault())

                val path = "emoticon/$character/images"
                // A null listing becomes an IOException that is not caught here and escapes
                // onViewCreated; an empty folder just gives an empty grid.
                val files = assetManager.list(path) ?: throw IOException("Folder $character is not exist")

                // The digit-run regex goes to NumericStringComparator, which reorders the file
                // name array in place before items are built.
                val p = "\\d+".toRegex()
                files.sortWith(NumericStringComparator(p))

                files.forEach { fileName ->
                    val filePath = "file:///android_asset/$path/$fileName"
                    // Each item pairs an android_asset URI, which Glide can load, with the bare
                    // file name.
                    emoticonList.add(EmoticonViewModel(filePath, fileName))
                }

                (findCachedViewById(R.id.chat_emoticon_recycler_view) as RecyclerView).adapter =
                    EmoticonAdapter(emoticonList.toTypedArray(), emoticonListener)
            }
        }

        // Runs whether or not an adapter was set, giving the RecyclerView its first column count.
        updateLayoutManager(requireActivity().resources.configuration.orientation)
    }

    /**
     * Picks the span count from the R.bool.isTablet resource and the orientation. For example, a
     * phone in landscape gets 6 columns. Any orientation other than landscape or portrait leaves
     * the current layout manager in place. Each call builds a new GridLayoutManager. It needs an
     * attached activity, because requireActivity throws otherwise.
     */
    fun updateLayoutManager(orientation: Int) {
        val isTablet = requireActivity().resources.getBoolean(R.bool.isTablet)
        if (isTablet) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                (findCachedViewById(R.id.chat_emoticon_recycler_view) as RecyclerView).layoutManager =
                    GridLayoutManager(
                        requireContext(),
                        tabletLandscapeSpanCount
                    )
            else if (orientation == Configuration.ORIENTATION_PORTRAIT)
                (findCachedViewById(R.id.chat_emoticon_recycler_view) as RecyclerView).layoutManager =
                    GridLayoutManager(
                        requireContext(),
                        tabletPortraitSpanCount
                    )
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                (findCachedViewById(R.id.chat_emoticon_recycler_view) as RecyclerView).layoutManager =
                    GridLayoutManager(
                        requireContext(),
                        phoneLandscapeSpanCount
                    )
            else if (orientation == Configuration.ORIENTATION_PORTRAIT)
                (findCachedViewById(R.id.chat_emoticon_recycler_view) as RecyclerView).layoutManager =
                    GridLayoutManager(
                        requireContext(),
                        phonePortraitSpanCount
                    )
        }
    }

    /**
     * Searches the root view only on the first request for an id and caches what it finds. Returns
     * null before a view exists. A null result is stored but still counts as a miss, so the lookup
     * is retried on the next call.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Binds each EmoticonViewModel to an inflated list item whose root view serves as the image
     * view.
     */
    inner class EmoticonAdapter(
        val emoticons: Array<EmoticonViewModel>,
        val listener: EmoticonPagerAdapter.EmoticonClickListeners?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = emoticons.size

        /**
         * Skips binding when the item root is not an ImageView. Otherwise Glide loads the asset
         * URI, tied to the fragment's lifecycle. timeInterval pairs each click with the time since
         * the previous click and passes it to EmoticonClickConsumer along with the adapter and the
         * position from bind time.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as EmoticonViewHolder).emoticonImageView.let { emoticonImageView ->
                if (emoticonImageView !is ImageView) return

                emoticonImageView.let { emoticonImageView ->
                    Glide.with(this@EmoticonListFragment).load(
                        emoticons[position].path).into(emoticonImageView)

                }

                emoticonImageView.clicks()
                    .timeInterval()
                    .subscribe(EmoticonClickConsumer(this, position))
            }
        }

        /**
         * Inflates the item without attaching it; its root becomes the holder's emoticonImageView.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val newView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_emoticon_list_item, parent, false)

            return EmoticonViewHolder(newView)
        }

        inner class EmoticonViewHolder(val emoticonImageView: View) :
            RecyclerView.ViewHolder(emoticonImageView)
    }

}

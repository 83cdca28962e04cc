/*
 * A contract for anything that exposes a settable current page index and a PagerAdapter.
 */
package unnamed

import androidx.viewpager.widget.PagerAdapter

interface PagerController {
    var currentPage: Int
    var adapter: PagerAdapter
}

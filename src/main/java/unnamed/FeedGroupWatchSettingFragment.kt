package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltavex.teamup.rnc.R

/**
 * The watch setting page of FeedGroupSettingAlertActivity for the feed group id passed as
 * "FeedGroup". The alert list offers only the push alert row today, so nothing opens this page.
 */
class FeedGroupWatchSettingFragment : Fragment() {
    var feedGroupId: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        feedGroupId = requireArguments().getLong("FeedGroup")
        return inflater.inflate(R.layout.timeline_setting_main_layout, container, false)
    }
}

package unnamed

import androidx.fragment.app.Fragment

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : n25(0), Function0<bl.b> {

    /**
     * Reads the fragment's default factory each time it is invoked.
     */
    override fun invoke(): bl.b = fragment.defaultViewModelProviderFactory
}

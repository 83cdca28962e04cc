package unnamed

import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

import androidx.fragment.app.Fragment

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Reads the fragment's default factory each time it is invoked.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}

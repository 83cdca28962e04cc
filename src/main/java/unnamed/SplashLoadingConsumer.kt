package unnamed

import android.widget.TextView
import com.peltavex.teamup.rnc.R
import io.reactivex.functions.Consumer

/**
 * 스플래시 로딩 텍스트를 변경하여
 * 어떤 일이 실행되는지를 사용자에게 알립니다.
 */
class SplashLoadingConsumer<T>(val host: UpdateTaskFragment) : Consumer<T> {

    override fun accept(t: T) {
        // The emitted value is ignored. requireView throws if the fragment has no view yet.
        val loadingText = host.requireView().findViewById<TextView>(R.id.splashLoadingText)
        loadingText.text = "Database Update..."
    }
}

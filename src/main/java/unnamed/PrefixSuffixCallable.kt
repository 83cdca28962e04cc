package unnamed

import java.util.concurrent.Callable

/** The prefix followed by the text (PrefixSearchMapper: the entered text before a note's content). */
class PrefixSuffixCallable(private val prefix: String, private val suffix: String) : Callable<String> {
    override fun call(): String = prefix + suffix
}

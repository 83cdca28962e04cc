package unnamed

import com.google.gson.reflect.TypeToken
import io.reactivex.subjects.Subject

/*
 * Types that one first-commit file each names and no file holds under any name, written from
 * that file with only the members it uses: MarkerBase (EmptyMarker), ScopeOwner and
 * ScopeHandle (HasLifecycleScope), PropertyRef (ItemActionHandler), LegacyDecoder and
 * LegacyEncoder (LegacyDecoderEncoder), MoveItem (MoveChecker), SearchableNode (SizedProvider),
 * BaseHolder (ValueHolder2), Daemon (CoroutineDaemon in TaskHolder), ProvidedValue
 * (ConstantCallable), ActionResult (NoOpUnitLambda), ListCopyPayload (ListCopyMapper),
 * EmptyValues (ErrorIgnorer), Separator (BootstrapInit), TypeOwner (ParameterizedTypeProvider),
 * TaskHost (CallbackRunnable), ClearDialogOwner (ClearDialogListener), ParentActivity
 * (ConfirmDialogListener), ErrorOwner (ErrorConsumer2), BindingAdapters (RetryAction),
 * DeletePresenter (DeleteDialogObserver).
 */

interface MarkerBase

interface ScopeOwner

interface ScopeHandle

interface PropertyRef

interface LegacyDecoder

interface LegacyEncoder

interface MoveItem

interface SearchableNode

abstract class BaseHolder

abstract class Daemon

interface ProvidedValue

interface ActionResult

/** A keyed list with one more value; ListCopyMapper hands on a copy whose list is its own. */
class ListCopyPayload(val key: Any?, val items: List<Any?>, val extra: Any?)

/** What ErrorIgnorer answers for every error. */
object EmptyValues

/** A separator text. */
class Separator(val text: String)

/** Holds the type token of a generic type; ParameterizedTypeProvider reads its type. */
interface TypeOwner {
    val typeInfo: TypeToken<*>
}

/** A host of tasks; CallbackRunnable runs a Callback of it. */
interface TaskHost {
    fun interface Callback {
        fun onComplete()
    }
}

/** A screen with a clear dialog: whether it shows, a subject told of the choice, and a reset. */
interface ClearDialogOwner {
    val dialogState: DialogShowState
    val clearSubject: Subject<Boolean>
    fun reset(clear: Boolean)
}

/** Whether a dialog shows. */
class DialogShowState(var isShowing: Boolean)

/** A screen that a dialog's buttons confirm. */
interface ParentActivity {
    fun onConfirm()
}

/** Holds the presenter whose view ErrorConsumer2 tells of an error. */
interface ErrorOwner {
    val presenter: ErrorPresenter
}

interface ErrorPresenter {
    val view: ErrorView
}

interface ErrorView {
    fun hideProgress()
    fun showNetworkError()
    fun showGenericError()
}

/** An item and the handler that RetryAction hands it to again. */
interface BindingAdapters {
    val handler: ItemHandler
    val item: Any?
}

fun interface ItemHandler {
    fun handle(item: Any?, position: Int)
}

/** A delete that a dialog confirms or cancels; DeleteDialogObserver hands it the dialog's answer. */
interface DeletePresenter {
    fun confirm()
    fun cancel()

    sealed class DialogEvent {
        object Confirm : DialogEvent()
        object Cancel : DialogEvent()
    }

    companion object {
        fun cancel(presenter: DeletePresenter) = presenter.cancel()
    }
}

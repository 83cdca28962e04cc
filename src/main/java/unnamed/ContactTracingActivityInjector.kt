package unnamed

import com.peltavex.teamup.contacttracing.ContactTracingActivity

/** The injector that ContactTracingBaseActivity casts the component to. */
interface ContactTracingActivityInjector {
    fun injectContactTracingActivity(activity: ContactTracingActivity)
}

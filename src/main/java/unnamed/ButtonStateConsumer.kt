/*
 * Casts each emitted value to UserProfile and sets the parent presenter's edit button, input and
 * save button all to the same state. The first feature flag that holds picks the rule. If neither
 * flag holds, nothing changes.
 */
package unnamed

import io.reactivex.functions.Consumer

class ButtonStateConsumer<T>(val parent: ProfileEditPresenter) : Consumer<Any?> {
    override fun accept(profile: Any?) {
        // A value that is not a UserProfile throws ClassCastException here.
        profile as UserProfile
        parent.run {
            when {
                // Controls are enabled only when the employ type reports editable. A null user
                // extra or employ type counts as not editable.
                FeatureFlags.restrictsByEmployType() -> {
                    if(profile.extras.userExtra?.getEmployType()?.isEditable() == true) {
                        view.setEditButtonState(ViewState2.ENABLE)
                        view.setInputState(ViewState2.ENABLE)
                        view.setSaveButtonState(ViewState2.ENABLE)
                    } else {
                        view.setEditButtonState(ViewState2.DISABLE)
                        view.setInputState(ViewState2.DISABLE)
                        view.setSaveButtonState(ViewState2.DISABLE)
                    }
                }

                // This branch runs only when the employ-type flag is off. Any team extra locks all
                // three controls.
                FeatureFlags.restrictsByExtra() -> {
                    if(profile.extras.teamExtra != null) {
                        view.setEditButtonState(ViewState2.DISABLE)
                        view.setInputState(ViewState2.DISABLE)
                        view.setSaveButtonState(ViewState2.DISABLE)
                    } else {
                        view.setEditButtonState(ViewState2.ENABLE)
                        view.setInputState(ViewState2.ENABLE)
                        view.setSaveButtonState(ViewState2.ENABLE)
                    }
                }
            }
        }
    }

}

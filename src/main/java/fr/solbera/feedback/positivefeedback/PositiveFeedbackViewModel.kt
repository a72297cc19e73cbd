/*
 * When the user chooses to rate, marks the app as rated, refreshes home data, then sends a RateApp
 * event so the fragment opens the store.
 */
package fr.solbera.feedback.positivefeedback

import fr.solbera.core.BaseViewModel
import fr.solbera.core.appSharedPreferences
import fr.solbera.data.home.HomeStore

class PositiveFeedbackViewModel(
    private val homeStore: HomeStore
) : BaseViewModel<Unit, Unit, PositiveFeedbackActionEvent>() {

    fun rateApp() {
        appSharedPreferences.hasAlreadyRatedApp = true
        homeStore.refreshHomeData()
        pushActionEvent(PositiveFeedbackActionEvent.RateApp)
    }

}

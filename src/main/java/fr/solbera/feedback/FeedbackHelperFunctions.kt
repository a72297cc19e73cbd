package fr.solbera.feedback

import fr.solbera.core.BaseActivity
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.getUserStore
import fr.solbera.core.widget.SolberaSimpleSnackbar
import java.util.Calendar

fun showFeedbackFromTrigger(activity: BaseActivity, triggerCondition: Boolean, snackbarMessage: String? = null) {
    // Now minus 14 days; an older last trigger date allows showing again.
    val twoWeeksAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -14) }.time
    val lastFeedbackTriggeredDate = appSharedPreferences.lastFeedbackTriggeredDate
    /**
     * Display feedback if that :
     * - has never been triggered OR
     * - has not been triggered in last two weeks .AND
     * - user has never rated the app
     * - feedback has triggered less than three times
     * - is not an accountant AND
     * - the trigger condition is met
     */
    if ((lastFeedbackTriggeredDate == null || lastFeedbackTriggeredDate.before(twoWeeksAgo))
            && !appSharedPreferences.hasAlreadyRatedApp
            && appSharedPreferences.nbFeedbackTriggered < 3
            && activity.getUserStore().getActiveCompany()?.isUserAccountant() != true
            && triggerCondition) {

        appSharedPreferences.updateFeedbackTriggers()
        FeedbackFragment.newInstance(snackbarMessage).showModal(activity.supportFragmentManager, backStackTag = "FeedbackFragment")
    } else {
        // When feedback is not shown, the message still appears, on the activity's content view
        // instead.
        snackbarMessage?.let {
            val snackbar = SolberaSimpleSnackbar(activity.findViewById(android.R.id.content), it)
            snackbar.show()
        }
    }
}

@JvmName("showFeedbackFromTriggerOn")
fun BaseActivity.showFeedbackFromTrigger(triggerCondition: Boolean, snackbarMessage: String? = null) =
    showFeedbackFromTrigger(this, triggerCondition, snackbarMessage)

/*
 * Fixed set of reasons a support request can carry, each paired with the string resource that
 * describes it.
 */
package fr.solbera.settings.support

import androidx.annotation.StringRes
import fr.solbera.settings.R

enum class ContactSupportReason(@StringRes val descriptionStringId: Int) {
    QUESTION(R.string.settings_contact_support_reason_question),
    BUG(R.string.settings_contact_support_reason_bug),
    SUGGESTION(R.string.settings_contact_support_reason_suggestion),
    OTHER(R.string.settings_contact_support_reason_other),
}

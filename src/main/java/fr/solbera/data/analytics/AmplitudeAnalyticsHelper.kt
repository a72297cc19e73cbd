package fr.solbera.data.analytics

import com.amplitude.core.events.BaseEvent

/**
 * Returns the same event. A null companyId leaves groups untouched.
 */
fun <T : BaseEvent> T.groupWithCompanyId(companyId: Long?) = apply {
    if (companyId != null) groups = mutableMapOf("societe" to "societe-$companyId")
}

@JvmName("groupEventWithCompanyId")
fun <T : BaseEvent> groupWithCompanyId(event: T, companyId: Long?): T = event.groupWithCompanyId(companyId)

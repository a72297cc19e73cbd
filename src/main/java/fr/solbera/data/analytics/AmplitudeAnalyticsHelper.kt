package fr.solbera.data.analytics

import com.amplitude.core.events.Identify

/**
 * Returns the same Identify. A null companyId leaves groups untouched.
 */
fun Identify.groupWithCompanyId(companyId: Long?) = apply {
    if (companyId != null) setGroups(mapOf("societe" to "societe-$companyId"))
}

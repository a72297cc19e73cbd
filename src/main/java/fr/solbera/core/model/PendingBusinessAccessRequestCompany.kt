/*
 * Company id and name; both have defaults, so no arguments are needed.
 */
package fr.solbera.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingBusinessAccessRequestCompany(
    val id: Long = 0,
    val name: String = "",
) : Parcelable

/*
 * Company roles, read from JSON by constant name. Super admin and manager unlock the offer
 * settings card.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class CompanyRole : Parcelable {
  ROLE_COMPANY_SUPER_ADMIN,
  ROLE_MANAGER,
  ROLE_EMPLOYEE
}

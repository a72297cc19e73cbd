/*
 * What the user-edit screen renders: the user, email verification, loading, and one flag per field
 * error.
 */
package fr.solbera.settings.useredit

import fr.solbera.core.model.User

data class UserEditViewState(
  val user: User,
  val isEmailVerified: Boolean,
  val showLoading: Boolean = false,
  val showErrorFirstNameIsEmpty: Boolean = false,
  val showErrorLastNameIsEmpty: Boolean = false,
  val showErrorEmailIsInvalid: Boolean = false
)

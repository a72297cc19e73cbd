package fr.solbera.core.utils

/**
 * Reading this property on a `when` makes it an expression, so the compiler requires every branch
 * to be covered.
 */
val <T> T.exhaustive: T
  get() = this

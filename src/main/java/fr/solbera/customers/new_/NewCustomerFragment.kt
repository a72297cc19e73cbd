package fr.solbera.customers.new_

import android.widget.EditText

/**
 * Whitespace-only input gives null rather than an empty string, e.g. "  " gives null.
 */
private fun EditText.getNullableText() = text.toString().trim().takeIf { it.isNotEmpty() }

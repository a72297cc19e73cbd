package fr.solbera.designsystem.core.models

/**
 * A top bar title given as plain text.
 *
 * @property value the text of the title
 */
data class ManualTitle(val value: String) : SolberaHeaderTitle

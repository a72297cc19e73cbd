/*
 * Holds the list item guide's options as Compose snapshot state, so any composable that reads a
 * property recomposes when that property is reassigned.
 */
package fr.solbera.designsystem.guide.list

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DesignSystemListItemScreenState {
    /**
     * The booleans and texts start from the sample values shown here, and any field can be
     * replaced at runtime.
     */
    var isCheckbox by mutableStateOf(false)
    var showNotificationBadge by mutableStateOf(true)
    var showSubIcon by mutableStateOf(false)
    var showContentIcons by mutableStateOf(true)
    var isEnabled by mutableStateOf(true)
    var isSelected by mutableStateOf(false)
    var isChild by mutableStateOf(false)
    var headlineTitle by mutableStateOf("Vendredi 06 janvier")
    var title by mutableStateOf("Transaction")
    var statusLeft by mutableStateOf("PRELEVEMENT REFUSE")
    var subtitleLeft by mutableStateOf("Restaurant")
    var statusRight by mutableStateOf("")
    var subtitleRight by mutableStateOf("")
    var amount by mutableStateOf("-99 999,99€")
}

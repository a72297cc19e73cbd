/*
 * Navigation events from the tag picker, each carrying the tag that was picked.
 */
package fr.solbera.picker.singletagpicker

import fr.solbera.core.model.Tag

sealed class SingleTagPickerNavigationEvent {
	data class CloseScreenWithTagPicked(val tag: Tag) : SingleTagPickerNavigationEvent()
}

/*
 * Extra list rows: a create-tag entry and an empty-state entry.
 */
package fr.solbera.documents.detail.tagpicker

sealed class TagPickerItem
{
	data class AddTag(val name: String) : TagPickerItem()
	data class NoTag(val queryAlreadyExists: Boolean) : TagPickerItem()
}

/*
 * Parcelable picker entries: a labelled value of any type, or a placeholder row used when no entry
 * matches.
 */
package fr.solbera.picker.simple

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class ItemToPick<out T> : Parcelable {
    @Parcelize
    data class Item<T : Any>(val label: String, val value: @RawValue T) : ItemToPick<T>()

    @Parcelize
    class EmptyState<T> : ItemToPick<T>()
}

package fr.solbera.picker.simple

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so items can be passed through fragment argument and result Bundles.
 */
sealed class ItemToPick<T> : Parcelable {
    @Parcelize
    data class Item<T : Any>(val label: String, val value: T) : ItemToPick<T>()

    @Parcelize
    class EmptyState<T> : ItemToPick<T>()
}

/*
 * Maps a three-way filter choice onto a nullable flag; ALL carries null.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DocumentFilterMatchType(val value: Boolean?) : Parcelable {
    ALL(null),
    MATCHED(true),
    NOT_MATCHED(false),
}

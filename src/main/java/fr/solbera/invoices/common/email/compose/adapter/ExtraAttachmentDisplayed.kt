/*
 * One attachment as shown when composing: its display name, its URI and its size in megabytes.
 */
package fr.solbera.invoices.common.email.compose.adapter

import android.net.Uri

data class ExtraAttachmentDisplayed(val name: String, val uri: Uri, val sizeInMb: Double)

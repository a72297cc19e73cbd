/*
 * Returns true when the summed sizeInMb of all items is at most UriFileToBase64Helper.maxFileSize.
 * An empty list sums to 0.
 */
@file:JvmName("ExtraAttachmentDisplayedKt")

package fr.solbera.invoices.common.email.compose.adapter

import fr.solbera.core.utils.UriFileToBase64Helper

fun List<ExtraAttachmentDisplayed>.totalSizeAreValid(): Boolean =
    this.sumOf { it.sizeInMb } <= UriFileToBase64Helper.maxFileSize

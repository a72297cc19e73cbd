/*
 * Reverses the enum's selector mapping: FIRST gives ALL, MIDDLE gives LINKED and LAST gives
 * NOT_LINKED. It also offers a shortcut from a position straight to the nullable Boolean.
 */
@file:JvmName("ExportLinkedDocumentsStatusKt")

package fr.solbera.data.reports.models

import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.core.utils.exhaustive

val ThreeChoiceSelector.Position.exportLinkedDocumentsStatus: ExportLinkedDocumentsStatus
    get() = when (this) {
        ThreeChoiceSelector.Position.FIRST -> ExportLinkedDocumentsStatus.ALL
        ThreeChoiceSelector.Position.MIDDLE -> ExportLinkedDocumentsStatus.LINKED
        ThreeChoiceSelector.Position.LAST -> ExportLinkedDocumentsStatus.NOT_LINKED
    }.exhaustive

/**
 * Chains the two mappings, for example MIDDLE becomes LINKED and then true, while FIRST becomes
 * ALL and then null.
 */
val ThreeChoiceSelector.Position.exportLinkedDocumentsStatusBoolean: Boolean?
    get() = exportLinkedDocumentsStatus.toBoolean()

/*
 * Models the new-document screen as either loading or a form with categories, the selected one,
 * comment, tags, refund flag, busy indicator and an off-by-default tags flag.
 */
package fr.solbera.newdocument.newdocument

import fr.solbera.core.model.Tag
import fr.solbera.data.documents.models.DocumentCategory

sealed class NewDocumentViewState {

  data object Loading : NewDocumentViewState()

  data class NewDocument(
    val documentsCategories: List<DocumentCategory>,
    val selectedDocumentCategory: DocumentCategory,
    val comment: String?,
    val tags: List<Tag>,
    val isRefundable: Boolean,
    val showLoading: Boolean,
    val featureFlagTags: Boolean = false
  ) : NewDocumentViewState()
}

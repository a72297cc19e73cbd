/*
 * Models a decision tree of steps for attaching documents to a large transfer, built from server
 * data by getDecisionTree and then changed as the user answers. Choices alternate with option
 * nodes: a choice's children are options, and an option's first child tells whether another choice
 * follows or the option holds picker and upload leaves. Setting selectedIndex on a choice resets
 * the steps below it, so answers go in top-down through updateSelectedIndex before documents are
 * set with updateDocumentStep. getSelectedDocuments and getSelectedLinkedRib throw if a choice on
 * the selected path has no selection.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferActionKind
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferStepGet
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferType
import fr.solbera.wallettransfer.R
import java.io.File
import timber.log.Timber

/**
 * Only the constructor properties take part in equals, hashCode and copy, so the selection,
 * position and document state below is ignored by them.
 */
data class AddDocumentForLargeTransferStep(
    val action: AddDocumentForLargeTransferActionKind,
    val type: AddDocumentForLargeTransferType? = null,
    val title: String,
    val description: String? = null,
    val mandatory: Boolean?,
    val documentCategory: DocumentCategory? = null,
    val children: List<AddDocumentForLargeTransferStep>? = null
) {
    /**
     * Any assignment, null included, rebuilds the state of the children through resetChildSteps.
     */
    var selectedIndex: Int? = null
        set(value) {
            field = value
            resetChildSteps()
        }

    /**
     * Depth and index are written by the parent's resetChildSteps; the root keeps 0 for both.
     */
    var depth: Int = 0
    var index: Int = 0
    var document: TransferDocument? = null
    /**
     * Path of an already known RIB file; it seeds upload leaves and is copied down to nested
     * choices.
     */
    var defaultRibName: String? = null

    /**
     * Walks down selected options while their first child is a choice, returning the last choice
     * whose selected option holds leaves; every choice on that path needs a selection.
     */
    private fun getDeepestChoiceStep(): AddDocumentForLargeTransferStep {
        // If the first child of the selected branch is not a choice, the current step is the deepest choice step
        return if (children!![selectedIndex!!].children!![0].action == AddDocumentForLargeTransferActionKind.CHOICE) {
            children!![selectedIndex!!].children!![0].getDeepestChoiceStep()
        } else {
            this
        }
    }

    /**
     * Touches only direct children and recurses only into those that are choices.
     */
    private fun resetChildSteps() {
        children?.forEachIndexed { index, step ->
            step.depth = this.depth + 1
            step.index = index
            when (step.action) {
                AddDocumentForLargeTransferActionKind.CHOICE -> {
                    step.selectedIndex = null
                    // Clearing the selection above already reset this child's subtree with its old
                    // RIB name, so the name is copied afterwards and the subtree is reset again to
                    // pass the new one down.
                    step.defaultRibName = defaultRibName
                    step.resetChildSteps()
                }
                AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER -> {
                    // A picker leaf forgets its file, while an upload leaf falls back to the
                    // default RIB, or to null when none is known.
                    step.document = null
                }
                AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD -> {
                    step.document = defaultRibName?.let { TransferDocument.ExistingRib(File(it)) }
                }
            }
        }
    }

    /**
     * Null or unlisted types give 0, which Android treats as no resource.
     */
    fun getIconId() = when (type) {
        AddDocumentForLargeTransferType.TRANSFER_REASON -> R.drawable.illu_choose_transfer_reason
        AddDocumentForLargeTransferType.PAY_INVOICE -> R.drawable.ic_add_document_for_large_transfer_pay_invoice
        AddDocumentForLargeTransferType.DIVIDEND -> R.drawable.ic_add_document_for_large_transfer_dividend
        AddDocumentForLargeTransferType.SALARY -> R.drawable.ic_add_document_for_large_transfer_salary
        AddDocumentForLargeTransferType.OTHER -> R.drawable.ic_add_document_for_large_transfer_other
        AddDocumentForLargeTransferType.REMUNERATION_KIND -> R.drawable.ic_add_document_for_large_transfer_remuneration_kind
        AddDocumentForLargeTransferType.MATCH_DOCUMENT -> R.drawable.ic_add_document_for_large_transfer_match
        AddDocumentForLargeTransferType.TAKE_PHOTO -> R.drawable.ic_add_document_for_large_transfer_camera_list_item
        else -> 0
    }

    /**
     * Gathers documents from picker leaves of the deepest selected option, skipping empty pickers
     * and upload leaves; a new document gets the leaf's category identifier, or null if the leaf
     * has none. Example: leaves [picker with file, empty picker, upload] yield one document.
     */
    fun getSelectedDocuments(): MutableList<TransferDocument> {
        val deepestChoiceStep = getDeepestChoiceStep()
        val selectedDocuments: MutableList<TransferDocument> = mutableListOf()
        deepestChoiceStep.children!![deepestChoiceStep.selectedIndex!!]
            .children!!
            .filter { it.action == AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER && it.document != null }
            .forEach {
                val document = it.document!!
                val documentToAppend = when (document) {
                    is TransferDocument.NewDocument -> document.copy(
                        documentCategoryIdentifier = it.documentCategory?.identifier
                    )
                    else -> document
                }
                selectedDocuments.add(documentToAppend)
            }
        return selectedDocuments
    }

    /**
     * Returns the document of the first upload leaf under the deepest selected option, or null
     * when there is no such leaf or it holds nothing.
     */
    fun getSelectedLinkedRib(): TransferDocument? {
        val deepestChoiceStep = getDeepestChoiceStep()
        return getDeepestChoiceStep().children!![deepestChoiceStep.selectedIndex!!]
            .children!!.firstOrNull {
                it.action == AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD
            }?.document
    }

    /**
     * False as soon as a choice on the path has no selection; true once a selected option's first
     * child is not a choice, whatever the leaves hold.
     */
    fun isTreeFullyDetermined(): Boolean {
        val step = selectedIndex?.let { children!![it].children!![0] } ?: return false
        return if (step.action == AddDocumentForLargeTransferActionKind.CHOICE) {
            step.isTreeFullyDetermined()
        } else {
            true
        }
    }

    /**
     * A choice is valid only with a selection and every node under the selected option valid; a
     * leaf needs a document only when mandatory is true, so null counts as optional.
     */
    fun isValidated(): Boolean {
        return if (action == AddDocumentForLargeTransferActionKind.CHOICE && selectedIndex == null) {
            false
        } else if (action == AddDocumentForLargeTransferActionKind.CHOICE) {
            children!![selectedIndex!!].children!!.all { it.isValidated() }
        } else if (action == AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD || action == AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER) {
            if (mandatory == true) {
                document != null
            } else {
                true
            }
        } else {
            true
        }
    }

    // This function manages the update of the selected documents into the decision tree
    // Only the leaves are meant to change, depending on the answers to the various updateSelectedIndex
    fun updateDocumentStep(index: Int, document: TransferDocument?) {
        // Descends to the deepest choice; there, index is the leaf's position among the selected
        // option's children.
        if (children!![selectedIndex!!].children!![0].action == AddDocumentForLargeTransferActionKind.CHOICE) {
            children!![selectedIndex!!].children!![0].updateDocumentStep(index, document)
        } else {
            children!![selectedIndex!!].children!![index].document = document
        }
    }

    /**
     * Depth counts tree levels below this choice and drops by 2 per nested choice, one for the
     * option and one for the choice; for example depth 4 sets the selection two choices down.
     */
    fun updateSelectedIndex(depth: Int, index: Int) {
        if (action != AddDocumentForLargeTransferActionKind.CHOICE) {
            // A non-choice step only logs and keeps its state.
            Timber.d("Cannot update selected index for a non CHOICE step")
        } else {
            if (depth == 0) {
                selectedIndex = index
            } else {
                children!![selectedIndex!!].children!![0].updateSelectedIndex(depth - 2, index)
            }
        }
    }

    companion object {
        /**
         * Children are built without the RIB name; the root then takes it, and its reset assigns
         * depth and index to its children and hands the name on as resetChildSteps does.
         */
        fun getDecisionTree(
            addDocumentForLargeTransferStepGet: AddDocumentForLargeTransferStepGet,
            defaultRibName: String? = null
        ): AddDocumentForLargeTransferStep {
            val children = addDocumentForLargeTransferStepGet.children?.map {
                getDecisionTree(
                    it
                )
            }
            val addDocumentForLargeTransferStep = AddDocumentForLargeTransferStep(
                action = addDocumentForLargeTransferStepGet.action,
                type = addDocumentForLargeTransferStepGet.type,
                title = addDocumentForLargeTransferStepGet.title,
                description = addDocumentForLargeTransferStepGet.description,
                mandatory = addDocumentForLargeTransferStepGet.mandatory,
                documentCategory = addDocumentForLargeTransferStepGet.documentCategory,
                children = children
            )
            addDocumentForLargeTransferStep.defaultRibName = defaultRibName
            addDocumentForLargeTransferStep.resetChildSteps()
            return addDocumentForLargeTransferStep
        }
    }
}

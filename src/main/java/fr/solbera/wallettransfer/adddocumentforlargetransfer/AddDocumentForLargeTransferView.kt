/*
 * Renders one step of a large-transfer document form as a titled row, and nests rows of the same
 * class under a chosen option, so a tree of steps becomes a tree of views. bindView picks one of
 * three binders from the step's action kind: a dropdown of child options, a document picker with
 * two fixed options, or an upload row. The view never changes its step; taps go out through
 * Callback, and the owner is expected to call bindView again with the focused step, which decides
 * whether this row's list is open and whether a dimming shadow covers it.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.data.transfer.common.TransferDocument
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferActionKind
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.databinding.ViewAddDocumentForLargeTransferViewBinding

/**
 * The view is only built from code with its step and callback, so it has no XML constructor.
 */
@SuppressLint("ViewConstructor")
class AddDocumentForLargeTransferView(
    private val step: AddDocumentForLargeTransferStep,
    context: Context,
    val callback: Callback,
) : ConstraintLayout(context), AddDocumentForLargeTransferAdapter.Callback {
    /**
     * Read only after init has inflated the layout into this view, so the inflate call must come
     * first.
     */
    val viewBinding: ViewAddDocumentForLargeTransferViewBinding by viewBinding()
    /**
     * Set on every bind from whether this step is the focused one; click listeners read it at tap
     * time, so tapping an open row asks to close it.
     */
    private var isSpinnerOpen = false

    interface Callback {
        fun onActionClicked(step: AddDocumentForLargeTransferStep, index: Int? = null)
        fun onFocusChanged(isFocused: Boolean, step: AddDocumentForLargeTransferStep? = null)
        fun onClearClicked(step: AddDocumentForLargeTransferStep)
    }

    /**
     * Item taps in the list come back to onItemSelected.
     */
    private val adapter: AddDocumentForLargeTransferAdapter by lazy { AddDocumentForLargeTransferAdapter(this) }

    init {
        View.inflate(context, R.layout.view_add_document_for_large_transfer_view, this)
        viewBinding.rvSpinnerItems.adapter = adapter
        bindView()
    }

    /**
     * Styles the title of picker and upload rows. With no document and mandatory true, the file
     * icon turns grey in extra-bold on the n_4 border. With mandatory false or null, the
     * empty-file icon shows in italic. With a document attached, the plain icon shows in
     * extra-bold on the n_1 border.
     */
    private fun bindChildrenStyleTitle() {
        var icon = R.drawable.ic_add_document_for_large_transfer_file
        val style = if (step.document == null) {
            if (step.mandatory == true) {
                viewBinding.ivTitle.colorFilter = ColorMatrixColorFilter(ColorMatrix().also {
                    it.setSaturation(0f)
                })
                viewBinding.tvTitle.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            } else {
                icon = R.drawable.ic_add_document_for_large_transfer_file_empty
                viewBinding.ivTitle.colorFilter = null
                viewBinding.tvTitle.typeface = ResourcesCompat.getFont(context, R.font.nunito_italic)
            }
            R.drawable.bg_text_white_border_grey_n_4_3dp
        } else {
            viewBinding.ivTitle.colorFilter = null
            viewBinding.tvTitle.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            R.drawable.bg_text_white_border_grey_n_1_3dp
        }

        viewBinding.llTitle.background = ContextCompat.getDrawable(context, style)
        viewBinding.ivTitle.setImageResource(icon)
    }

    private fun bindChoiceView(focusedStep: AddDocumentForLargeTransferStep?) {
        // Compared before the adapter is updated, so it tells whether the selection changed since
        // the last bind.
        val isSameSelection = adapter.selectedIndex == step.selectedIndex

        adapter.submitList(step.children)
        adapter.selectedIndex = step.selectedIndex

        // A choice step is assumed to have children, with selectedIndex in range when it is set.
        val child = if (step.selectedIndex != null) step.children!![step.selectedIndex!!] else null

        isSpinnerOpen = focusedStep == step

        // The hint keeps its space so the layout does not jump when a choice is made
        viewBinding.tvHint.isInvisible = step.selectedIndex == null || isSpinnerOpen
        viewBinding.tvHint.text = step.title
        viewBinding.llTitle.background = if (child != null) {
            ContextCompat.getDrawable(context, R.drawable.bg_text_white_border_grey_n_1_3dp)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_text_white_border_grey_n_4_3dp)
        }
        viewBinding.llTitle.setOnClickListener {
            callback.onFocusChanged(!isSpinnerOpen, step)
        }

        // Falls back to the step's own icon when nothing is chosen or the chosen option has icon
        // id 0.
        viewBinding.ivTitle.setImageResource(
            if (child == null || child.getIconId() == 0) {
                step.getIconId()
            } else {
                child.getIconId()
            },
        )
        // When any option carries a type, the icon keeps its colour; otherwise it stays grey until
        // an option is chosen.
        if (step.children!!.any { it.type != null }) {
            viewBinding.ivTitle.colorFilter = null
        } else if (step.selectedIndex == null) {
            viewBinding.ivTitle.colorFilter = ColorMatrixColorFilter(ColorMatrix().also {
                it.setSaturation(0f)
            })
        } else {
            viewBinding.ivTitle.colorFilter = null
        }
        viewBinding.tvTitle.text = child?.title ?: step.title
        viewBinding.ivSpinnerArrow.rotation = if (isSpinnerOpen) 180f else 0f
        // The shadow dims this row while another step has focus, and tapping it clears focus.
        viewBinding.vBackgroundShadow.isVisible = !isSpinnerOpen && focusedStep != null
        viewBinding.vBackgroundShadow.setOnClickListener {
            callback.onFocusChanged(false)
        }
        viewBinding.rvSpinnerItems.isVisible = isSpinnerOpen
        viewBinding.tvDescription.isVisible = !isSpinnerOpen && step.selectedIndex == null
        viewBinding.tvDescription.text = step.description

        // Example: when the selection moves from option 0 to option 1, isSameSelection is false,
        // so the old nested rows are removed and rows for option 1's children are built. With the
        // selection unchanged, the existing rows are rebound.
        child?.let {
            if (!isSameSelection) {
                viewBinding.llChildrenStep.removeAllViews()
            }
            populateChildren(focusedStep)
        }
    }

    /**
     * The options carry mandatory from the focused step, so it is null when nothing is focused.
     */
    private fun bindPickDocumentView(focusedStep: AddDocumentForLargeTransferStep? = null) {
        adapter.submitList(
            listOf(
                AddDocumentForLargeTransferStep(
                    AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER,
                    AddDocumentForLargeTransferType.MATCH_DOCUMENT,
                    context.getString(R.string.add_document_for_large_transfer_match_document),
                    mandatory = focusedStep?.mandatory
                ),
                AddDocumentForLargeTransferStep(
                    AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER,
                    AddDocumentForLargeTransferType.TAKE_PHOTO,
                    context.getString(R.string.add_document_for_large_transfer_take_photo),
                    mandatory = focusedStep?.mandatory
                ),
            )
        )

        isSpinnerOpen = focusedStep == step
        viewBinding.tvHint.isInvisible = true
        // With a document attached, the row acts as a remove button; otherwise it toggles this
        // step's focus.
        viewBinding.llTitle.setOnClickListener {
            if (step.document != null) {
                // delete it
                callback.onClearClicked(step)
            } else {
                callback.onFocusChanged(!isSpinnerOpen, step)
            }
        }

        bindChildrenStyleTitle()
        // Shows the matched document's name or the new file's name; any other document, or none,
        // falls back to the step title.
        viewBinding.tvTitle.text = when (val document = step.document) {
            is TransferDocument.DocumentToMatch -> {
                document.document.name
            }
            is TransferDocument.NewDocument -> {
                document.file.name
            }
            else -> {
                null
            }
        } ?: step.title

        viewBinding.ivSpinnerArrow.isVisible = step.action == AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER && step.document == null
        viewBinding.ivSpinnerArrow.rotation = if (isSpinnerOpen) 180f else 0f
        viewBinding.ivClose.isVisible = step.document != null
        viewBinding.vBackgroundShadow.isVisible = focusedStep != null && !isSpinnerOpen
        viewBinding.vBackgroundShadow.setOnClickListener {
            callback.onFocusChanged(false)
        }
        viewBinding.rvSpinnerItems.isVisible = isSpinnerOpen
        viewBinding.tvDescription.text = step.description
    }

    /**
     * An upload step has no list: a tap asks the owner to run the action with no index, and a tap
     * on a filled row clears it.
     */
    private fun bindPickRibView(focusedStep: AddDocumentForLargeTransferStep? = null) {
        viewBinding.tvHint.isInvisible = true
        viewBinding.llTitle.setOnClickListener {
            if (step.document != null) {
                // delete it
                callback.onClearClicked(step)
            } else {
                callback.onActionClicked(step)
            }
        }

        val ribName =
            when (val document = step.document) {
                is TransferDocument.ExistingRib -> {
                    // An existing RIB may have no file, and then the title falls back to the step
                    // title and the arrow stays shown.
                    document.file?.name
                }
                is TransferDocument.NewRib -> {
                    document.file.name
                }
                else -> {
                    null
                }
            }

        bindChildrenStyleTitle()
        viewBinding.tvTitle.text = ribName ?: step.title
        viewBinding.ivSpinnerArrow.isVisible = ribName == null
        viewBinding.ivClose.isVisible = step.document != null
        // Here the shadow shows whenever any step has focus, including this one.
        viewBinding.vBackgroundShadow.isVisible = focusedStep != null
        viewBinding.vBackgroundShadow.setOnClickListener {
            callback.onFocusChanged(false)
        }
        viewBinding.tvDescription.text = step.description
    }

    /**
     * Rows are created only when the container is empty, and new rows bind themselves in init with
     * no focused step. Later calls rebind each existing row at the same index, so the number of
     * rows must match the children.
     */
    private fun populateChildren(focusedStep: AddDocumentForLargeTransferStep? = null) {
        val childrenStep = viewBinding.llChildrenStep
        val alreadyPopulated = childrenStep.childCount > 0
        step.children!![step.selectedIndex!!].children!!.forEachIndexed { index, step ->
            if (!alreadyPopulated) {
                val view = AddDocumentForLargeTransferView(step, context, callback)
                viewBinding.llChildrenStep.addView(view)
            } else {
                val view = viewBinding.llChildrenStep.getChildAt(index) as AddDocumentForLargeTransferView
                view.bindView(focusedStep)
            }
        }
    }

    /**
     * The owner calls this after each state change; focusedStep is the step whose list is open, or
     * null for none, and is passed down to nested rows.
     */
    fun bindView(focusedStep: AddDocumentForLargeTransferStep? = null) {
        when (step.action) {
            AddDocumentForLargeTransferActionKind.CHOICE -> bindChoiceView(focusedStep)
            AddDocumentForLargeTransferActionKind.DOCUMENT_PICKER -> bindPickDocumentView(focusedStep)
            AddDocumentForLargeTransferActionKind.DOCUMENT_UPLOAD -> bindPickRibView(focusedStep)
        }
    }

    /**
     * Forwards the tapped position together with this step, so the owner knows which step's option
     * was picked.
     */
    override fun onItemSelected(index: Int) {
        callback.onActionClicked(step, index)
    }
}

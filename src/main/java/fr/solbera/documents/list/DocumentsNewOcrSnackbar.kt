package fr.solbera.documents.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import fr.solbera.core.widget.BaseSolberaSnackbar
import fr.solbera.documents.R as DocumentsResources
import fr.solbera.documents.databinding.SnackbarDocumentsNewOcrBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
class DocumentsNewOcrSnackbar(view: View) :
    BaseSolberaSnackbar(view, DocumentsResources.layout.snackbar_documents_new_ocr) {

    private val viewBinding: SnackbarDocumentsNewOcrBinding by viewBinding(
        SnackbarDocumentsNewOcrBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Returns this so the call can be chained.
     */
    fun bind(documentsNewOcrCount: Int): DocumentsNewOcrSnackbar {
        setLayoutParams(0)
        setElevation(0f)

        // The count is passed twice: once to pick the plural form and once as the format argument.
        // The subtitle passes it only to pick the form, so no number is formatted into it.
        viewBinding.tvTitle.text = resources.getQuantityString(
            DocumentsResources.plurals.documents_new_ocr_title,
            documentsNewOcrCount,
            documentsNewOcrCount
        )

        viewBinding.tvSubtitle.text = resources.getQuantityString(
            DocumentsResources.plurals.documents_new_ocr_subtitle,
            documentsNewOcrCount
        )

        return this
    }

    override fun findSuitableParent(view: View): ViewGroup? {
        return findContentParent(view)
    }
}

/*
 * Builds a RecyclerView row whose button hands a document category to the adapter's callback. The
 * companion factory inflates the binding, and bindView then sets which category a click reports
 * each time the row is bound.
 */
package fr.solbera.documents.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.documents.databinding.ListitemOpenDocumentCategoryBinding

class OpenDocumentCategoryViewHolder private constructor(
    private val viewBinding: ListitemOpenDocumentCategoryBinding,
    private val callback: DocumentsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(parent: ViewGroup, callback: DocumentsAdapter.Callback): OpenDocumentCategoryViewHolder {
            return OpenDocumentCategoryViewHolder(
                ListitemOpenDocumentCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                callback
            )
        }
    }

    fun bindView(documentCategory: DocumentCategory) {
        // Setting the listener on every bind replaces the old one, so a recycled row reports its
        // current category.
        viewBinding.btnOpenDocumentCategory.setOnClickListener {
            callback.onOpenDocumentCategorySelected(documentCategory)
        }
    }
}

/*
 * Renders DocumentItems as document rows, open-category rows and skeleton placeholders, plus
 * category headers supplied through SectionedAdapter.Provider. submitList stores the list and the
 * match-feature flag before passing the list to ListAdapter; binding reads the flag, and
 * peekSectionId reads the stored copy. showCategorySection decides how rows are sectioned: true
 * groups them by category id, false puts them all under one latest-documents header, and null
 * turns sectioning off. DiffCallback matches documents and categories by id and skeletons by
 * position.
 */
package fr.solbera.documents.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentItems
import fr.solbera.documents.R as DocumentsResources
import timber.log.Timber
import java.security.InvalidParameterException

class DocumentsAdapter constructor(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback
) : ListAdapter<DocumentItems, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    /**
     * Three-state: true keys sections by category id, false uses section 1 with the
     * latest-documents header, null makes peekSectionId return SectionedAdapter.NO_SECTION for
     * every in-range position.
     */
    var showCategorySection: Boolean? = true
    /**
     * Kept alongside ListAdapter's own list so peekSectionId can index it directly; replaced on
     * each submitList call, and null until the first one.
     */
    private var list: List<DocumentItems>? = null
    private var hasAccessToDocumentMatchFeature: Boolean = false

    /**
     * Both fields are set before super.submitList, so rows bound after this call read the new
     * flag.
     */
    fun submitList(list: List<DocumentItems>?, hasAccessToDocumentMatchFeature: Boolean) {
        this.list = list
        this.hasAccessToDocumentMatchFeature = hasAccessToDocumentMatchFeature
        super.submitList(list)
    }

    override fun getItemViewType(position: Int): Int {
        // Any subtype other than these three is logged and throws InvalidParameterException.
        return when (val item = getItem(position)!!) {
            is DocumentItems.DocumentItem -> {
                VIEW_TYPE_DOCUMENT
            }
            is DocumentItems.OpenDocumentCategory -> {
                VIEW_TYPE_DOCUMENT_CATEGORY
            }
            is DocumentItems.DocumentSkeleton -> {
                VIEW_TYPE_DOCUMENT_SKELETON
            }
            else -> {
                Timber.e("Unknown Type in getItemViewType: $item")
                throw InvalidParameterException("Unknown Type in getItemViewType: $item")
            }
        }
    }

    /**
     * Every header uses the same view type whatever the position; its text is chosen in
     * onBindViewHolder.
     */
    override fun getSectionViewType(position: Int): Int {
        return VIEW_TYPE_DOCUMENT_CATEGORY_HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DocumentsViewHolder) {
            val document = (getItem(position) as DocumentItems.DocumentItem).document

            // Look ahead one row; the last row has no successor.
            val nextDocumentItems = if (position < itemCount - 1) {
                getItem(position + 1)
            } else {
                null
            }
            // A border is drawn only when the next row is also a document in another category and
            // sections are on. For example, category 4 followed by category 7 with
            // showCategorySection true gives a border, while a following category row or the end
            // of the list gives none. Both category fields are asserted non-null.
            val showBottomBorder =
                if (nextDocumentItems != null && nextDocumentItems is DocumentItems.DocumentItem) {
                    (nextDocumentItems.document.category!!.id != document.category!!.id) && showCategorySection == true
                } else {
                    false
                }

            holder.bindView(
                document,
                showBottomBorder,
                hasAccessToDocumentMatchFeature
            )
        } else if (holder is OpenDocumentCategoryViewHolder) {
            val documentItemsCategory = getItem(position) as DocumentItems.OpenDocumentCategory
            holder.bindView(documentItemsCategory.documentCategory)
        } else if (holder is DocumentSkeletonViewHolder) {
            holder.bindView(position)
        } else if (holder is TextHeadlineViewHolder) {
            // With sections off, every header reads the latest-documents string. Otherwise the
            // name comes from getItem(position), and is empty for a skeleton without a category.
            if (showCategorySection == false) {
                val context = holder.view.context
                val categoryName =
                    context.getString(DocumentsResources.string.documents_category_latest)
                holder.bindView(categoryName)
            } else {
                val documentItems = getItem(position)
                val categoryName = when (documentItems) {
                    is DocumentItems.DocumentItem -> documentItems.document.category!!.name
                    is DocumentItems.OpenDocumentCategory -> documentItems.documentCategory.name
                    is DocumentItems.DocumentSkeleton -> documentItems.documentCategory?.name ?: ""
                    else -> ""
                }
                holder.bindView(categoryName)
            }
        } else {
            Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
            throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
        }
    }

    /**
     * Each view type maps to exactly one holder. Only document and category rows receive the
     * callback, and only document rows receive the formatter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DOCUMENT -> {
                DocumentsViewHolder.createViewHolder(parent, amountFormatter, callback)
            }
            VIEW_TYPE_DOCUMENT_CATEGORY -> {
                OpenDocumentCategoryViewHolder.createViewHolder(parent, callback)
            }
            VIEW_TYPE_DOCUMENT_SKELETON -> {
                DocumentSkeletonViewHolder.createViewHolder(parent)
            }
            VIEW_TYPE_DOCUMENT_CATEGORY_HEADER -> {
                TextHeadlineViewHolder.createViewHolder(parent)
            }
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: ${viewType}")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: ${viewType}")
            }
        }
    }

    /**
     * Returns 0 when no list has been submitted or the position is past its end. It returns 1 for
     * every row when sections are off, NO_SECTION when they are null, and otherwise the item's
     * category id, with skeletons sharing section 1.
     */
    override fun peekSectionId(position: Int): Long {
        return list?.let {
            if (position < it.size) {
                if (showCategorySection == false) {
                    // List only has one section : latest updated documents
                    1L
                } else {
                    if (showCategorySection == null) {
                        SectionedAdapter.NO_SECTION
                    } else {
                        when (val item = it[position]) {
                            is DocumentItems.DocumentItem -> {
                                // The category and its id are both asserted non-null, so a
                                // document without a category throws here.
                                item.document.category!!.id!!
                            }
                            is DocumentItems.OpenDocumentCategory -> {
                                item.documentCategory.id!!
                            }
                            is DocumentItems.DocumentSkeleton -> {
                                1L
                            }
                            else -> {
                                Timber.e("Unknown Type in peekSectionId: ${item.javaClass}")
                                throw InvalidParameterException("Unknown Type in peekSectionId: ${item.javaClass}")
                            }
                        }
                    }
                }
            } else 0L
        } ?: 0L
    }

    private class DiffCallback : DiffUtil.ItemCallback<DocumentItems>() {

        /**
         * Items of different subtypes never match. Two skeletons match only if their position
         * fields are equal.
         */
        override fun areItemsTheSame(oldItem: DocumentItems, newItem: DocumentItems): Boolean {
            return if (oldItem is DocumentItems.DocumentItem && newItem is DocumentItems.DocumentItem) {
                oldItem.document.id == newItem.document.id
            } else if (oldItem is DocumentItems.OpenDocumentCategory && newItem is DocumentItems.OpenDocumentCategory) {
                oldItem.documentCategory.id == newItem.documentCategory.id
            } else {
                oldItem is DocumentItems.DocumentSkeleton && newItem is DocumentItems.DocumentSkeleton && oldItem.position == newItem.position
            }
        }

        /**
         * Contents are compared with the items' equals; the lint warning on this comparison is
         * suppressed.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: DocumentItems,
            newItem: DocumentItems
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Passed to document and open-category row holders when they are created.
     */
    interface Callback {
        fun onDocumentSelected(document: Document)
        fun onOpenDocumentCategorySelected(documentCategory: DocumentCategory)
    }

    companion object {

        /**
         * The values must stay distinct, because getItemViewType, getSectionViewType and
         * onCreateViewHolder all dispatch on them.
         */
        private const val VIEW_TYPE_DOCUMENT = 0
        private const val VIEW_TYPE_DOCUMENT_CATEGORY = 1
        private const val VIEW_TYPE_DOCUMENT_SKELETON = 2
        private const val VIEW_TYPE_DOCUMENT_CATEGORY_HEADER = 3
    }
}

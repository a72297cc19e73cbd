/*
 * Placeholder row holder for the document list: the factory inflates the skeleton layout, and
 * bindView sets the two bar widths from the row's parity, so neighbouring placeholder rows
 * alternate between two width sets.
 */
package fr.solbera.documents.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.documents.databinding.ListitemDocumentSkeletonBinding

class DocumentSkeletonViewHolder private constructor(private val viewBinding: ListitemDocumentSkeletonBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(position: Int) {
        with(viewBinding) {
            // Example: position 3 is odd, giving widths 157 and 68 before px; position 4 gives 132
            // and 50.
            val isOdd = position % 2 == 1
            vMainSkeleton.layoutParams.width = (if (isOdd) 157 else 132).px
            vSecondarySkeleton.layoutParams.width = (if (isOdd) 68 else 50).px
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): DocumentSkeletonViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            val viewBinding = ListitemDocumentSkeletonBinding.inflate(
                inflater,
                parent,
                false,
            )
            return DocumentSkeletonViewHolder(viewBinding)
        }
    }
}

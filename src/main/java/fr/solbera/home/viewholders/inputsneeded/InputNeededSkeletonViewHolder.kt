package fr.solbera.home.viewholders.inputsneeded

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemInputNeededSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

class InputNeededSkeletonViewHolder private constructor(
    viewBinding: ListitemInputNeededSkeletonBinding,
) : HomeViewHolder<HomeItem.InputNeeded.InputNeededItem.Skeleton>(viewBinding.root) {
    companion object {
        /**
         * Width is set once, at creation. It is the screen width minus 60.px when several
         * items share the row, or minus 40.px for a single item. For example, one item on a
         * 1080 px screen gives 1080 minus 40.px.
         */
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
        ): InputNeededSkeletonViewHolder {
            val viewBinding = ListitemInputNeededSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val screenWidth = parent.context.getScreenWidth()
            // Leave a wider margin when several items share the row
            viewBinding.root.updateLayoutParams { width = screenWidth - ((if (itemCount > 1) 60 else 40).px) }

            return InputNeededSkeletonViewHolder(viewBinding)
        }
    }
}

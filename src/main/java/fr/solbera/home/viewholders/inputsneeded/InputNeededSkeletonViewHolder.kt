package fr.solbera.home.viewholders.inputsneeded

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import fr.solbera.components.extension.getPx
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemInputNeededSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

class InputNeededSkeletonViewHolder private constructor(
    viewBinding: ListitemInputNeededSkeletonBinding,
) : HomeViewHolder<HomeItem.InputNeeded.InputNeededItem.Skeleton>(viewBinding.root) {
    companion object {
        /**
         * Width is set once, at creation. It is the screen width minus getPx(60) when several
         * items share the row, or minus getPx(40) for a single item. For example, one item on a
         * 1080 px screen gives 1080 minus getPx(40).
         */
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
        ): InputNeededSkeletonViewHolder {
            val viewBinding = ListitemInputNeededSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val screenWidth = parent.context.getScreenWidth()
            // Leave a wider margin when several items share the row
            viewBinding.root.updateLayoutParams { width = screenWidth - ((if (itemCount > 1) 60 else 40).getPx()) }

            return InputNeededSkeletonViewHolder(viewBinding)
        }
    }
}

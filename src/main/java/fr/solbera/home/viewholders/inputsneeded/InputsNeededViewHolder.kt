/*
 * Shows the items needing input as a snapping list nested inside the home list. The holder builds
 * one InputNeededAdapter with the formatter and callback. Each bind hands the item's list to that
 * adapter and then returns the list to its first entry. The layout's root must be a RecyclerView,
 * since the holder casts itemView to one.
 */
package fr.solbera.home.viewholders.inputsneeded

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.HomeHorizontalScrollViewDividerItemDecoration
import fr.solbera.home.databinding.ListitemInputsNeededBinding
import fr.solbera.home.viewholders.HomeViewHolder

class InputsNeededViewHolder private constructor(
    viewBinding: ListitemInputsNeededBinding,
    amountFormatter: AmountFormatter,
    itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.InputNeeded.InputsNeeded>(viewBinding.root) {
    private val adapter = InputNeededAdapter(amountFormatter, itemCallback)
    private val rvInputsNeeded = itemView as RecyclerView

    init {
        // With no item animator, updates from submitList appear without change animations.
        rvInputsNeeded.itemAnimator = null
        rvInputsNeeded.adapter = adapter
        rvInputsNeeded.addItemDecoration(HomeHorizontalScrollViewDividerItemDecoration())
        rvInputsNeeded.isNestedScrollingEnabled = false
        // The snap helper settles each fling with the nearest item centred.
        LinearSnapHelper().attachToRecyclerView(rvInputsNeeded)
    }

    override fun bindView(item: HomeItem.InputNeeded.InputsNeeded) {
        super.bindView(item)
        adapter.submitList(item.inputsNeeded)
        // submitList applies the new list asynchronously, so the reset to position 0 waits 100 ms.
        // It is skipped if the view has been detached by then, for example after the holder
        // scrolled off screen.
        rvInputsNeeded.postDelayed(
            {
                if (rvInputsNeeded.isAttachedToWindow) {
                    rvInputsNeeded.scrollToPosition(0)
                }
            },
            100,
        )
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            itemCallback: HomeAdapter.ItemCallback,
        ): InputsNeededViewHolder {
            val binding = ListitemInputsNeededBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InputsNeededViewHolder(binding, amountFormatter, itemCallback)
        }
    }
}

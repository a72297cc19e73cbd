/*
 * Binds the share card: its text comes from the item's share message, and tapping the button calls
 * the adapter callback. The companion factory is the only way to build it, and it captures that
 * callback.
 */
package fr.solbera.home.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemShareBinding

internal class ShareViewHolder private constructor(
    private val viewBinding: ListitemShareBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.Share.ShareItem>(viewBinding.root) {

    override fun bindView(item: HomeItem.Share.ShareItem) {
        super.bindView(item)

        viewBinding.tvShare.setText(item.shareMessage.message)

        // The click passes nothing from the item, so the callback cannot tell which share item was
        // tapped.
        viewBinding.btnShare.setOnClickListener { itemCallback.onShareClicked() }
    }

    companion object {

        fun createViewHolder(parent: ViewGroup, itemCallback: HomeAdapter.ItemCallback): ShareViewHolder =
            ListitemShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { ShareViewHolder(it, itemCallback) }
    }
}

/*
 * Inflates a placeholder row for the share section; it binds no data, so its only logic is the
 * factory, which inflates the layout without attaching it to the parent and leaves that to
 * RecyclerView.
 */
package fr.solbera.home.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemShareSkeletonBinding

internal class ShareSkeletonViewHolder private constructor(viewBinding: ListitemShareSkeletonBinding) :
    HomeViewHolder<HomeItem.Share.Skeleton>(viewBinding.root) {

    companion object {

        fun createViewHolder(parent: ViewGroup): ShareSkeletonViewHolder =
            ListitemShareSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { ShareSkeletonViewHolder(it) }
    }
}

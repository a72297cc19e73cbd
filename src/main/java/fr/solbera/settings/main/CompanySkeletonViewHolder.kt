/*
 * Supplies the placeholder row shown while companies load; it holds no data, and the adapter does
 * nothing when binding it. The layout is inflated with attachToParent false because RecyclerView
 * attaches item views itself.
 */
package fr.solbera.settings.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.settings.databinding.ListitemCompanySkeletonBinding

@StabilityInferred(parameters = 0)
class CompanySkeletonViewHolder private constructor(viewBinding: ListitemCompanySkeletonBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(parent: ViewGroup): CompanySkeletonViewHolder {
            val binding = ListitemCompanySkeletonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CompanySkeletonViewHolder(binding)
        }
    }
}

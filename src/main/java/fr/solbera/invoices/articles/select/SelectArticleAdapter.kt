/*
 * Shows a paged list of articles to pick from and passes each row's click to a Callback. The
 * two-argument submitList must run before the first view holder is created, because
 * onCreateViewHolder hands the stored VAT types to each new holder. DiffCallback matches rows by
 * id and redraws a row only when its article's data has changed.
 */
package fr.solbera.invoices.articles.select

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article

class SelectArticleAdapter(
    private val callback: Callback
) : PagedListAdapter<Article, SelectArticleViewHolder>(DiffCallback()) {

    /**
     * Set only by the two-argument submitList; reading it before that throws, because it is
     * lateinit.
     */
    private lateinit var vatTypes: List<VatType>

    override fun onBindViewHolder(holder: SelectArticleViewHolder, position: Int) {
        holder.bindView(getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectArticleViewHolder =
        SelectArticleViewHolder.createViewHolder(parent, vatTypes, callback)

    /**
     * The VAT types are stored before the base submitList runs, so holders created for the new
     * rows receive them.
     */
    fun submitList(pagedList: PagedList<Article>?, vatTypes: List<VatType>) {
        this.vatTypes = vatTypes
        submitList(pagedList)
    }

    interface Callback {
        fun onArticleSelected(article: Article)
    }

    private class DiffCallback : DiffUtil.ItemCallback<Article>() {
        /**
         * The same id means the same row, even when other fields differ.
         */
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses Article's equals; any difference causes that row to be bound again.
         */
        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean =
            oldItem == newItem
    }
}

/*
 * Feeds paged articles into a RecyclerView, building each row with the VAT types supplied
 * alongside the list. Row taps go to the Callback, and DiffCallback decides which rows are rebound
 * when a new page list arrives.
 */
package fr.solbera.invoices.articles.list

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article

class ArticlesAdapter(
    private val callback: Callback
) : PagedListAdapter<Article, ArticlesViewHolder>(DiffCallback()) {

    interface Callback {
        fun onArticleSelected(article: Article)
    }

    /**
     * Must be set through submitList before the first view holder is created, or reading it
     * throws.
     */
    private lateinit var vatTypes: List<VatType>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlesViewHolder {
        return ArticlesViewHolder.createViewHolder(parent, vatTypes, callback)
    }

    override fun onBindViewHolder(holder: ArticlesViewHolder, position: Int) {
        // getItem returns null for an unloaded placeholder, so the !! makes such a position throw.
        val article = getItem(position)!!
        holder.bindView(article)
    }

    /**
     * VAT types are stored before super.submitList so holders created for this list receive them;
     * holders created earlier keep the list they were given.
     */
    fun submitList(pagedList: PagedList<Article>?, vatTypes: List<VatType>) {
        this.vatTypes = vatTypes
        super.submitList(pagedList)
    }

    /**
     * Same id means the same row; full equality decides whether that row is rebound.
     */
    private class DiffCallback : DiffUtil.ItemCallback<Article>() {
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
            return oldItem == newItem
        }
    }
}

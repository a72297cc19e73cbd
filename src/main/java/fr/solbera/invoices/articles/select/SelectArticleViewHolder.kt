/*
 * Builds one row of the article select list. It shows the article code and a line that combines
 * the VAT rate and the unit amount, whichever of them are present, and reports a tap on the row to
 * the adapter's Callback. Holders are made only through createViewHolder, which inflates the row
 * layout and keeps the VAT type list given at creation for looking up rates.
 */
package fr.solbera.invoices.articles.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.Formats
import fr.solbera.data.article.models.Article
import fr.solbera.invoices.databinding.ListitemSelectArticleBinding

class SelectArticleViewHolder private constructor(
    private val viewBinding: ListitemSelectArticleBinding,
    private val vatTypes: List<VatType>,
    private val callback: SelectArticleAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(article: Article) {
        // The click listener is replaced on every bind, so a recycled row reports the article it
        // now shows.
        itemView.setOnClickListener { callback.onArticleSelected(article) }
        viewBinding.tvArticleCode.text = article.code

        // There are four cases: with both values set the text is the formatted rate, a dash and
        // the formatted amount; with one set it is that part alone; with neither it is empty, so a
        // recycled row drops its old text.
        viewBinding.tvVatTypeAndUnitAmount.text = when {
            article.vatCode != null && article.unitAmount != null -> {
                "${Formats.vatFormat.format(vatTypes.first { it.code == article.vatCode!!.code }.resolveRate()!!)} - ${Formats.formatBalanceAndCurrency(article.unitAmount!!)}"
            }
            article.vatCode != null -> {
                // first throws if no VAT type has the article's code, and !! throws if that type
                // resolves to a null rate.
                Formats.vatFormat.format(vatTypes.first { it.code == article.vatCode!!.code }.resolveRate()!!)
            }
            article.unitAmount != null -> {
                Formats.formatBalanceAndCurrency(article.unitAmount!!)
            }
            else -> ""
        }
    }

    companion object {

        fun createViewHolder(
            parent: ViewGroup,
            vatTypes: List<VatType>,
            callback: SelectArticleAdapter.Callback,
        ): SelectArticleViewHolder {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it itself.
            val viewBinding = ListitemSelectArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectArticleViewHolder(
                viewBinding,
                vatTypes,
                callback
            )
        }
    }
}

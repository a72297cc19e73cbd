/*
 * Binds one article into a list row, showing its code and a summary line built from its VAT rate
 * and unit amount, and sends taps on the row to the adapter's callback. Instances come only from
 * the companion factory, which inflates the row layout without attaching it to the parent so
 * RecyclerView can attach it itself.
 */
package fr.solbera.invoices.articles.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.Formats
import fr.solbera.data.article.models.Article
import fr.solbera.invoices.databinding.ListitemArticleBinding

class ArticlesViewHolder private constructor(
    private val viewBinding: ListitemArticleBinding,
    private val vatTypes: List<VatType>,
    private val callback: ArticlesAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(article: Article) {
        // The listener is set again on each bind so a recycled row reports the article it shows
        // now, not an earlier one.
        itemView.setOnClickListener { callback.onArticleSelected(article) }

        viewBinding.tvArticleCode.text = article.code

        // There are four cases: both values present gives "rate - amount", only VAT gives the
        // rate, only an amount gives the amount, and neither gives empty text.
        viewBinding.tvVatTypeAndUnitAmount.text =
            if (article.vatCode != null && article.unitAmount != null) {
                // This requires vatTypes to hold a type with the article's VAT code, since first
                // throws otherwise, and that type's resolved rate must be non-null.
                val vatType = vatTypes.first { it.code == article.vatCode!!.code }
                "${Formats.vatFormat.format(vatType.resolveRate()!!)} - ${Formats.formatBalanceAndCurrency(article.unitAmount!!)}"
            } else if (article.vatCode != null) {
                val vatType = vatTypes.first { it.code == article.vatCode!!.code }
                Formats.vatFormat.format(vatType.resolveRate()!!)
            } else if (article.unitAmount != null) {
                Formats.formatBalanceAndCurrency(article.unitAmount!!)
            } else ""
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            vatTypes: List<VatType>,
            callback: ArticlesAdapter.Callback
        ): ArticlesViewHolder =
            ArticlesViewHolder(
                ListitemArticleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                vatTypes,
                callback
            )
    }
}

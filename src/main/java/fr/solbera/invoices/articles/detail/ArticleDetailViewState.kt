/*
 * Models what the article detail screen shows: a Loading placeholder, or an ArticleDetail holding
 * a possibly null article, VAT types, selected VAT code and button flags.
 */
package fr.solbera.invoices.articles.detail

import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article
import fr.solbera.data.invoiceglobal.models.VatCode

sealed class ArticleDetailViewState {
    data class ArticleDetail(
        val article: Article?,
        val vatTypes: List<VatType>,
        val selectedVatCode: VatCode,
        val isLoading: Boolean,
        val isValidateButtonEnabled: Boolean
    ) : ArticleDetailViewState()

    data object Loading : ArticleDetailViewState()
}

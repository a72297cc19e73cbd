/*
 * Defines the screen states: Loading and Error carry no data, while SelectArticle carries the
 * paged articles together with the VAT types shown beside them.
 */
package fr.solbera.invoices.articles.select

import androidx.paging.PagedList
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article

sealed class SelectArticleViewState {
    data object Loading : SelectArticleViewState()

    data class SelectArticle(val articles: PagedList<Article>, val vatTypes: List<VatType>) : SelectArticleViewState()

    data object Error : SelectArticleViewState()
}

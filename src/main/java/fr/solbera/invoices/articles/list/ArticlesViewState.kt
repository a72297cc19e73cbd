/*
 * Holds the article screen's possible states: loading, error, no articles, or a loaded paged list
 * with the VAT types its rows need and a refresh flag.
 */
package fr.solbera.invoices.articles.list

import androidx.paging.PagedList
import fr.solbera.core.model.VatType
import fr.solbera.data.article.models.Article

sealed class ArticlesViewState {
    data object Loading : ArticlesViewState()

    data object Error : ArticlesViewState()

    data object NoArticle : ArticlesViewState()

    data class Articles(
        val articles: PagedList<Article>,
        val vatTypes: List<VatType>,
        val isRefreshing: Boolean
    ) : ArticlesViewState()
}

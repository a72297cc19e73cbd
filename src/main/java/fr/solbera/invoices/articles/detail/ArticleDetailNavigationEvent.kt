/*
 * Navigation requests from article detail; the created-article exit also carries the new Article.
 */
package fr.solbera.invoices.articles.detail

import fr.solbera.data.article.models.Article

sealed class ArticleDetailNavigationEvent {
    data object GoBack : ArticleDetailNavigationEvent()
    data class GoBackAfterArticleCreated(val article: Article) : ArticleDetailNavigationEvent()
}

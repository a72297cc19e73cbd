/*
 * One-off outcomes of article detail operations: success after a delete, update or create, or an
 * Error holding the cause.
 */
package fr.solbera.invoices.articles.detail

sealed class ArticleDetailActionEvent {
    data object DeleteArticleSuccessful : ArticleDetailActionEvent()
    data object UpdateArticleSuccessful : ArticleDetailActionEvent()
    data object CreateArticleSuccessful : ArticleDetailActionEvent()
    data class Error(val error: Throwable) : ArticleDetailActionEvent()
}

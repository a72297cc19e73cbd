/*
 * Runs one company's article requests through ArticleService, each subscribed on the IO scheduler
 * and each passing the store's companyId. Create, update and delete emit a refresh signal only
 * after the server call succeeds, so screens listening to articlesRefreshObservable can reload.
 * Paged lists come from factories that build RangedSource instances, which fetch one range at a
 * time and wrap the response headers and body into a RangedList.
 */
package fr.solbera.data.article

import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.article.models.Article
import fr.solbera.data.article.models.NewArticle
import fr.solbera.data.article.network.ArticleService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Retrofit

class ArticleStore(retrofit: Retrofit, companyId: Long) : CompanyBaseStore<ArticleService>(companyId) {
    override val service: ArticleService = retrofit.create(ArticleService::class.java)

    /**
     * A BehaviorSubject replays the latest signal to late subscribers, so a screen that subscribes
     * after a mutation still gets one refresh; hide() keeps callers from pushing into it.
     */
    private val articlesRefreshSubject = BehaviorSubject.create<Unit>()
    val articlesRefreshObservable: Observable<Unit> = articlesRefreshSubject.hide()

    /**
     * A failed call passes its error on without signalling a refresh.
     */
    fun createArticle(article: NewArticle): Single<Article> =
        service.createArticle(companyId, article).subscribeOn(Schedulers.io()).doOnSuccess { refreshArticles() }

    fun createArticleDataSourceFactory(): StatefulDataSourceFactory<Int, Article, ArticleSource> =
        StatefulDataSourceFactory { ArticleSource(service, companyId) }

    /**
     * Each search term needs its own factory; the sources it builds are inner and reuse this
     * store's service and companyId.
     */
    fun createArticlesSearchDataSourceFactory(searchTerm: String): StatefulDataSourceFactory<Int, Article, ArticlesSearchSource> =
        StatefulDataSourceFactory { ArticlesSearchSource(searchTerm) }

    fun deleteArticle(articleId: Long): Completable =
        service.deleteArticle(companyId, articleId).subscribeOn(Schedulers.io()).doOnComplete { refreshArticles() }

    fun getArticleDetail(articleId: Long): Single<Article> =
        service.getArticleDetail(companyId, articleId).subscribeOn(Schedulers.io())

    fun refreshArticles() {
        articlesRefreshSubject.onNext(Unit)
    }

    fun updateArticle(article: Article): Single<Article> {
        return service.updateArticle(companyId, article.id, article)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshArticles() }
    }

    /**
     * Nested rather than inner, so service and companyId are passed in and it holds no reference
     * to the store.
     */
    class ArticleSource(private val service: ArticleService, private val companyId: Long) :
        RangedSource<Article>() {
        override fun getItems(range: IntRange): Maybe<RangedList<Article>> =
            service.getArticles(companyId, range = range)
                .map { response -> RangedList(response.headers(), response.body()) }
                .subscribeOn(Schedulers.io())
    }

    inner class ArticlesSearchSource(private val searchTerm: String) : RangedSource<Article>() {
        override fun getItems(range: IntRange): Maybe<RangedList<Article>> =
            service.getArticles(companyId, searchTerm, range)
                .map { response -> RangedList(response.headers(), response.body()) }
                .subscribeOn(Schedulers.io())
    }
}

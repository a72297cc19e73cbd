/*
 * Builds the view state for an article picker from three inputs: a paged list of all articles, an
 * optional paged list of search results, and a stream of VAT types. Search text arrives through
 * searchQuerySubject and is debounced and deduplicated. A non-empty term rebuilds the search
 * pipeline, while an empty term falls back to the full list. Changes to either list, a data source
 * state or the VAT types call createAndPushViewState, which picks the active list and state and
 * pushes Loading, Error or SelectArticle. Observers added with observeForever are removed in
 * onCleared.
 */
package fr.solbera.invoices.articles.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.article.ArticleStore
import fr.solbera.data.article.models.Article
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SelectArticleViewModel(
    private val articleStore: ArticleStore,
    invoiceGlobalStore: InvoiceGlobalStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<SelectArticleViewState, Unit, Unit>() {
    private val articleDataSourceFactory:
        StatefulDataSourceFactory<Int, Article, ArticleStore.ArticleSource>

    private val articleDataSourceFactoryStateObserver: Observer<State>

    private val articlesLiveData: LiveData<PagedList<Article>>
    private val articlesObserver: Observer<PagedList<Article>>

    /**
     * The search pipeline fields stay null until the first non-empty term arrives and are replaced
     * for each new term.
     */
    private var articleSearchDataSourceFactory:
        StatefulDataSourceFactory<Int, Article, ArticleStore.ArticlesSearchSource>? = null
    private var articleSearchDataSourceFactoryStateObserver: Observer<State>? = null

    private var articlesSearchLiveData: LiveData<PagedList<Article>>? = null
    private var articlesSearchObserver: Observer<PagedList<Article>>? = null

    private var articles: PagedList<Article>? = null
    private var searchArticles: PagedList<Article>? = null

    /**
     * Starts as Loading, so no SelectArticle can be pushed before the VAT types arrive.
     */
    private var vatTypesLre: Lre<List<VatType>> = Lre.Loading()

    private var searchTerm: String? = null
    val searchQuerySubject: PublishSubject<String> = PublishSubject.create()

    init {
        articleDataSourceFactory = articleStore.createArticleDataSourceFactory()

        // Only failures trigger a recompute here, because loaded pages already reach the view
        // state through articlesObserver.
        articleDataSourceFactoryStateObserver = Observer<State> {
            if (it is State.Failure) {
                createAndPushViewState()
            }
        }

        val articlesPagedListConfig =
            PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()

        articlesLiveData =
            LivePagedListBuilder(articleDataSourceFactory, articlesPagedListConfig)
                .setInitialLoadKey(0)
                .build()

        articlesObserver = Observer<PagedList<Article>> {
            articles = it
            createAndPushViewState()
        }

        // Pushed before any subscription, so the screen starts in Loading whatever order the VAT
        // types and articles arrive in.
        pushViewState(SelectArticleViewState.Loading)

        invoiceGlobalStore
            .vatTypesStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Observe vat types failed")

                    pushViewState(SelectArticleViewState.Error)
                },
                onNext = {
                    vatTypesLre = it
                    createAndPushViewState()
                },
            )
            .addTo(compositeDisposable)

        // For example, typing "ab" and then "abc" within 500 ms emits only "abc", and a term equal
        // to the previous emitted one is dropped.
        searchQuerySubject
            .debounce(SEARCH_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(schedulerProvider.ui())
            .subscribe {
                searchTerm = it

                // An empty term leaves the old search pipeline in place, but
                // createAndPushViewState ignores it while searchTerm is empty.
                if (it.isNotEmpty()) {
                    searchArticles()
                } else {
                    createAndPushViewState()
                }
            }
            .addTo(compositeDisposable)

        articleDataSourceFactory.state.observeForever(articleDataSourceFactoryStateObserver)
        articlesLiveData.observeForever(articlesObserver)

        // Invalidating the current source makes LivePagedListBuilder create a new one and reload
        // from key 0.
        articleStore
            .articlesRefreshObservable
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onNext = {
                    articleDataSourceFactory.currentSource?.invalidate()
                },
            )
            .addTo(compositeDisposable)

        articleStore.refreshArticles()
    }

    /**
     * Uses the search list and search state when searchTerm is non-empty, and the full list and
     * its state otherwise. A state that has not been emitted yet counts as Loading.
     */
    private fun createAndPushViewState() {
        val searchAllArticles =
            if (searchTerm.isNullOrEmpty()) {
                articles
            } else {
                searchArticles
            }

        val state =
            if (searchTerm.isNullOrEmpty()) {
                articleDataSourceFactory.state.value ?: State.Loading
            } else {
                articleSearchDataSourceFactory?.state?.value ?: State.Loading
            }

        when {
            // A failure in the article source or the VAT types wins over any loading state.
            state is State.Failure || vatTypesLre is Lre.Error -> {
                pushViewState(SelectArticleViewState.Error)
            }
            state is State.Loading || vatTypesLre is Lre.Loading -> {
                // Keep showing already loaded articles while loading
                if (searchAllArticles.isNullOrEmpty() || vatTypesLre !is Lre.Result) {
                    pushViewState(SelectArticleViewState.Loading)
                } else {
                    pushViewState(SelectArticleViewState.SelectArticle(
                        searchAllArticles!!,
                        (vatTypesLre as Lre.Result<List<VatType>>).result,
                    ))
                }
            }
            searchAllArticles == null -> {
                pushViewState(SelectArticleViewState.Loading)
            }
            else -> {
                // This branch runs only when vatTypesLre is neither Error nor Loading, so the cast
                // relies on Result being the remaining case.
                pushViewState(SelectArticleViewState.SelectArticle(
                    searchAllArticles,
                    (vatTypesLre as Lre.Result<List<VatType>>).result,
                ))
            }
        }.exhaustive
    }

    private fun searchArticles() {
        pushViewState(SelectArticleViewState.Loading)

        // The old observers are detached before these fields are overwritten, so the previous
        // search stops writing into searchArticles. The non-null assertions rely on each factory
        // and its observer being set together.
        articleSearchDataSourceFactory?.state?.removeObserver(articleSearchDataSourceFactoryStateObserver!!)
        articlesSearchLiveData?.removeObserver(articlesSearchObserver!!)
        // Clearing the list makes createAndPushViewState show Loading until the first page of the
        // new search arrives.
        searchArticles = null

        articleSearchDataSourceFactory =
            articleStore.createArticlesSearchDataSourceFactory(searchTerm!!)

        // Unlike the main state observer, this one reacts to every state, including success.
        articleSearchDataSourceFactoryStateObserver = Observer<State> {
            createAndPushViewState()
        }

        val articlesSearchPagedListConfig =
            PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()

        articlesSearchLiveData =
            LivePagedListBuilder(articleSearchDataSourceFactory!!, articlesSearchPagedListConfig)
                .setInitialLoadKey(0)
                .build()
        articlesSearchObserver = Observer<PagedList<Article>> {
            searchArticles = it
            createAndPushViewState()
        }

        articleSearchDataSourceFactory?.state?.observeForever(articleSearchDataSourceFactoryStateObserver!!)
        articlesSearchLiveData?.observeForever(articlesSearchObserver!!)
    }

    override fun onCleared() {
        super.onCleared()

        // The observers were added with observeForever and are not tied to a lifecycle, so they
        // must be removed explicitly here.
        articleDataSourceFactory.state.removeObserver(articleDataSourceFactoryStateObserver)
        articlesLiveData.removeObserver(articlesObserver)
        articleSearchDataSourceFactoryStateObserver?.let {
            articleSearchDataSourceFactory?.state?.removeObserver(it)
        }
        articlesSearchObserver?.let { articlesSearchLiveData?.removeObserver(it) }
    }

    companion object {
        /**
         * In milliseconds. Used by the debounce on searchQuerySubject.
         */
        const val SEARCH_DEBOUNCE_DELAY = 500L
        const val PAGE_SIZE = 20
    }
}

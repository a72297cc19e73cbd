/*
 * Drives the article list screen by merging a paged article list from a data source factory with a
 * stream of VAT types into one ArticlesViewState. Any change from either source, or a failure
 * reported in the factory's state, rebuilds the state in createAndPushViewState. init registers
 * lifecycle-free observers and onCleared removes them, while Rx subscriptions are held in
 * compositeDisposable. A refresh asks the store to reload, and the store's refresh signal
 * invalidates the current paging source so the list loads again.
 */
package fr.solbera.invoices.articles.list

import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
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
import timber.log.Timber

class ArticlesViewModel(
    private val articleStore: ArticleStore,
    invoiceGlobalStore: InvoiceGlobalStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ArticlesViewState, Unit, Unit>() {

    private var articles: PagedList<Article>? = null
    private val articleDataSourceFactory = articleStore.createArticleDataSourceFactory()
    /**
     * Only failures trigger a rebuild here; other states wait until the list or the VAT types
     * change.
     */
    private val articleDataSourceFactoryStateObserver = Observer<State> { state ->
        if (state is State.Failure) {
            // Force emit an error state
            createAndPushViewState()
        }
    }
    /**
     * Pages hold 20 items with no placeholders, and the first load starts at key 0.
     */
    private val articlesLiveData = LivePagedListBuilder(
        articleDataSourceFactory,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
    ).setInitialLoadKey(0).build()
    private val articlesObserver = Observer<PagedList<Article>> {
        articles = it
        createAndPushViewState()
    }

    /**
     * This starts as Loading so a rebuild cannot show the list before the VAT types arrive.
     */
    private var vatTypesLre: Lre<List<VatType>> = Lre.Loading()
    /**
     * refreshArticles sets this flag, and it is cleared when a rebuild reaches an error or a
     * settled state; while it is set, new refresh requests are ignored.
     */
    private var isRefreshing = false

    init {
        // Initial state
        pushViewState(ArticlesViewState.Loading)

        // Fetch vat types
        invoiceGlobalStore.vatTypesStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onNext = { vatTypesLre ->
                    this.vatTypesLre = vatTypesLre
                    createAndPushViewState()
                },
                onError = { error ->
                    Timber.e(error, "Observe vat types failed")
                    pushViewState(ArticlesViewState.Error)
                }
            ).addTo(compositeDisposable)

        // Add observers
        articleDataSourceFactory.state.observeForever(articleDataSourceFactoryStateObserver)
        // These observers are not tied to any lifecycle, so onCleared must remove both of them.
        articlesLiveData.observeForever(articlesObserver)

        // Each refresh signal invalidates the live source, so the factory builds a new one and the
        // paged list reloads.
        articleStore.articlesRefreshObservable
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onNext = {
                    articleDataSourceFactory.currentSource?.invalidate()
                }
            ).addTo(compositeDisposable)

        // Fetch articles
        articleStore.refreshArticles()
    }

    private fun createAndPushViewState() {
        val articles = articles
        // A factory with no state yet counts as loading.
        val datasourceState = articleDataSourceFactory.state.value ?: State.Loading

        // Order matters: an error from either source wins over loading, and loading wins over
        // data. For example, data source Success with VAT types Loading shows the current list if
        // there is one, else Loading.
        when {
            datasourceState is State.Failure || vatTypesLre is Lre.Error -> {
                isRefreshing = false
                pushViewState(ArticlesViewState.Error)
            }

            datasourceState is State.Loading || vatTypesLre is Lre.Loading -> {
                // The existing list stays on screen, with its refreshing flag, during a reload
                // instead of dropping back to Loading.
                pushViewState(shownArticlesState() ?: ArticlesViewState.Loading)
            }

            else -> {
                isRefreshing = false

                if (articles == null) {
                    pushViewState(ArticlesViewState.Loading)
                } else if (articles.isEmpty()) {
                    pushViewState(ArticlesViewState.NoArticle)
                } else {
                    pushViewState(
                        ArticlesViewState.Articles(
                            articles = articles,
                            vatTypes = (vatTypesLre as Lre.Result<List<VatType>>).result,
                            isRefreshing = isRefreshing
                        )
                    )
                }
            }
        }.exhaustive
    }

    override fun onCleared() {
        super.onCleared()

        articleDataSourceFactory.state.removeObserver(articleDataSourceFactoryStateObserver)
        articlesLiveData.removeObserver(articlesObserver)
    }

    fun refreshArticles() {
        if (isRefreshing) {
            return
        }
        isRefreshing = true
        // If a list is shown, it is pushed at once with isRefreshing true so the refresh indicator
        // appears; otherwise the state is rebuilt from the sources.
        shownArticlesState()?.let { pushViewState(it) } ?: createAndPushViewState()
        articleStore.refreshArticles()
    }

    /** The non-empty list with the current refreshing flag, or null when there is none to show. */
    private fun shownArticlesState(): ArticlesViewState.Articles? {
        val articles = articles
        if (articles == null || articles.isEmpty() || vatTypesLre !is Lre.Result) return null
        return ArticlesViewState.Articles(
            articles = articles,
            vatTypes = (vatTypesLre as Lre.Result<List<VatType>>).result,
            isRefreshing = isRefreshing
        )
    }
}

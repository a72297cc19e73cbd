/*
 * Loads and edits one article for a detail screen, either an existing one when an id is given or a
 * blank new one. Construction pushes a loading state and then fetches the VAT types and the
 * invoice configuration, plus the article if there is one. Mutable fields hold the current form
 * state, and every change rebuilds one ArticleDetail view state from all of them. Create, update
 * and delete calls each push a loading state, run the store request and then emit an action event
 * and, on success, a navigation event. The subscriptions are added to compositeDisposable.
 */
package fr.solbera.invoices.articles.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.article.ArticleStore
import fr.solbera.data.article.models.Article
import fr.solbera.data.article.models.NewArticle
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.VatCode
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal

/**
 * articleId picks the mode: null means creating a new article, and any other value means editing
 * that article.
 */
class ArticleDetailViewModel(
    private val articleStore: ArticleStore,
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val articleId: Long?,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ArticleDetailViewState, ArticleDetailNavigationEvent, ArticleDetailActionEvent>() {

    /**
     * Set only after initialisation succeeds, so createAndPushViewState, createArticle and
     * updateArticle must not run before the first ArticleDetail state has been pushed.
     */
    private lateinit var vatTypes: List<VatType>
    /**
     * The VAT code that will be saved: the article's own, the configuration default, or the user's
     * last choice.
     */
    private lateinit var selectedVatCode: VatCode

    private var isLoading = false
    /**
     * Stays null for a new article, so deleteArticle and updateArticle only work in edit mode.
     */
    private var article: Article? = null
    /**
     * Starts false, so a new article cannot be validated until onCodeChange reports a non-empty
     * code.
     */
    private var isValidateButtonEnabled = false

    init {
        // Pushed before either load starts, so the screen shows loading until the first
        // ArticleDetail state arrives.
        pushViewState(ArticleDetailViewState.Loading)
        if (articleId == null) {
            initNewArticle()
        } else {
            initExistingArticle()
        }
    }

    /**
     * Snapshots every field into one state, so each caller just mutates fields and calls this, and
     * no partial update can drop another field's value.
     */
    private fun createAndPushViewState() {
        pushViewState(ArticleDetailViewState.ArticleDetail(
            article = article,
            vatTypes = vatTypes,
            selectedVatCode = selectedVatCode,
            isLoading = isLoading,
            isValidateButtonEnabled = isValidateButtonEnabled
        ))
    }

    /**
     * zip emits once all three sources have produced a value. The filters skip loading emissions
     * so that firstOrError takes the first settled Result or Error from each stream.
     */
    private fun initExistingArticle() {
        Singles.zip(
            articleStore.getArticleDetail(articleId!!),
            invoiceGlobalStore.vatTypesStream()
                .filter { it is Lre.Result || it is Lre.Error }
                .firstOrError(),
            invoiceGlobalStore.invoiceConfigStream()
                .filter { it is Lre.Result || it is Lre.Error }
                .firstOrError()
        )
            .doOnSubscribe { Timber.d("Init existing article") }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    val article = it.first
                    val vatTypesResult = it.second
                    val invoiceConfigResult = it.third

                    if (vatTypesResult is Lre.Error || invoiceConfigResult is Lre.Error) {
                        // A settled Error arrives through onSuccess, not onError, so it is handled
                        // here the same way as a thrown failure: report it and leave the screen.
                        Timber.e("Init existing article failed")
                        // When both sources failed, only the VAT types error is reported.
                        val throwable = if (vatTypesResult is Lre.Error) {
                            vatTypesResult.throwable
                        } else {
                            (invoiceConfigResult as Lre.Error).throwable
                        }
                        pushActionEvent(ArticleDetailActionEvent.Error(throwable))
                        pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                    } else {
                        Timber.d("Init existing article successful")
                        this.article = article
                        vatTypes = (vatTypesResult as Lre.Result).result
                        // An article without its own VAT code falls back to the configuration's
                        // default VAT type code.
                        selectedVatCode = article.vatCode ?: VatCode(code = (invoiceConfigResult as Lre.Result)
                            .result.vatType.code)
                        // Enabled at once in edit mode, unlike new-article mode, because the
                        // loaded article already fills the form.
                        isValidateButtonEnabled = true
                        createAndPushViewState()
                    }
                }, onError = { t: Throwable ->
                    Timber.e(t, "Init existing article failed")
                    pushActionEvent(ArticleDetailActionEvent.Error(t))
                    pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Same loading pattern as initExistingArticle without the article source. It leaves article
     * null and isValidateButtonEnabled false.
     */
    private fun initNewArticle() {
        Singles.zip(
            invoiceGlobalStore.vatTypesStream()
                .filter { it is Lre.Result || it is Lre.Error }
                .firstOrError(),
            invoiceGlobalStore.invoiceConfigStream()
                .filter { it is Lre.Result || it is Lre.Error }
                .firstOrError()
        )
            .doOnSubscribe { Timber.d("Init new article") }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    val vatTypesResult = it.first
                    val invoiceConfigResult = it.second

                    Timber.d("Init new article: Retrieved vat types and invoice config")

                    if (vatTypesResult is Lre.Error || invoiceConfigResult is Lre.Error) {
                        Timber.e("Init new article: Failed to retrieve vat types or invoice config")
                        val throwable = if (vatTypesResult is Lre.Error) {
                            vatTypesResult.throwable
                        } else {
                            (invoiceConfigResult as Lre.Error).throwable
                        }
                        pushActionEvent(ArticleDetailActionEvent.Error(throwable))
                        pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                    } else {
                        vatTypes = (vatTypesResult as Lre.Result).result
                        selectedVatCode =
                            VatCode(code = (invoiceConfigResult as Lre.Result).result.vatType.code)
                        createAndPushViewState()
                    }
                }, onError = { t: Throwable ->
                    Timber.e(t, "Init new article: Failed to retrieve vat types or invoice config")
                    pushActionEvent(ArticleDetailActionEvent.Error(t))
                    pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Uses the currently selected VAT code rather than taking one as a parameter, so
     * onVatTypeSelected must be called before this to change it.
     */
    fun createArticle(code: String, designation: String?, unitAmount: BigDecimal?) {
        val newArticle = NewArticle(
            code = code,
            description = designation,
            unitAmount = unitAmount,
            vatType = selectedVatCode
        )

        articleStore.createArticle(newArticle)
            .doOnSubscribe {
                Timber.d("Create article")
                // Set inside doOnSubscribe, so the loading state is pushed as soon as the request
                // is subscribed, before any result.
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    Timber.d("Create article successful")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.CreateArticleSuccessful)
                    pushNavigationEvent(ArticleDetailNavigationEvent.GoBackAfterArticleCreated(it))
                },
                onError = {
                    Timber.e(it, "Create article failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun deleteArticle() {
        // article!! throws in new-article mode, so this must only be reachable for a loaded
        // existing article.
        articleStore.deleteArticle(article!!.id)
            .doOnSubscribe {
                Timber.d("Delete article")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onComplete = {
                    Timber.d("Delete article successful")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.DeleteArticleSuccessful)
                    pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                },
                onError = {
                    Timber.e(it, "Delete article failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * The view reports only whether the code field is empty. For example, clearing the code
     * disables validation and typing one character enables it again.
     */
    fun onCodeChange(isNotEmpty: Boolean) {
        isValidateButtonEnabled = isNotEmpty
        createAndPushViewState()
    }

    /**
     * Keeps only the code of the chosen type. The view state still receives the full vatTypes list
     * to render the choices.
     */
    fun onVatTypeSelected(vatType: VatType) {
        selectedVatCode = VatCode(vatType.code)
        createAndPushViewState()
    }

    fun updateArticle(code: String, designation: String?, unitAmount: BigDecimal?) {
        // copy keeps every other field of the loaded article, such as its id, and replaces only
        // the edited values and the VAT code.
        val updatedArticle = article!!.copy(
            code = code,
            description = designation,
            unitAmount = unitAmount,
            vatCode = selectedVatCode
        )

        articleStore.updateArticle(updatedArticle)
            .doOnSubscribe {
                Timber.d("Update article")
                isLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .ignoreElement()
            .subscribeBy(
                onComplete = {
                    Timber.d("Update article successful")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.UpdateArticleSuccessful)
                    pushNavigationEvent(ArticleDetailNavigationEvent.GoBack)
                },
                onError = {
                    Timber.e(it, "Update article failed")
                    isLoading = false
                    createAndPushViewState()
                    pushActionEvent(ArticleDetailActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }
}

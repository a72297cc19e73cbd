/*
 * Keeps a paged list of accountant requests for the screen and turns its loading state into view
 * states. Each emission of the store's refresh stream, subscribed in init, calls
 * refreshAccountantRequests. That call replaces the data source factory and the paged LiveData,
 * then attaches observers to both. Both observers lead to createAndPushViewState, which reads the
 * factory's current state. The two picker callbacks send the chosen document to the accountant
 * request store or the bank store, and report only failures, as a snackbar event.
 */
package fr.solbera.accountantrequests.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.UserStore
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionMatching
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.Date

class AccountantRequestsViewModel(
  private val accountantRequestsStore: AccountantRequestsStore,
  userStore: UserStore,
  private val bankStore: BankStore,
  private val analyticsManager: AnalyticsManager,
  private val accountantRequestTypes: List<AccountantRequestType>,
) : BaseViewModel<AccountantRequestsViewState, Unit, AccountantRequestsActionEvent>() {

  /**
   * Created once per view model, so every refresh passes the same start date to a new factory.
   */
  private val accountantRequestStartDate = Date()
  private var accountantRequestsLiveData: LiveData<PagedList<AccountantRequestByTarget>>? =
    null
  private var accountantRequestsDataSourceFactory:
      StatefulDataSourceFactory<Int, AccountantRequestByTarget, AccountantRequestsStore.AccountantRequestsSource>? =
    null
  private var accountantRequestsDataSourceFactoryStateObserver: Observer<State>? = null
  private var accountantRequests: PagedList<AccountantRequestByTarget>? = null
  private var accountantRequestsObserver: Observer<PagedList<AccountantRequestByTarget>>? = null
  private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

  /**
   * Requests already announced as answered; the list outlives refreshes, so a request that stays
   * answered triggers the snackbar only once.
   */
  private var accountantRequestsAnswered: MutableList<AccountantRequestByTarget> = mutableListOf()

  init {
    // Loading stays on until the first refresh emission builds a factory whose state replaces it.
    pushLoadingState(true)
    accountantRequestsStore
      .refreshAccountantRequestsStream()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {
          Timber.e(it)
          pushViewState(AccountantRequestsViewState.Error)
        },
        onNext = { refreshAccountantRequests() }
      )
      .addTo(compositeDisposable)
  }

  private fun createAndPushViewState() {
    // Before the first refresh there is no factory, which is treated the same as Loading.
    val accountantRequestsState = accountantRequestsDataSourceFactory?.state?.value ?: State.Loading

    when (accountantRequestsState) {
      is State.Loading -> pushLoadingState(true)
      is State.Success -> {
        pushLoadingState(false)
        // accountantRequests can still be null here if the factory reports Success before the
        // paged list observer has fired.
        pushViewState(
          AccountantRequestsViewState.AccountantRequests(
            accountantRequests = accountantRequests, featureFlagTags = featureFlagTags))
      }
      is State.Failure -> {
        pushLoadingState(false)
        pushViewState(AccountantRequestsViewState.Error)
      }
    }
  }

  fun onBalanceSheetRequestDocumentSelectedFromPicker(
    document: BankTransactionMatching,
    accountantRequestId: Long,
  ) {
    // Only the error path is handled; a successful match pushes no event or state.
    accountantRequestsStore
      .setBalanceSheetRequestDocumentMatching(document.id, accountantRequestId)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {
          Timber.e(it)
          pushActionEvent(AccountantRequestsActionEvent.ShowErrorSnackbar(it))
        }
      )
      .addTo(compositeDisposable)
  }

  override fun onCleared() {
    super.onCleared()
    // If the factory is still null the whole call is skipped, including the !!, because the
    // observer field is assigned only together with the factory.
    accountantRequestsDataSourceFactory?.state?.removeObserver(
      accountantRequestsDataSourceFactoryStateObserver!!)
    accountantRequestsLiveData?.removeObserver(accountantRequestsObserver!!)
  }

  fun onDocumentRequestDocumentSelectedFromPicker(
    document: BankTransactionMatching,
    transactionId: Long,
  ) {
    bankStore
      .matchDocuments(transactionId, listOf(document.id))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = {
          Timber.e(it)
          pushActionEvent(AccountantRequestsActionEvent.ShowErrorSnackbar(it))
        }
      )
      .addTo(compositeDisposable)
  }

  fun refreshAccountantRequests() {
    // The previous factory and LiveData are detached before being replaced; otherwise their
    // forever-observers would keep pushing states built from stale data.
    accountantRequestsDataSourceFactory?.state?.removeObserver(
      accountantRequestsDataSourceFactoryStateObserver!!)
    accountantRequestsLiveData?.removeObserver(accountantRequestsObserver!!)
    // Cleared so that a Success state arriving before the new list does not show the previous
    // list.
    accountantRequests = null
    accountantRequestsDataSourceFactory =
      accountantRequestsStore.createAccountantRequestsDataSourceFactory(
        accountantRequestTypes, accountantRequestStartDate)
    accountantRequestsDataSourceFactoryStateObserver =
      Observer { _: State -> createAndPushViewState() }
    // Pages of 20 with no placeholders, starting from key 0.
    accountantRequestsLiveData =
      LivePagedListBuilder(
        accountantRequestsDataSourceFactory!!,
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build())
        .setInitialLoadKey(0)
        .build()
    accountantRequestsObserver = Observer { pagedList: PagedList<AccountantRequestByTarget> ->
      this.accountantRequests = pagedList
      // Show the snackbar once for the first newly answered request
      val accountantRequestAnswered = pagedList.firstOrNull { it.isAnswered && !accountantRequestsAnswered.contains(it) }
      accountantRequestAnswered?.apply {
          accountantRequestsAnswered.add(this)
          pushActionEvent(AccountantRequestsActionEvent.ShowAccountantRequestAnsweredSnackbar(this))
      }
      // Runs on every emission of an empty list, so completion can be reported more than once.
      if (pagedList.isEmpty()) {
        analyticsManager.completeAllAccountantRequests()
      }
      createAndPushViewState()
    }
    // observeForever is used because nothing here has a lifecycle owner, which is why
    // refreshAccountantRequests and onCleared remove these observers by hand.
    accountantRequestsDataSourceFactory?.state?.observeForever(
      accountantRequestsDataSourceFactoryStateObserver!!)
    accountantRequestsLiveData?.observeForever(accountantRequestsObserver!!)
  }
}

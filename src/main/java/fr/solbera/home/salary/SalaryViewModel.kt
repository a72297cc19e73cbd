/*
 * Prepares the salary screen's state and its two outcomes. At construction it builds a transfer
 * from the salary and the wallet's IBAN, publishes the view state and reports analytics.
 * Validating then only navigates with that transfer. Rejecting calls the home store and then
 * either navigates back or emits an error.
 */
package fr.solbera.home.salary

import fr.solbera.core.BaseViewModel
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.Salary
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallet.WalletStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class SalaryViewModel(
    private val homeStore: HomeStore,
    walletStore: WalletStore,
    analyticsManager: AnalyticsManager,
    private val salary: Salary,
) : BaseViewModel<SalaryViewState, SalaryNavigationEvent, SalaryActionEvent>() {

    /**
     * Built once in init, so the IBAN is whatever the wallet holds when the view model is created;
     * a wallet without bankAccountWallet passes a null IBAN.
     */
    private val salaryTransfer: Transfer

    init {
        // Build the transfer from the salary and the wallet's bank account IBAN
        salaryTransfer = salary.toTransfer(walletStore.wallet.bankAccountWallet?.iban)

        // Push a view state
        pushViewState(
            SalaryViewState(salary),
        )

        analyticsManager.openTransferFeature(
            transferOrigin = TransferOrigin.SALARY,
        )

        // Check if the transfer is considered a large transfer
        if (salaryTransfer.isLargeTransfer()) {
            analyticsManager.startLargeTransferFlow()
        }
    }

    /**
     * The result is handled on the main thread. On success it pushes GoBack and then refreshes
     * home data; on failure it logs and pushes an Error that the fragment shows as a snackbar. The
     * subscription is kept in compositeDisposable.
     */
    fun rejectSalary() {
        homeStore.rejectSalary(salary.id).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = { throwable ->
            Timber.e(throwable, "Failed to reject salary ${salary.id}")
            pushActionEvent(SalaryActionEvent.Error(throwable))
        }, onComplete = {
            Timber.d("Successfully rejected salary ${salary.id}")
            pushNavigationEvent(SalaryNavigationEvent.GoBack)
            homeStore.refreshHomeData()
        }).addTo(compositeDisposable)
    }

    /**
     * Makes no request and sends the transfer prepared in init to the recap screen.
     */
    fun validateSalary() {
        pushNavigationEvent(
            SalaryNavigationEvent.SalaryTransfer(
                salaryTransfer,
            ),
        )
    }
}

/*
 * Holds the editable list of split lines for one bank transaction, seeded in init from its
 * existing imputations or from two blank lines, and publishes a full view state after every
 * change. Each mutator replaces the immutable list and then calls createAndPushViewState, which
 * recomputes the remaining amount and the validity from that list. Creating a third party and
 * saving the split go through BankStore asynchronously. Their results are handled on the main
 * thread, and their subscriptions are added to compositeDisposable.
 */
package fr.solbera.transactions.transactionimputations

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.utils.isPositive
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.TransactionImputationItem
import fr.solbera.data.banks.models.TransactionImputationSign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal

internal class TransactionImputationsViewModel(
    private val bankStore: BankStore,
    private val userStore: UserStore,
    private val analyticsManager: AnalyticsManager,
    private val transaction: BankTransactionDetail
) : BaseViewModel<TransactionImputationsViewState, TransactionImputationsNavigationEvent, Unit>() {

    private var isRemainingAmountFloating: Boolean = false
    /**
     * Kept 1-based and contiguous: init, add and delete all set index to position + 1, and
     * updateTransactionImputation finds entries by that index.
     */
    private var transactionImputations: List<TransactionImputationItem>

    init {
        // On edit mode, create transactionImputations from transaction parameter
        // On create mode, create only 2 void ventilations
        transactionImputations = if (transaction.imputations.size > 1) {
            transaction.imputations.mapIndexed { index, transactionImputation -> transactionImputation.toTransactionImputationItem(transaction.amount).copy(index = index + 1) }
        } else {
            listOf(createTransactionImputation(1), createTransactionImputation(2))
        }
        createAndPushViewState()
    }

    /**
     * The editing flag comes from the transaction's original imputations, not the current list, so
     * adding or deleting lines never changes it. Only deleteTransactionImputation passes a deleted
     * position.
     */
    private fun createAndPushViewState(deletedTransactionImputationPosition: Int? = null) {
        pushViewState(
            TransactionImputationsViewState.TransactionImputations(
                transactionImputations,
                transaction.imputations.size > 1,
                remainingAmount,
                isRemainingAmountFloating,
                areTransactionImputationsValid,
                deletedTransactionImputationPosition
            )
        )
    }

    /**
     * New lines start with an empty amount, so they fail validation until one is typed. They take
     * the sign of the transaction amount.
     */
    private fun createTransactionImputation(index: Int) = TransactionImputationItem(
        id = null,
        sign = if (transaction.amount.isPositive()) TransactionImputationSign.PLUS else TransactionImputationSign.MINUS,
        amount = "",
        thirdParty = null,
        comment = null,
        index = index
    )

    /**
     * A line is valid when its amount, with a comma read as a decimal point, parses to a non-zero
     * number and a third party is set. "0,00" fails because compareTo ignores scale. An empty list
     * counts as valid.
     */
    private val areTransactionImputationsValid
        get() =
            transactionImputations.all { transactionImputation -> transactionImputation.amount.isNotBlank() && transactionImputation.amount.replace(",", ".").toBigDecimalOrNull()?.let { it.compareTo(BigDecimal.ZERO) != 0 } == true && transactionImputation.thirdParty != null }

    private val featuresPermissions: FeaturesPermissions
        get() = userStore.featuresPermissions

    /**
     * The transaction amount minus the signed sum of the lines, with unparseable amounts counted
     * as zero. Example: an amount of -100 with MINUS lines "30" and "50,5" gives -100 - (-80.5) =
     * -19.5.
     */
    private val remainingAmount: BigDecimal
        get() = transaction.amount.subtract(
            transactionImputations
                .map {
                    val amount = it.amount.replace(",", ".").toBigDecimalOrNull() ?: BigDecimal.ZERO
                    when (it.sign) {
                        TransactionImputationSign.PLUS -> amount
                        else -> amount.negate()
                    }
                }.fold(BigDecimal.ZERO) { acc, it -> acc.add(it) }
        )

    fun addAndMatchThirdParty(
        name: String,
        transactionImputation: TransactionImputationItem
    ) {
        // On success the new third party is attached through matchThirdParty. On error the screen
        // state is replaced with Error.
        bankStore.addThirdParty(ThirdParty(label = name))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    pushViewState(TransactionImputationsViewState.Error(it))
                },
                onSuccess = { thirdParty ->
                    matchThirdParty(thirdParty, transactionImputation)
                }
            )
            .addTo(compositeDisposable)
    }

    fun addTransactionImputation() {
        // Because indexes stay contiguous, size + 1 is the next free index.
        transactionImputations = transactionImputations + createTransactionImputation(transactionImputations.size + 1)
        createAndPushViewState()
    }

    fun deleteThirdParty(transactionImputation: TransactionImputationItem) {
        updateTransactionImputation(transactionImputation.copy(thirdParty = null))
    }

    /**
     * position is 0-based, unlike index. Example: with indexes 1, 2, 3, removing position 1 leaves
     * 1 and 3, which are renumbered to 1 and 2.
     */
    fun deleteTransactionImputation(position: Int) {
        transactionImputations = transactionImputations.filterIndexed { index, _ ->
            index != position
        }.mapIndexed { index, transactionImputation ->
            transactionImputation.copy(index = index + 1)
        }
        createAndPushViewState(position)
    }

    fun matchThirdParty(thirdParty: ThirdParty, transactionImputation: TransactionImputationItem) {
        updateTransactionImputation(transactionImputation.copy(thirdParty = thirdParty))
    }

    fun pickThirdParty(transactionImputation: TransactionImputationItem) =
        pushNavigationEvent(
            TransactionImputationsNavigationEvent.OpenPickThirdPartyScreen(
                transaction,
                transactionImputation
            )
        )

    /**
     * The value is only stored and forwarded into the next state. No computed value depends on it.
     */
    fun setIsRemainingAmountFloating(isRemainingAmountFloating: Boolean) {
        this.isRemainingAmountFloating = isRemainingAmountFloating
        createAndPushViewState()
    }

    fun switchSign(transactionImputation: TransactionImputationItem) {
        val sign = when (transactionImputation.sign) {
            TransactionImputationSign.PLUS -> TransactionImputationSign.MINUS
            TransactionImputationSign.MINUS -> TransactionImputationSign.PLUS
        }
        updateTransactionImputation(transactionImputation.copy(sign = sign))
    }

    fun updateTransactionImputation(transactionImputation: TransactionImputationItem) {
        // Lines are matched by index rather than id because new lines have a null id. If no index
        // matches, the list stays unchanged but a state is still pushed.
        transactionImputations = transactionImputations.map {
            if (it.index == transactionImputation.index) {
                transactionImputation
            } else {
                it
            }
        }
        createAndPushViewState()
    }

    @Suppress("MagicNumber")
    fun validateTransactionImputations() {
        // Each amount is parsed with BigDecimal(String), so every line must hold a parseable
        // amount, as areTransactionImputationsValid checks. A blank or malformed amount throws
        // while the argument is being built, before the Rx chain exists to route it to onError.
        bankStore.updateTransaction(
            transaction.copy(
                imputations = transactionImputations.map {
                    BankTransactionImputation(
                        id = it.id,
                        thirdParty = it.thirdParty,
                        amount = when (it.sign) {
                            // PLUS keeps the typed value and MINUS negates it, matching the signs
                            // used in remainingAmount.
                            TransactionImputationSign.PLUS -> BigDecimal(it.amount.replace(",", "."))
                            else -> BigDecimal(it.amount.replace(",", ".")).negate()
                        },
                        comment = it.comment
                    )
                }
            ),
            featuresPermissions.hasAccessToAllTransactions()
        )
            .doOnSubscribe {
                // This runs at subscription, so Loading shows before the request completes. On
                // success the list state is pushed again to replace Loading, and then the screen
                // is closed.
                pushViewState(TransactionImputationsViewState.Loading)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    pushViewState(TransactionImputationsViewState.Error(it))
                },
                onSuccess = {
                    analyticsManager.addTransactionImputations()
                    createAndPushViewState()
                    pushNavigationEvent(TransactionImputationsNavigationEvent.CloseScreen)
                }
            )
            .addTo(compositeDisposable)
    }
}

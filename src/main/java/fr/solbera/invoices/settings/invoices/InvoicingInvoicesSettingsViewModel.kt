/*
 * Loads the invoice config, translation config and invoice count once at construction, then lets
 * the user edit invoicing settings one field at a time. For each config it keeps a working copy
 * and a last-saved copy. Each edit replaces the working copy through copy(), sends it to the
 * matching update use case, and then rebuilds the settings state from the fields with
 * createAndPushViewState. Editing bank details leads to one of three screens, chosen from company
 * flags and a feature flag, and fetched bank accounts are cached for later taps.
 */
package fr.solbera.invoices.settings.invoices

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoices.models.InvoicesCount
import fr.solbera.domain.invoiceglobal.GetEnabledAndValidatedInvoiceBankAccountsUseCase
import fr.solbera.domain.invoiceglobal.GetInvoicingInvoiceConfigUseCase
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase
import timber.log.Timber

class InvoicingInvoicesSettingsViewModel(
  userStore: UserStore,
  private val getInvoicingInvoiceConfigUseCase: GetInvoicingInvoiceConfigUseCase,

  private val updateInvoicingConfigUseCase: UpdateInvoicingConfigUseCase,
  private val updateInvoiceTranslationConfigUseCase: UpdateInvoiceTranslationConfigUseCase,
  private val getEnabledAndValidatedInvoiceBankAccountsUseCase: GetEnabledAndValidatedInvoiceBankAccountsUseCase,
) : BaseViewModel<InvoicingInvoicesSettingsViewState, InvoicingInvoicesSettingsNavigationEvent, InvoicingInvoicesSettingsActionEvent>() {
  /**
   * Set only by a successful load in init. Calling createAndPushViewState or an on... handler
   * before that load succeeds throws UninitializedPropertyAccessException.
   */
  private lateinit var invoiceConfig: InvoiceConfig
  private lateinit var invoiceTranslationConfig: InvoiceTranslationConfig
  /**
   * Last values the server returned. The update methods reset the working copies to these when a
   * request fails.
   */
  private lateinit var savedInvoiceConfig: InvoiceConfig
  private lateinit var savedInvoiceTranslationConfig: InvoiceTranslationConfig
  /**
   * Null means the accounts have not been fetched yet. After the first successful fetch the list
   * is reused, even if it is empty.
   */
  private var bankAccounts: List<BankAccountInvoice>? = null
  private lateinit var invoicesCount: InvoicesCount

  /**
   * Read once at construction, so later changes to the store's company are not seen here. The !!
   * calls throw if the store has no user or active company at that point.
   */
  private val workInCompany = userStore.user!!.activeCompany!!.workInCompany
  private val hasEnabledBankAccountsProWithIban = userStore.user!!.activeCompany!!.hasEnabledBankAccountsProWithIban
  private val hasBankAccess = userStore.user!!.activeCompany!!.hasBankAccess

  init {
    // If loading fails, the Error state replaces the screen and the lateinit fields stay unset.
    pushLoadingState(true)
    execute(
      request = { getInvoicingInvoiceConfigUseCase() },
      onSuccess = { state ->
        invoiceConfig = state.invoiceConfig
        invoiceTranslationConfig = state.invoiceTranslationConfig
        savedInvoiceConfig = state.invoiceConfig
        savedInvoiceTranslationConfig = state.invoiceTranslationConfig
        invoicesCount = state.invoicesCount
        pushLoadingState(false)
        createAndPushViewState()
      },
      onError = { throwable ->
        Timber.e(throwable)
        pushLoadingState(false)
        pushViewState(InvoicingInvoicesSettingsViewState.Error(throwable))
      }
    )
  }

  /**
   * Offers every InvoiceNumberTemplate entry in declaration order, but only the five listed
   * due-date modes, in the order written.
   */
  private fun createAndPushViewState() {
    pushViewState(
      InvoicingInvoicesSettingsViewState.InvoicingInvoiceSettings(
        isFirstInvoiceNumberEditable = invoicesCount.isFirstInvoiceNumberEditable(),
        firstNumber = invoiceConfig.invoiceFirstNumber,
        numberTemplate = invoiceConfig.numberTemplate,
        numberTemplates = InvoiceNumberTemplate.entries,
        dueDateMode = invoiceConfig.dueDateMode,
        dueDateModes = listOf(
          InvoiceDueDateMode.EMISSION_DATE,
          InvoiceDueDateMode.FIFTEEN_DAYS,
          InvoiceDueDateMode.THIRTY_DAYS,
          InvoiceDueDateMode.SIXTY_DAYS,
          InvoiceDueDateMode.FORTY_FIVE_DAYS_END_OF_MONTH,
        ),
        invoiceMailSubject = invoiceTranslationConfig.invoiceMailSubject,
        invoiceMailBody = invoiceTranslationConfig.invoiceMailBody,
        invoiceReminderMailSubject = invoiceTranslationConfig.invoiceReminderMailSubject,
        invoiceReminderMailBody = invoiceTranslationConfig.invoiceReminderMailBody,
        hasBankAccess = hasBankAccess,
        isPaymentConditionEnabled = invoiceConfig.invoicePaymentConditionEnabled,
        paymentCondition = invoiceTranslationConfig.invoicePaymentCondition,
        isFreeFieldEnabled = invoiceConfig.invoiceFreeFieldEnabled,
        freeField = invoiceConfig.invoiceFreeField
      )
    )
  }

  /**
   * Opens the picker at once when accounts are cached. Otherwise it fetches, caches and then
   * navigates. The selected IBAN is null when the config has no bank account.
   */
  private fun loadAndOpenBankAccountPicker() {
    val accounts = bankAccounts
    if (accounts != null) {
      pushNavigationEvent(
        InvoicingInvoicesSettingsNavigationEvent.GoToBankAccountPickerScreen(
          bankAccounts = accounts,
          selectedBankAccountIban = invoiceConfig.bankAccount?.iban
        )
      )
    } else {
      pushLoadingState(true)
      execute(
        request = { getEnabledAndValidatedInvoiceBankAccountsUseCase() },
        onSuccess = { accountsResponse ->
          bankAccounts = accountsResponse
          pushLoadingState(false)

          pushNavigationEvent(
            InvoicingInvoicesSettingsNavigationEvent.GoToBankAccountPickerScreen(
              bankAccounts = accountsResponse,
              selectedBankAccountIban = invoiceConfig.bankAccount?.iban
            )
          )
        },
        onError = { throwable ->
          Timber.e(throwable)
          pushLoadingState(false)
          pushActionEvent(InvoicingInvoicesSettingsActionEvent.ShowErrorSnackBar(throwable))
        }
      )
    }
  }

  /**
   * On success the response becomes both the working and the saved copy, so the screen shows the
   * server's values. On failure only invoiceConfig is rolled back. For example, if the free field
   * is saved as false and enabling it fails, the working copy goes from true back to false and the
   * rebuilt state shows false.
   */
  private fun updateInvoiceConfig() {
    pushLoadingState(true)
    execute(
      request = { updateInvoicingConfigUseCase(invoiceConfig) },
      onSuccess = { response ->
        invoiceConfig = response
        savedInvoiceConfig = response
        pushLoadingState(false)
        createAndPushViewState()
      },
      onError = { error ->
        Timber.e(error)
        invoiceConfig = savedInvoiceConfig
        pushLoadingState(false)
        createAndPushViewState()
        pushActionEvent(InvoicingInvoicesSettingsActionEvent.ShowErrorSnackBar(error))
      }
    )
  }

  /**
   * Same flow as updateInvoiceConfig, but for the translation config. A failure here leaves
   * invoiceConfig untouched.
   */
  private fun updateInvoiceTranslationConfig() {
    pushLoadingState(true)
    execute(
      request = { updateInvoiceTranslationConfigUseCase(invoiceTranslationConfig) },
      onSuccess = { response ->
        invoiceTranslationConfig = response
        savedInvoiceTranslationConfig = response
        pushLoadingState(false)
        createAndPushViewState()
      },
      onError = { error ->
        Timber.e(error)
        invoiceTranslationConfig = savedInvoiceTranslationConfig
        pushLoadingState(false)
        createAndPushViewState()
        pushActionEvent(InvoicingInvoicesSettingsActionEvent.ShowErrorSnackBar(error))
      }
    )
  }

  fun onEnableFreeField(isEnabled: Boolean) {
    // The local copy is changed before the call. On failure the last saved config is restored.
    invoiceConfig = invoiceConfig.copy(invoiceFreeFieldEnabled = isEnabled)
    updateInvoiceConfig()
  }

  /**
   * A null freeField is stored as null and sent in the request as it is.
   */
  fun onEditFreeField(freeField: String?) {
    invoiceConfig = invoiceConfig.copy(invoiceFreeField = freeField)
    updateInvoiceConfig()
  }

  fun onEnablePaymentCondition(isEnabled: Boolean) {
    invoiceConfig = invoiceConfig.copy(invoicePaymentConditionEnabled = isEnabled)
    updateInvoiceConfig()
  }

  /**
   * The payment condition text is stored in the translation config, while its enabled flag is
   * stored in invoiceConfig, so the two are saved by separate requests.
   */
  fun onEditPaymentCondition(paymentCondition: String?) {
    invoiceTranslationConfig = invoiceTranslationConfig.copy(invoicePaymentCondition = paymentCondition)
    updateInvoiceTranslationConfig()
  }

  fun onEditFirstInvoiceNumber(firstNumber: Long) {
    invoiceConfig = invoiceConfig.copy(invoiceFirstNumber = firstNumber)
    updateInvoiceConfig()
  }

  fun onEditInvoiceNumberTemplate(invoiceNumberTemplate: InvoiceNumberTemplate) {
    invoiceConfig = invoiceConfig.copy(numberTemplate = invoiceNumberTemplate)
    updateInvoiceConfig()
  }

  /**
   * All four texts are replaced and saved in one request. A null argument overwrites the stored
   * value.
   */
  fun onEditEmailModel(
    subject: String?,
    body: String?,
    reminderSubject: String?,
    reminderBody: String?,
  ) {
    invoiceTranslationConfig = invoiceTranslationConfig.copy(
      invoiceMailSubject = subject,
      invoiceMailBody = body,
      invoiceReminderMailSubject = reminderSubject,
      invoiceReminderMailBody = reminderBody
    )
    updateInvoiceTranslationConfig()
  }

  fun onEditDueDateMode(invoiceDueDateMode: InvoiceDueDateMode) {
    invoiceConfig = invoiceConfig.copy(dueDateMode = invoiceDueDateMode)
    updateInvoiceConfig()
  }

  /**
   * The chosen account is stored whole, and its iban is what the picker later marks as selected.
   */
  fun onEditBankAccount(bankAccount: BankAccountInvoice) {
    invoiceConfig = invoiceConfig.copy(bankAccount = bankAccount)
    updateInvoiceConfig()
  }

  fun onEditBankDetails() {
    // Branch order matters. A company with pro accounts that have an IBAN always gets the account
    // picker, whatever the feature flag says. The feature flag is read from a new FirebaseStore
    // each time this is called.
    when {
      hasEnabledBankAccountsProWithIban -> loadAndOpenBankAccountPicker()
      FirebaseStore().featureAggregationAdd && workInCompany -> pushNavigationEvent(InvoicingInvoicesSettingsNavigationEvent.GoToBankPickerScreen)
      else -> {
        // Reached when no pro account with an IBAN exists and either the feature flag is off or
        // workInCompany is false. The flag is passed to the screen.
        pushNavigationEvent(InvoicingInvoicesSettingsNavigationEvent.GoToBankConnectionMaintenance(workInCompany))
      }
    }
  }
}

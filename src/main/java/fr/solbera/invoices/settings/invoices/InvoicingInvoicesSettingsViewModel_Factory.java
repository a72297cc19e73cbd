package fr.solbera.invoices.settings.invoices;

import fr.solbera.core.data.UserStore;
import fr.solbera.domain.invoiceglobal.GetEnabledAndValidatedInvoiceBankAccountsUseCase;
import fr.solbera.domain.invoiceglobal.GetInvoicingInvoiceConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase;

import m5.b_2;
import m5.f;

/**
 * Builds the invoices settings view model from five dependency sources, one per constructor
 * parameter, kept in constructor order.
 */
public final class InvoicingInvoicesSettingsViewModel_Factory implements b_2<InvoicingInvoicesSettingsViewModel> {
  private final f<UserStore> userStoreProvider;

  private final f<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider;

  private final f<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider;

  private final f<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider;

  private final f<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider;

  public InvoicingInvoicesSettingsViewModel_Factory(f<UserStore> userStoreProvider,
      f<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider,
      f<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      f<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider,
      f<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider) {
    this.userStoreProvider = userStoreProvider;
    this.getInvoicingInvoiceConfigUseCaseProvider = getInvoicingInvoiceConfigUseCaseProvider;
    this.updateInvoicingConfigUseCaseProvider = updateInvoicingConfigUseCaseProvider;
    this.updateInvoiceTranslationConfigUseCaseProvider = updateInvoiceTranslationConfigUseCaseProvider;
    this.getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider = getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider;
  }

  /**
   * Every call constructs a new view model, querying each source at call time rather than when the
   * factory was built.
   */
  @Override
  public InvoicingInvoicesSettingsViewModel get() {
    return newInstance(userStoreProvider.get(), getInvoicingInvoiceConfigUseCaseProvider.get(), updateInvoicingConfigUseCaseProvider.get(), updateInvoiceTranslationConfigUseCaseProvider.get(), getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call; nothing is shared between factories.
   */
  public static InvoicingInvoicesSettingsViewModel_Factory create(
      f<UserStore> userStoreProvider,
      f<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider,
      f<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      f<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider,
      f<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider) {
    return new InvoicingInvoicesSettingsViewModel_Factory(userStoreProvider, getInvoicingInvoiceConfigUseCaseProvider, updateInvoicingConfigUseCaseProvider, updateInvoiceTranslationConfigUseCaseProvider, getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider);
  }

  /**
   * Constructs the view model directly from dependencies the caller already holds. The parameter
   * order must stay matched to the view model constructor, which takes the user store first.
   */
  public static InvoicingInvoicesSettingsViewModel newInstance(UserStore userStore,
      GetInvoicingInvoiceConfigUseCase getInvoicingInvoiceConfigUseCase,
      UpdateInvoicingConfigUseCase updateInvoicingConfigUseCase,
      UpdateInvoiceTranslationConfigUseCase updateInvoiceTranslationConfigUseCase,
      GetEnabledAndValidatedInvoiceBankAccountsUseCase getEnabledAndValidatedInvoiceBankAccountsUseCase) {
    return new InvoicingInvoicesSettingsViewModel(userStore, getInvoicingInvoiceConfigUseCase, updateInvoicingConfigUseCase, updateInvoiceTranslationConfigUseCase, getEnabledAndValidatedInvoiceBankAccountsUseCase);
  }
}

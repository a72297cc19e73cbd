/*
 * Builds InvoicingInvoicesSettingsViewModel instances for Dagger from five providers: the user
 * store, the invoice config reader, the two config updaters and the validated bank account lookup.
 * create only stores the providers. Each later get call asks every provider for a value and passes
 * the values, in constructor order, to newInstance, which calls the constructor directly. The
 * factory never caches a view model, so whether the dependencies are fresh or shared depends on
 * how each provider is scoped.
 */
package fr.solbera.invoices.settings.invoices;

import fr.solbera.core.data.UserStore;
import fr.solbera.domain.invoiceglobal.GetEnabledAndValidatedInvoiceBankAccountsUseCase;
import fr.solbera.domain.invoiceglobal.GetInvoicingInvoiceConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InvoicingInvoicesSettingsViewModel_Factory implements Factory<InvoicingInvoicesSettingsViewModel> {
  /**
   * Providers are held instead of resolved values, so dependencies are obtained when a view model
   * is built, not when the factory is created.
   */
  private final Provider<UserStore> userStoreProvider;

  private final Provider<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider;

  private final Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider;

  private final Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider;

  private final Provider<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider;

  public InvoicingInvoicesSettingsViewModel_Factory(Provider<UserStore> userStoreProvider,
      Provider<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider,
      Provider<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider) {
    this.userStoreProvider = userStoreProvider;
    this.getInvoicingInvoiceConfigUseCaseProvider = getInvoicingInvoiceConfigUseCaseProvider;
    this.updateInvoicingConfigUseCaseProvider = updateInvoicingConfigUseCaseProvider;
    this.updateInvoiceTranslationConfigUseCaseProvider = updateInvoiceTranslationConfigUseCaseProvider;
    this.getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider = getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider;
  }

  /**
   * Resolves all five providers, left to right, on every call and returns a new view model each
   * time; if any provider throws, the exception propagates and no view model is built.
   */
  @Override
  public InvoicingInvoicesSettingsViewModel get() {
    return newInstance(userStoreProvider.get(), getInvoicingInvoiceConfigUseCaseProvider.get(), updateInvoicingConfigUseCaseProvider.get(), updateInvoiceTranslationConfigUseCaseProvider.get(), getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider.get());
  }

  /**
   * Static entry point for Dagger's wiring; it resolves none of the providers, so building the
   * factory has no effect on its dependencies.
   */
  public static InvoicingInvoicesSettingsViewModel_Factory create(
      Provider<UserStore> userStoreProvider,
      Provider<GetInvoicingInvoiceConfigUseCase> getInvoicingInvoiceConfigUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider,
      Provider<GetEnabledAndValidatedInvoiceBankAccountsUseCase> getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider) {
    return new InvoicingInvoicesSettingsViewModel_Factory(userStoreProvider, getInvoicingInvoiceConfigUseCaseProvider, updateInvoicingConfigUseCaseProvider, updateInvoiceTranslationConfigUseCaseProvider, getEnabledAndValidatedInvoiceBankAccountsUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build the view model without providers;
   * each argument type must match the constructor's parameter at the same position, or the call
   * does not compile.
   */
  public static InvoicingInvoicesSettingsViewModel newInstance(UserStore userStore,
      GetInvoicingInvoiceConfigUseCase getInvoicingInvoiceConfigUseCase,
      UpdateInvoicingConfigUseCase updateInvoicingConfigUseCase,
      UpdateInvoiceTranslationConfigUseCase updateInvoiceTranslationConfigUseCase,
      GetEnabledAndValidatedInvoiceBankAccountsUseCase getEnabledAndValidatedInvoiceBankAccountsUseCase) {
    return new InvoicingInvoicesSettingsViewModel(userStore, getInvoicingInvoiceConfigUseCase, updateInvoicingConfigUseCase, updateInvoiceTranslationConfigUseCase, getEnabledAndValidatedInvoiceBankAccountsUseCase);
  }
}

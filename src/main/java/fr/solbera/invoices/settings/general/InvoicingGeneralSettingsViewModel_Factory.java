/*
 * Builds InvoicingGeneralSettingsViewModel objects from four providers: the user store, the
 * general config reader, the VAT types reader and the config updater. get pulls one value from
 * each provider in that order and passes them to newInstance, which calls the constructor, so
 * every get yields a new view model. create only stores the providers and fetches nothing.
 * Dependencies are resolved when get is called, so each view model receives whatever the providers
 * return at that moment.
 */
package fr.solbera.invoices.settings.general;

import dagger.internal.Factory;
import dagger.internal.Provider;

import fr.solbera.core.data.UserStore;
import fr.solbera.domain.invoiceglobal.GetInvoicingGeneralConfigUseCase;
import fr.solbera.domain.invoiceglobal.GetVatTypesUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase;

public final class InvoicingGeneralSettingsViewModel_Factory implements Factory<InvoicingGeneralSettingsViewModel> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<GetInvoicingGeneralConfigUseCase> getInvoicingGeneralConfigUseCaseProvider;

  private final Provider<GetVatTypesUseCase> getVatTypesUseCaseProvider;

  private final Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider;

  public InvoicingGeneralSettingsViewModel_Factory(Provider<UserStore> userStoreProvider,
      Provider<GetInvoicingGeneralConfigUseCase> getInvoicingGeneralConfigUseCaseProvider,
      Provider<GetVatTypesUseCase> getVatTypesUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider) {
    this.userStoreProvider = userStoreProvider;
    this.getInvoicingGeneralConfigUseCaseProvider = getInvoicingGeneralConfigUseCaseProvider;
    this.getVatTypesUseCaseProvider = getVatTypesUseCaseProvider;
    this.updateInvoicingConfigUseCaseProvider = updateInvoicingConfigUseCaseProvider;
  }

  @Override
  public InvoicingGeneralSettingsViewModel get() {
    // The argument order must match the view model constructor: user store, general config use
    // case, VAT types use case, update use case.
    return newInstance(userStoreProvider.get(), getInvoicingGeneralConfigUseCaseProvider.get(), getVatTypesUseCaseProvider.get(), updateInvoicingConfigUseCaseProvider.get());
  }

  public static InvoicingGeneralSettingsViewModel_Factory create(Provider<UserStore> userStoreProvider,
      Provider<GetInvoicingGeneralConfigUseCase> getInvoicingGeneralConfigUseCaseProvider,
      Provider<GetVatTypesUseCase> getVatTypesUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider) {
    return new InvoicingGeneralSettingsViewModel_Factory(userStoreProvider, getInvoicingGeneralConfigUseCaseProvider, getVatTypesUseCaseProvider, updateInvoicingConfigUseCaseProvider);
  }

  /**
   * Static so the same construction can be done with ready values and no providers involved.
   */
  public static InvoicingGeneralSettingsViewModel newInstance(UserStore userStore,
      GetInvoicingGeneralConfigUseCase getInvoicingGeneralConfigUseCase,
      GetVatTypesUseCase getVatTypesUseCase,
      UpdateInvoicingConfigUseCase updateInvoicingConfigUseCase) {
    return new InvoicingGeneralSettingsViewModel(userStore, getInvoicingGeneralConfigUseCase, getVatTypesUseCase, updateInvoicingConfigUseCase);
  }
}

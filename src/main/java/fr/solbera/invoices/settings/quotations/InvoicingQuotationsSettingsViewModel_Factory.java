/*
 * Builds InvoicingQuotationsSettingsViewModel instances for Dagger from three providers: the
 * quotation config reader and the same two config updater types used by the invoice settings
 * factory. create only stores the providers. Each get call resolves them in constructor order and
 * passes the results to newInstance, which calls the constructor directly.
 */
package fr.solbera.invoices.settings.quotations;

import fr.solbera.domain.invoiceglobal.GetInvoicingQuotationConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase;
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InvoicingQuotationsSettingsViewModel_Factory implements Factory<InvoicingQuotationsSettingsViewModel> {
  /**
   * Unlike the invoice settings factory, it holds no user store or bank account provider, because
   * this view model's constructor takes only these three.
   */
  private final Provider<GetInvoicingQuotationConfigUseCase> getInvoicingQuotationConfigUseCaseProvider;

  private final Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider;

  private final Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider;

  public InvoicingQuotationsSettingsViewModel_Factory(
      Provider<GetInvoicingQuotationConfigUseCase> getInvoicingQuotationConfigUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider) {
    this.getInvoicingQuotationConfigUseCaseProvider = getInvoicingQuotationConfigUseCaseProvider;
    this.updateInvoicingConfigUseCaseProvider = updateInvoicingConfigUseCaseProvider;
    this.updateInvoiceTranslationConfigUseCaseProvider = updateInvoiceTranslationConfigUseCaseProvider;
  }

  /**
   * Resolves all three providers afresh on every call and returns a new view model; the factory
   * keeps nothing between calls.
   */
  @Override
  public InvoicingQuotationsSettingsViewModel get() {
    return newInstance(getInvoicingQuotationConfigUseCaseProvider.get(), updateInvoicingConfigUseCaseProvider.get(), updateInvoiceTranslationConfigUseCaseProvider.get());
  }

  public static InvoicingQuotationsSettingsViewModel_Factory create(
      Provider<GetInvoicingQuotationConfigUseCase> getInvoicingQuotationConfigUseCaseProvider,
      Provider<UpdateInvoicingConfigUseCase> updateInvoicingConfigUseCaseProvider,
      Provider<UpdateInvoiceTranslationConfigUseCase> updateInvoiceTranslationConfigUseCaseProvider) {
    return new InvoicingQuotationsSettingsViewModel_Factory(getInvoicingQuotationConfigUseCaseProvider, updateInvoicingConfigUseCaseProvider, updateInvoiceTranslationConfigUseCaseProvider);
  }

  /**
   * Argument order mirrors the view model constructor; since all three types differ, a mismatch
   * fails at compile time, not at run time.
   */
  public static InvoicingQuotationsSettingsViewModel newInstance(
      GetInvoicingQuotationConfigUseCase getInvoicingQuotationConfigUseCase,
      UpdateInvoicingConfigUseCase updateInvoicingConfigUseCase,
      UpdateInvoiceTranslationConfigUseCase updateInvoiceTranslationConfigUseCase) {
    return new InvoicingQuotationsSettingsViewModel(getInvoicingQuotationConfigUseCase, updateInvoicingConfigUseCase, updateInvoiceTranslationConfigUseCase);
  }
}

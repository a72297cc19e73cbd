/*
 * Supplies GetRemediationDataUseCase instances to Dagger from two providers, one for the
 * remediation store and one for the invoice global store. get resolves both on each call and
 * passes them to newInstance, which calls the constructor, so every get yields a new use case
 * object.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;
import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRemediationDataUseCase_Factory implements Factory<GetRemediationDataUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

  public GetRemediationDataUseCase_Factory(Provider<RemediationStore> remediationStoreProvider,
      Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
    this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
  }

  @Override
  public GetRemediationDataUseCase get() {
    // Arguments follow newInstance's parameter order, remediation store first and invoice global
    // store second; the two types differ, so swapping them would not compile.
    return newInstance(remediationStoreProvider.get(), invoiceGlobalStoreProvider.get());
  }

  public static GetRemediationDataUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider,
      Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
    return new GetRemediationDataUseCase_Factory(remediationStoreProvider, invoiceGlobalStoreProvider);
  }

  public static GetRemediationDataUseCase newInstance(RemediationStore remediationStore,
      InvoiceGlobalStore invoiceGlobalStore) {
    return new GetRemediationDataUseCase(remediationStore, invoiceGlobalStore);
  }
}

/*
 * Creates GetInvoicingQuotationConfigUseCase instances for dependency injection from a single
 * InvoiceGlobalStore provider. get asks the provider for a store and forwards it to newInstance.
 * The static create and newInstance let wiring code build either the factory or the use case
 * without holding an instance.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInvoicingQuotationConfigUseCase_Factory implements Factory<GetInvoicingQuotationConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetInvoicingQuotationConfigUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetInvoicingQuotationConfigUseCase get() {
        // The store is looked up at each get, not ahead of time.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static GetInvoicingQuotationConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetInvoicingQuotationConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static GetInvoicingQuotationConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new GetInvoicingQuotationConfigUseCase(invoiceGlobalStore);
    }
}

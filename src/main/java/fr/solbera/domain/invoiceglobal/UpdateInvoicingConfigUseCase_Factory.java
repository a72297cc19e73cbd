/*
 * Builds UpdateInvoicingConfigUseCase instances around an InvoiceGlobalStore for injection. get
 * resolves the held provider and hands the store to the static newInstance. Callers that already
 * have a store can call newInstance directly and skip the factory.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateInvoicingConfigUseCase_Factory implements Factory<UpdateInvoicingConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public UpdateInvoicingConfigUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public UpdateInvoicingConfigUseCase get() {
        // Returns a new use case on each call, backed by whatever store the provider gives at that
        // moment.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static UpdateInvoicingConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new UpdateInvoicingConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static UpdateInvoicingConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new UpdateInvoicingConfigUseCase(invoiceGlobalStore);
    }
}

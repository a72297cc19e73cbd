/*
 * Supplies GetInvoicingInvoiceConfigUseCase objects built around an InvoiceGlobalStore. The store
 * provider passed to create is stored unchanged. get resolves it and calls newInstance, which
 * returns a newly constructed use case, so whether use cases share a store depends on the
 * provider.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInvoicingInvoiceConfigUseCase_Factory implements Factory<GetInvoicingInvoiceConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetInvoicingInvoiceConfigUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetInvoicingInvoiceConfigUseCase get() {
        // Each call yields a separate use case object.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static GetInvoicingInvoiceConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetInvoicingInvoiceConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static GetInvoicingInvoiceConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new GetInvoicingInvoiceConfigUseCase(invoiceGlobalStore);
    }
}

/*
 * Builds GetInvoicingConfigUseCase instances backed by an InvoiceGlobalStore. get pulls the store
 * from the provider and passes it to the static newInstance, which does the construction.
 * newInstance can also be called directly when a store is already at hand.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInvoicingConfigUseCase_Factory implements Factory<GetInvoicingConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetInvoicingConfigUseCase_Factory(Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetInvoicingConfigUseCase get() {
        // The provider is consulted on every call to get.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static GetInvoicingConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetInvoicingConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static GetInvoicingConfigUseCase newInstance(InvoiceGlobalStore invoiceGlobalStore) {
        return new GetInvoicingConfigUseCase(invoiceGlobalStore);
    }
}

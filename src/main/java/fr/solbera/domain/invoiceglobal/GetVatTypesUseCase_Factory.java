/*
 * Constructs GetVatTypesUseCase objects from an InvoiceGlobalStore provider. get resolves the
 * store and goes through newInstance, which creates a new use case on every call.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetVatTypesUseCase_Factory implements Factory<GetVatTypesUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetVatTypesUseCase_Factory(Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetVatTypesUseCase get() {
        // Nothing is cached here, so repeated calls build separate use cases, each with a freshly
        // resolved store.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static GetVatTypesUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetVatTypesUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static GetVatTypesUseCase newInstance(InvoiceGlobalStore invoiceGlobalStore) {
        return new GetVatTypesUseCase(invoiceGlobalStore);
    }
}

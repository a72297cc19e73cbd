package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import m5.b_2;
import m5.f;

/**
 * Every get() returns a separate GetVatTypesUseCase, reading the store at that call.
 */
public final class GetVatTypesUseCase_Factory implements b_2<GetVatTypesUseCase> {
    private final f<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetVatTypesUseCase_Factory(f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetVatTypesUseCase get() {
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    /**
     * Same as the constructor; the store is not touched here.
     */
    public static GetVatTypesUseCase_Factory create(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetVatTypesUseCase_Factory(invoiceGlobalStoreProvider);
    }

    /**
     * Static, so it works with a store the caller already has.
     */
    public static GetVatTypesUseCase newInstance(InvoiceGlobalStore invoiceGlobalStore) {
        return new GetVatTypesUseCase(invoiceGlobalStore);
    }
}

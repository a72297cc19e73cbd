package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import m5.b_2;
import m5.f;

/**
 * Every get() returns a separate GetInvoicingConfigUseCase, with the store read at call time.
 */
public final class GetInvoicingConfigUseCase_Factory implements b_2<GetInvoicingConfigUseCase> {
    private final f<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetInvoicingConfigUseCase_Factory(f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetInvoicingConfigUseCase get() {
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    /**
     * Only wraps the holder; nothing is read until get().
     */
    public static GetInvoicingConfigUseCase_Factory create(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetInvoicingConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    /**
     * Static, so usable with a store already in hand.
     */
    public static GetInvoicingConfigUseCase newInstance(InvoiceGlobalStore invoiceGlobalStore) {
        return new GetInvoicingConfigUseCase(invoiceGlobalStore);
    }
}

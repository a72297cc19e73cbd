package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import m5.b_2;
import m5.f;

/**
 * Every get() builds a separate UpdateInvoiceTranslationConfigUseCase and reads the store when
 * called, not when the factory is created.
 */
public final class UpdateInvoiceTranslationConfigUseCase_Factory implements b_2<UpdateInvoiceTranslationConfigUseCase> {
    private final f<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public UpdateInvoiceTranslationConfigUseCase_Factory(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public UpdateInvoiceTranslationConfigUseCase get() {
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    /**
     * Only keeps the holder; the store is first read in get().
     */
    public static UpdateInvoiceTranslationConfigUseCase_Factory create(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new UpdateInvoiceTranslationConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    /**
     * Static, so a caller with its own store needs no factory.
     */
    public static UpdateInvoiceTranslationConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new UpdateInvoiceTranslationConfigUseCase(invoiceGlobalStore);
    }
}

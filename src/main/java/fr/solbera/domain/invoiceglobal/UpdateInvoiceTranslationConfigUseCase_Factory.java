/*
 * Produces UpdateInvoiceTranslationConfigUseCase objects, each given an InvoiceGlobalStore. The
 * factory holds the store provider passed to create or its constructor. get obtains a store and
 * passes it to newInstance, which constructs the use case with it.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateInvoiceTranslationConfigUseCase_Factory implements Factory<UpdateInvoiceTranslationConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public UpdateInvoiceTranslationConfigUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public UpdateInvoiceTranslationConfigUseCase get() {
        // The provider is read on each get and never when the factory is constructed.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static UpdateInvoiceTranslationConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new UpdateInvoiceTranslationConfigUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static UpdateInvoiceTranslationConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new UpdateInvoiceTranslationConfigUseCase(invoiceGlobalStore);
    }
}

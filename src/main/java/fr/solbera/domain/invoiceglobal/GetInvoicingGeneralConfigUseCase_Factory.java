/*
 * Builds GetInvoicingGeneralConfigUseCase instances that need both an InvoiceGlobalStore and a
 * UserStore. Both providers are held from construction. get resolves them in that order and passes
 * the results by position to newInstance, which calls the use case constructor with the same
 * order.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.core.data.UserStore;
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInvoicingGeneralConfigUseCase_Factory implements Factory<GetInvoicingGeneralConfigUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    private final Provider<UserStore> userStoreProvider;

    public GetInvoicingGeneralConfigUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider,
            Provider<UserStore> userStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public GetInvoicingGeneralConfigUseCase get() {
        // Both stores are resolved on each call, invoice store first, so each new use case gets
        // whatever instances the two providers return at that moment.
        return newInstance(invoiceGlobalStoreProvider.get(), userStoreProvider.get());
    }

    public static GetInvoicingGeneralConfigUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider, Provider<UserStore> userStoreProvider) {
        return new GetInvoicingGeneralConfigUseCase_Factory(invoiceGlobalStoreProvider, userStoreProvider);
    }

    public static GetInvoicingGeneralConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore, UserStore userStore) {
        // The argument order here has to follow the use case constructor's parameter order.
        return new GetInvoicingGeneralConfigUseCase(invoiceGlobalStore, userStore);
    }
}

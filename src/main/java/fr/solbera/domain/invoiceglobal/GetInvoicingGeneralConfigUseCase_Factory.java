package fr.solbera.domain.invoiceglobal;

import fr.solbera.core.data.UserStore;
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import m5.b_2;
import m5.f;

/**
 * Needs two stores; each get() reads both and builds a separate use case.
 */
public final class GetInvoicingGeneralConfigUseCase_Factory implements b_2<GetInvoicingGeneralConfigUseCase> {
    private final f<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    private final f<UserStore> userStoreProvider;

    public GetInvoicingGeneralConfigUseCase_Factory(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider,
            f<UserStore> userStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public GetInvoicingGeneralConfigUseCase get() {
        // Argument order must match the constructor: the invoice store first, then the user store.
        return newInstance(invoiceGlobalStoreProvider.get(), userStoreProvider.get());
    }

    /**
     * Parameter order mirrors the constructor; swapping the holders would not compile because
     * their types differ.
     */
    public static GetInvoicingGeneralConfigUseCase_Factory create(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider, f<UserStore> userStoreProvider) {
        return new GetInvoicingGeneralConfigUseCase_Factory(invoiceGlobalStoreProvider, userStoreProvider);
    }

    public static GetInvoicingGeneralConfigUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore, UserStore userStore) {
        // Both stores pass straight through with no null check.
        return new GetInvoicingGeneralConfigUseCase(invoiceGlobalStore, userStore);
    }
}

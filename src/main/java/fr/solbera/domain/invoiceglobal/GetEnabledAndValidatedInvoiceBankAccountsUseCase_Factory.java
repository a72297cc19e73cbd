package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import m5.b_2;
import m5.f;

/**
 * Every get() returns a newly constructed use case, and the InvoiceGlobalStore is read at that
 * call, not when the factory is made.
 */
public final class GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory implements b_2<GetEnabledAndValidatedInvoiceBankAccountsUseCase> {
    private final f<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetEnabledAndValidatedInvoiceBankAccountsUseCase get() {
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    /**
     * Equivalent to calling the constructor; the store is not read here.
     */
    public static GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory create(
            f<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory(invoiceGlobalStoreProvider);
    }

    /**
     * Static, so it can build the use case from a store the caller already holds.
     */
    public static GetEnabledAndValidatedInvoiceBankAccountsUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new GetEnabledAndValidatedInvoiceBankAccountsUseCase(invoiceGlobalStore);
    }
}

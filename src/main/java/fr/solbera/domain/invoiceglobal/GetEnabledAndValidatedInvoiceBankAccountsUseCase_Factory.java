/*
 * Produces GetEnabledAndValidatedInvoiceBankAccountsUseCase objects that depend on an
 * InvoiceGlobalStore. The factory keeps only the store provider. Each get resolves a store from it
 * and passes it to newInstance, which builds a fresh use case. create and the public constructor
 * are equivalent ways to obtain the factory.
 */
package fr.solbera.domain.invoiceglobal;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory implements Factory<GetEnabledAndValidatedInvoiceBankAccountsUseCase> {
    private final Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider;

    public GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        this.invoiceGlobalStoreProvider = invoiceGlobalStoreProvider;
    }

    @Override
    public GetEnabledAndValidatedInvoiceBankAccountsUseCase get() {
        // Nothing is memoised here, so two calls to get return two distinct use cases.
        return newInstance(invoiceGlobalStoreProvider.get());
    }

    public static GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory create(
            Provider<InvoiceGlobalStore> invoiceGlobalStoreProvider) {
        return new GetEnabledAndValidatedInvoiceBankAccountsUseCase_Factory(invoiceGlobalStoreProvider);
    }

    public static GetEnabledAndValidatedInvoiceBankAccountsUseCase newInstance(
            InvoiceGlobalStore invoiceGlobalStore) {
        return new GetEnabledAndValidatedInvoiceBankAccountsUseCase(invoiceGlobalStore);
    }
}

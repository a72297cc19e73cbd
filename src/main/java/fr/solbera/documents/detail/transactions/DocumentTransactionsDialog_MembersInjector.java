/*
 * Supplies a DocumentTransactionsDialog with its AmountFormatter by writing the amountFormatter
 * field. create wraps a provider in a new injector. injectMembers resolves the formatter and hands
 * it to the static injectAmountFormatter, which callers may also invoke with a formatter they
 * already hold.
 */
package fr.solbera.documents.detail.transactions;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DocumentTransactionsDialog_MembersInjector implements MembersInjector<DocumentTransactionsDialog> {
    private final Provider<AmountFormatter> amountFormatterProvider;

    public DocumentTransactionsDialog_MembersInjector(
            Provider<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static MembersInjector<DocumentTransactionsDialog> create(
            Provider<AmountFormatter> amountFormatterProvider) {
        return new DocumentTransactionsDialog_MembersInjector(amountFormatterProvider);
    }

    @Override
    public void injectMembers(DocumentTransactionsDialog instance) {
        // Makes one provider lookup per injected dialog; this class caches no formatter.
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentTransactionsDialog instance,
                                             AmountFormatter amountFormatter) {
        // The field is written with no null check, so a null formatter is stored as is.
        instance.amountFormatter = amountFormatter;
    }
}

package fr.solbera.documents.detail.transactions;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Assigns amountFormatter on DocumentTransactionsDialog directly, so that field must remain
 * non-private and stay in this package.
 */
public final class DocumentTransactionsDialog_MembersInjector implements a_2<DocumentTransactionsDialog> {
    private final f<AmountFormatter> amountFormatterProvider;

    public DocumentTransactionsDialog_MembersInjector(
            f<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static a_2<DocumentTransactionsDialog> create(
            f<AmountFormatter> amountFormatterProvider) {
        return new DocumentTransactionsDialog_MembersInjector(amountFormatterProvider);
    }

    /**
     * get() runs once per injectMembers call, not once when this injector is built.
     */
    @Override
    public void injectMembers(DocumentTransactionsDialog instance) {
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentTransactionsDialog instance,
                                             AmountFormatter amountFormatter) {
        // Replaces whatever value was there; null is not rejected.
        instance.amountFormatter = amountFormatter;
    }
}

package fr.solbera.documents.list;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Writes amountFormatter directly on DocumentsFragment, so the field must stay non-private within
 * this package.
 */
public final class DocumentsFragment_MembersInjector implements a_2<DocumentsFragment> {
    private final f<AmountFormatter> amountFormatterProvider;

    public DocumentsFragment_MembersInjector(
            f<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static a_2<DocumentsFragment> create(
            f<AmountFormatter> amountFormatterProvider) {
        return new DocumentsFragment_MembersInjector(amountFormatterProvider);
    }

    /**
     * Asks for the formatter anew on each injection rather than caching it.
     */
    @Override
    public void injectMembers(DocumentsFragment instance) {
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentsFragment instance,
                                             AmountFormatter amountFormatter) {
        // Overwrites any previous value; a null argument is kept as is.
        instance.amountFormatter = amountFormatter;
    }
}

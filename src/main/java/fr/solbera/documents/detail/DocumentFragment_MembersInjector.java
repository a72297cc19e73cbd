package fr.solbera.documents.detail;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Writes amountFormatter straight into DocumentFragment, so that field must stay non-private and
 * in this package.
 */
public final class DocumentFragment_MembersInjector implements a_2<DocumentFragment> {
    private final f<AmountFormatter> amountFormatterProvider;

    public DocumentFragment_MembersInjector(
            f<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static a_2<DocumentFragment> create(
            f<AmountFormatter> amountFormatterProvider) {
        return new DocumentFragment_MembersInjector(amountFormatterProvider);
    }

    /**
     * Calls get() on every injection instead of keeping one value from construction time.
     */
    @Override
    public void injectMembers(DocumentFragment instance) {
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentFragment instance,
                                             AmountFormatter amountFormatter) {
        // Overwrites any earlier value, and a null argument is stored without a check.
        instance.amountFormatter = amountFormatter;
    }
}

/*
 * Injects an AmountFormatter into the amountFormatter field of a DocumentsFragment. The provider
 * passed to create or the constructor is kept and queried on every injectMembers call. The
 * assignment itself is done by the static injectAmountFormatter.
 */
package fr.solbera.documents.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DocumentsFragment_MembersInjector implements MembersInjector<DocumentsFragment> {
    private final Provider<AmountFormatter> amountFormatterProvider;

    public DocumentsFragment_MembersInjector(
            Provider<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static MembersInjector<DocumentsFragment> create(
            Provider<AmountFormatter> amountFormatterProvider) {
        return new DocumentsFragment_MembersInjector(amountFormatterProvider);
    }

    @Override
    public void injectMembers(DocumentsFragment instance) {
        // Each injected fragment triggers its own provider lookup.
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentsFragment instance,
                                             AmountFormatter amountFormatter) {
        // This is a plain field write with no null check, so a null formatter is stored as is.
        instance.amountFormatter = amountFormatter;
    }
}

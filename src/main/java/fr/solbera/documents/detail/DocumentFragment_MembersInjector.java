/*
 * Sets the amountFormatter field of a DocumentFragment from a provider held by this injector.
 * Wiring code gets the injector through create or the constructor, then calls injectMembers on
 * each fragment instance. The static injectAmountFormatter does the actual assignment, so code
 * that already holds a formatter can call it directly.
 */
package fr.solbera.documents.detail;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DocumentFragment_MembersInjector implements MembersInjector<DocumentFragment> {
    private final Provider<AmountFormatter> amountFormatterProvider;

    public DocumentFragment_MembersInjector(
            Provider<AmountFormatter> amountFormatterProvider) {
        this.amountFormatterProvider = amountFormatterProvider;
    }

    public static MembersInjector<DocumentFragment> create(
            Provider<AmountFormatter> amountFormatterProvider) {
        return new DocumentFragment_MembersInjector(amountFormatterProvider);
    }

    @Override
    public void injectMembers(DocumentFragment instance) {
        // Calls the provider each time, so whether fragments share one formatter depends on that
        // provider.
        injectAmountFormatter(instance, amountFormatterProvider.get());
    }

    public static void injectAmountFormatter(DocumentFragment instance,
                                             AmountFormatter amountFormatter) {
        // Assigns the field directly, so the field must be non-private and reachable from this
        // package.
        instance.amountFormatter = amountFormatter;
    }
}

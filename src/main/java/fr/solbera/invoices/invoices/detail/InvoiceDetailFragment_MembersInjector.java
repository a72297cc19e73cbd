/*
 * Fills the amountFormatter and appSharedPreferences fields of an InvoiceDetailFragment from two
 * providers. Each call to injectMembers fetches one value from each provider and hands it to a
 * static setter. Each setter can also be called alone to set a single field. create is a static
 * shortcut for the constructor.
 */
package fr.solbera.invoices.invoices.detail;

import dagger.MembersInjector;
import dagger.internal.Provider;

import fr.solbera.core.preference.AppSharedPreferences;
import fr.solbera.core.utils.AmountFormatter;

public final class InvoiceDetailFragment_MembersInjector implements MembersInjector<InvoiceDetailFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public InvoiceDetailFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static MembersInjector<InvoiceDetailFragment> create(
      Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new InvoiceDetailFragment_MembersInjector(amountFormatterProvider, appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailFragment instance) {
    // The formatter is set before the preferences. Both providers are asked again for every
    // fragment injected, so whether instances are shared depends on the providers.
    injectAmountFormatter(instance, amountFormatterProvider.get());
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAmountFormatter(InvoiceDetailFragment instance,
      AmountFormatter amountFormatter) {
    // The value is written straight to the field, so the field must be visible from this package.
    instance.amountFormatter = amountFormatter;
  }

  public static void injectAppSharedPreferences(InvoiceDetailFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

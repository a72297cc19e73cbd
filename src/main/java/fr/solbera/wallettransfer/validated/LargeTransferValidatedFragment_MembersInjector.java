/*
 * Sets two fields on a LargeTransferValidatedFragment, an AmountFormatter and an
 * AppSharedPreferences. Each comes from its own provider stored at construction and queried again
 * on every injectMembers call. The two static setters write the fields directly and can also be
 * called on their own with explicit values.
 */
package fr.solbera.wallettransfer.validated;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;
import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class LargeTransferValidatedFragment_MembersInjector implements MembersInjector<LargeTransferValidatedFragment> {
  /**
   * Queried once per injection for the amountFormatter field.
   */
  private final Provider<AmountFormatter> amountFormatterProvider;

  /**
   * Queried once per injection for the appSharedPreferences field.
   */
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public LargeTransferValidatedFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static MembersInjector<LargeTransferValidatedFragment> create(
      Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new LargeTransferValidatedFragment_MembersInjector(amountFormatterProvider, appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LargeTransferValidatedFragment instance) {
    // The formatter is set before the preferences; if the second get throws, the fragment is left
    // with only amountFormatter set.
    injectAmountFormatter(instance, amountFormatterProvider.get());
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  /**
   * Static so the formatter can be set without a provider; the field must stay visible from this
   * package.
   */
  public static void injectAmountFormatter(LargeTransferValidatedFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }

  /**
   * Static so the preferences can be set without a provider; the field must stay visible from this
   * package.
   */
  public static void injectAppSharedPreferences(LargeTransferValidatedFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

package fr.solbera.home;

import injection.Injector;

import fr.solbera.core.preference.AppSharedPreferences;
import fr.solbera.core.utils.AmountFormatter;

import provision.InstanceProvider;

/**
 * Fills HomeFragment's fields from providers by direct assignment. Those fields must therefore
 * stay non-private and in this package.
 */
public final class HomeFragment_MembersInjector implements Injector<HomeFragment> {
  private final InstanceProvider<AmountFormatter> amountFormatterProvider;

  private final InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider;

  public HomeFragment_MembersInjector(InstanceProvider<AmountFormatter> amountFormatterProvider,
      InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static Injector<HomeFragment> create(
      InstanceProvider<AmountFormatter> amountFormatterProvider,
      InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new HomeFragment_MembersInjector(amountFormatterProvider, appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each provider is queried on every call, so each injection takes whatever instance it returns
    // at that moment. The formatter is always set before the preferences.
    injectAmountFormatter(instance, amountFormatterProvider.get());
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAmountFormatter(HomeFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }

  public static void injectAppSharedPreferences(HomeFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

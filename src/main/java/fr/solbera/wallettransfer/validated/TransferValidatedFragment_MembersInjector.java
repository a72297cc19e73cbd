package fr.solbera.wallettransfer.validated;

import a5.a_2;

import fr.solbera.core.preference.AppSharedPreferences;

import m5.f;

/**
 * Only appSharedPreferences is filled here. The field must be accessible within this package for
 * the direct assignment.
 */
public final class TransferValidatedFragment_MembersInjector implements a_2<TransferValidatedFragment> {
  private final f<AppSharedPreferences> appSharedPreferencesProvider;

  public TransferValidatedFragment_MembersInjector(
      f<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static a_2<TransferValidatedFragment> create(
      f<AppSharedPreferences> appSharedPreferencesProvider) {
    return new TransferValidatedFragment_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(TransferValidatedFragment instance) {
    // get() is called on every injection, not cached when the injector is built.
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAppSharedPreferences(TransferValidatedFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

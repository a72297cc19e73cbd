/*
 * Sets the AppSharedPreferences on a TransferValidatedFragment. The provider stored at
 * construction is asked for a value on every injectMembers call, and that value is written into
 * the fragment's appSharedPreferences field.
 */
package fr.solbera.wallettransfer.validated;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class TransferValidatedFragment_MembersInjector implements MembersInjector<TransferValidatedFragment> {
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public TransferValidatedFragment_MembersInjector(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static MembersInjector<TransferValidatedFragment> create(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new TransferValidatedFragment_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(TransferValidatedFragment instance) {
    // get runs on each call, so whether fragments share one preferences object is decided by the
    // provider.
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  /**
   * Static so preferences can be set directly without a provider; the field must stay visible from
   * this package.
   */
  public static void injectAppSharedPreferences(TransferValidatedFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

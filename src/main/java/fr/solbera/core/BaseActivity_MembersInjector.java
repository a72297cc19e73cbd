/*
 * Injects an AppSharedPreferences into a BaseActivity. injectMembers takes one value from the
 * provider on each call and hands it to the static setter, which writes it straight into the
 * activity's field.
 */
package fr.solbera.core;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Holds the provider rather than a value, so each injection asks the provider afresh.
   */
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public BaseActivity_MembersInjector(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new BaseActivity_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAppSharedPreferences(BaseActivity instance,
      AppSharedPreferences appSharedPreferences) {
    // Assigns the field directly, so appSharedPreferences must stay visible within fr.solbera.core;
    // making it private would break this.
    instance.appSharedPreferences = appSharedPreferences;
  }
}

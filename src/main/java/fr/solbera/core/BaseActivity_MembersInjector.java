package fr.solbera.core;

import a5.a_2;

import fr.solbera.core.preference.AppSharedPreferences;

import m5.f;

/**
 * The provider is stored here, and get() is called only when injectMembers runs, not in the
 * constructor.
 */
public final class BaseActivity_MembersInjector implements a_2<BaseActivity> {
  private final f<AppSharedPreferences> appSharedPreferencesProvider;

  public BaseActivity_MembersInjector(
      f<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static a_2<BaseActivity> create(
      f<AppSharedPreferences> appSharedPreferencesProvider) {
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

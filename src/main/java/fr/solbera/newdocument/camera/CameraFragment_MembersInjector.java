/*
 * Fills a CameraFragment's appSharedPreferences field. create wraps a provider, and each
 * injectMembers call pulls one value from it and assigns it through the static
 * injectAppSharedPreferences.
 */
package fr.solbera.newdocument.camera;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public CameraFragment_MembersInjector(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new CameraFragment_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAppSharedPreferences(CameraFragment instance,
      AppSharedPreferences appSharedPreferences) {
    // Writes the field directly, so it must stay non-private and visible within this package, and
    // the value is stored as given, null included.
    instance.appSharedPreferences = appSharedPreferences;
  }
}

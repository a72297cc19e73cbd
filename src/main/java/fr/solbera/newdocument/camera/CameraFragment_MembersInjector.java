package fr.solbera.newdocument.camera;

import injectors.FieldInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import providers.InstanceProvider;

public final class CameraFragment_MembersInjector implements FieldInjector<CameraFragment> {
  private final InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider;

  public CameraFragment_MembersInjector(
      InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static FieldInjector<CameraFragment> create(
      InstanceProvider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new CameraFragment_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    // The provider is queried on every injection, not once per injector.
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay accessible from this package and not
   * private.
   */
  public static void injectAppSharedPreferences(CameraFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

/*
 * Fills the appSharedPreferences field of a DocumentsOverviewFragment with Dagger. injectMembers
 * asks the held provider for a value and passes it to the static injectAppSharedPreferences, which
 * can also be called directly with any instance.
 */
package fr.solbera.settings.documents;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class DocumentsOverviewFragment_MembersInjector implements MembersInjector<DocumentsOverviewFragment> {
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public DocumentsOverviewFragment_MembersInjector(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  public static MembersInjector<DocumentsOverviewFragment> create(
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new DocumentsOverviewFragment_MembersInjector(appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DocumentsOverviewFragment instance) {
    // The provider is queried on every call, so whether each fragment gets the same preferences
    // object depends on how that provider is scoped.
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAppSharedPreferences(DocumentsOverviewFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}

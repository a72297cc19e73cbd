/*
 * Supplies a ContactSupportFragment with its AppSharedPreferences after construction: create wraps
 * a provider, and injectMembers passes that provider's value to the static setter, which writes
 * the fragment field directly.
 */
package fr.solbera.settings.support;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class ContactSupportFragment_MembersInjector implements MembersInjector<ContactSupportFragment> {
    private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

    public ContactSupportFragment_MembersInjector(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    }

    public static MembersInjector<ContactSupportFragment> create(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
        return new ContactSupportFragment_MembersInjector(appSharedPreferencesProvider);
    }

    @Override // inject.MembersInjector
    public void injectMembers(ContactSupportFragment contactSupportFragment) {
        // The provider is asked on every injectMembers call, not once at construction, so each
        // fragment gets the value the provider returns at that moment.
        injectAppSharedPreferences(contactSupportFragment, this.appSharedPreferencesProvider.get());
    }

    public static void injectAppSharedPreferences(ContactSupportFragment contactSupportFragment, AppSharedPreferences appSharedPreferences) {
        contactSupportFragment.appSharedPreferences = appSharedPreferences;
    }
}

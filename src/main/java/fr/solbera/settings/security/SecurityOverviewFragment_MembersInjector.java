/*
 * Supplies a SecurityOverviewFragment with its AppSharedPreferences after construction. create
 * wraps a provider; injectMembers then asks that provider for a value on each call and passes it
 * to the static setter, which writes the fragment field directly.
 */
package fr.solbera.settings.security;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class SecurityOverviewFragment_MembersInjector implements MembersInjector<SecurityOverviewFragment> {
    private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

    public SecurityOverviewFragment_MembersInjector(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
        this.appSharedPreferencesProvider = appSharedPreferencesProvider;
    }

    public static MembersInjector<SecurityOverviewFragment> create(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
        return new SecurityOverviewFragment_MembersInjector(appSharedPreferencesProvider);
    }

    @Override // inject.MembersInjector
    public void injectMembers(SecurityOverviewFragment securityOverviewFragment) {
        injectAppSharedPreferences(securityOverviewFragment, this.appSharedPreferencesProvider.get());
    }

    public static void injectAppSharedPreferences(SecurityOverviewFragment securityOverviewFragment, AppSharedPreferences appSharedPreferences) {
        // Direct assignment from this class needs the fragment's field to be visible within the
        // package, so that field cannot be private.
        securityOverviewFragment.appSharedPreferences = appSharedPreferences;
    }
}

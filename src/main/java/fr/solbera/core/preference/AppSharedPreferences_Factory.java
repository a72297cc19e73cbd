/*
 * Dagger factory that builds a new AppSharedPreferences on each get, reading the Context from its
 * provider at call time rather than at construction. create wraps a provider, and newInstance
 * builds directly from a Context.
 */
package fr.solbera.core.preference;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppSharedPreferences_Factory implements Factory<AppSharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSharedPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new AppSharedPreferences_Factory(contextProvider);
  }

  public static AppSharedPreferences newInstance(Context context) {
    return new AppSharedPreferences(context);
  }
}

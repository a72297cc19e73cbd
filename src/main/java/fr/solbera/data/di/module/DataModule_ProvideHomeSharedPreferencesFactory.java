/*
 * Supplies HomeSharedPreferences to Dagger. get() obtains a Context from the stored provider and
 * calls the static provideHomeSharedPreferences, which delegates to DataModule.INSTANCE and checks
 * the result for null.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.home.preferences.HomeSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideHomeSharedPreferencesFactory implements Factory<HomeSharedPreferences> {
  private final Provider<Context> contextProvider;

  public DataModule_ProvideHomeSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeSharedPreferences get() {
    // Each get() repeats both the Context lookup and the module call, and no instance is kept in
    // this factory.
    return provideHomeSharedPreferences(contextProvider.get());
  }

  public static DataModule_ProvideHomeSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new DataModule_ProvideHomeSharedPreferencesFactory(contextProvider);
  }

  public static HomeSharedPreferences provideHomeSharedPreferences(Context context) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // handed on.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideHomeSharedPreferences(context));
  }
}

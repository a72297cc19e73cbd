/*
 * Supplies an AnalyticsManager to Dagger. get() resolves a Context from the stored provider and
 * passes it to the static provideAnalyticManager, which calls ManagerModule.INSTANCE and rejects a
 * null result.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ManagerModule_ProvideAnalyticManagerFactory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  public ManagerModule_ProvideAnalyticManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsManager get() {
    // This factory holds no instance of its own, so each get() calls the module method again.
    return provideAnalyticManager(contextProvider.get());
  }

  public static ManagerModule_ProvideAnalyticManagerFactory create(
      Provider<Context> contextProvider) {
    return new ManagerModule_ProvideAnalyticManagerFactory(contextProvider);
  }

  public static AnalyticsManager provideAnalyticManager(Context context) {
    // checkNotNullFromProvides either returns the module's value or throws a NullPointerException
    // when that value is null.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideAnalyticManager(context));
  }
}

/*
 * Supplies a UserStore to Dagger. get() resolves a Context from the stored provider and calls the
 * static provideUserStore, which delegates to StoreModule.INSTANCE.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.core.data.UserStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideUserStoreFactory implements Factory<UserStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideUserStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStore get() {
    // The Context lookup and the module call are both repeated on each get(), since nothing is
    // cached.
    return provideUserStore(contextProvider.get());
  }

  public static StoreModule_ProvideUserStoreFactory create(Provider<Context> contextProvider) {
    return new StoreModule_ProvideUserStoreFactory(contextProvider);
  }

  public static UserStore provideUserStore(Context context) {
    // A null module result ends in a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideUserStore(context));
  }
}

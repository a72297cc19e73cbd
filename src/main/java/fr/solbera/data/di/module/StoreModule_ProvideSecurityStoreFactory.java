/*
 * Supplies a SecurityStore to Dagger. get() resolves a Context from the stored provider and calls
 * the static provideSecurityStore, which delegates to StoreModule.INSTANCE and rejects a null
 * result.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.security.SecurityStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideSecurityStoreFactory implements Factory<SecurityStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideSecurityStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecurityStore get() {
    // The module method runs on every get(), because this factory stores nothing.
    return provideSecurityStore(contextProvider.get());
  }

  public static StoreModule_ProvideSecurityStoreFactory create(
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideSecurityStoreFactory(contextProvider);
  }

  public static SecurityStore provideSecurityStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException rather than return null from the
    // module.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideSecurityStore(context));
  }
}

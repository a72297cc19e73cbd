/*
 * Supplies a BankStore to Dagger. get() turns a Context from the stored provider into a store
 * through the static provideBankStore, which delegates to StoreModule.INSTANCE.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.banks.BankStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideBankStoreFactory implements Factory<BankStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideBankStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BankStore get() {
    // Both the Context lookup and the module call are repeated on every get().
    return provideBankStore(contextProvider.get());
  }

  public static StoreModule_ProvideBankStoreFactory create(Provider<Context> contextProvider) {
    return new StoreModule_ProvideBankStoreFactory(contextProvider);
  }

  public static BankStore provideBankStore(Context context) {
    // The module result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideBankStore(context));
  }
}

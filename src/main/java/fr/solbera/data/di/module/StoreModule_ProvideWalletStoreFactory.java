/*
 * Supplies a WalletStore to Dagger. get() takes a Context from the stored provider and passes it
 * to the static provideWalletStore, which calls StoreModule.INSTANCE.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.wallet.WalletStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideWalletStoreFactory implements Factory<WalletStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideWalletStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WalletStore get() {
    // No instance is kept here, so each get() calls the module method again.
    return provideWalletStore(contextProvider.get());
  }

  public static StoreModule_ProvideWalletStoreFactory create(Provider<Context> contextProvider) {
    return new StoreModule_ProvideWalletStoreFactory(contextProvider);
  }

  public static WalletStore provideWalletStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null store.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideWalletStore(context));
  }
}

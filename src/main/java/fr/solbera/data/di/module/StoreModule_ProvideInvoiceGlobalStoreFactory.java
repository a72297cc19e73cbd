/*
 * Supplies an InvoiceGlobalStore to Dagger. get() resolves a Context from the stored provider and
 * calls the static provideInvoiceGlobalStore, which delegates to StoreModule.INSTANCE and refuses
 * a null result.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.invoiceglobal.InvoiceGlobalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideInvoiceGlobalStoreFactory implements Factory<InvoiceGlobalStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideInvoiceGlobalStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InvoiceGlobalStore get() {
    // Nothing is cached here, so each get() asks the module for a store again.
    return provideInvoiceGlobalStore(contextProvider.get());
  }

  public static StoreModule_ProvideInvoiceGlobalStoreFactory create(
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideInvoiceGlobalStoreFactory(contextProvider);
  }

  public static InvoiceGlobalStore provideInvoiceGlobalStore(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers always receive a non-null store.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideInvoiceGlobalStore(context));
  }
}

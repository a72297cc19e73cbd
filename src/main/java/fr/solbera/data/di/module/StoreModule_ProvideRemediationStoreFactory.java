/*
 * Supplies a RemediationStore to Dagger. get() resolves a Context from the stored provider and
 * passes it to the static provideRemediationStore, which calls StoreModule.INSTANCE and rejects a
 * null result.
 */
package fr.solbera.data.di.module;

import android.content.Context;

import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideRemediationStoreFactory implements Factory<RemediationStore> {
  private final Provider<Context> contextProvider;

  public StoreModule_ProvideRemediationStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemediationStore get() {
    // Each call repeats the Context lookup and the module call, because no instance is stored
    // here.
    return provideRemediationStore(contextProvider.get());
  }

  public static StoreModule_ProvideRemediationStoreFactory create(
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideRemediationStoreFactory(contextProvider);
  }

  public static RemediationStore provideRemediationStore(Context context) {
    // A null result from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideRemediationStore(context));
  }
}

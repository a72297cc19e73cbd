/*
 * Supplies ConfirmRemediationUseCase instances to Dagger: the factory holds a RemediationStore
 * provider, and get resolves it and hands the store to newInstance, which calls the use case
 * constructor, so each get returns a new use case object.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfirmRemediationUseCase_Factory implements Factory<ConfirmRemediationUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  public ConfirmRemediationUseCase_Factory(Provider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public ConfirmRemediationUseCase get() {
    // The store is fetched on every call, so the provider's scope, not this factory, decides
    // whether use cases share one store.
    return newInstance(remediationStoreProvider.get());
  }

  public static ConfirmRemediationUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider) {
    return new ConfirmRemediationUseCase_Factory(remediationStoreProvider);
  }

  public static ConfirmRemediationUseCase newInstance(RemediationStore remediationStore) {
    return new ConfirmRemediationUseCase(remediationStore);
  }
}

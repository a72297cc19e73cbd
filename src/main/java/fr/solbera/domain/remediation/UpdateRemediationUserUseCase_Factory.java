/*
 * Supplies UpdateRemediationUserUseCase instances to Dagger; get resolves the stored
 * RemediationStore provider on every call and passes the result to newInstance, which constructs a
 * new use case.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateRemediationUserUseCase_Factory implements Factory<UpdateRemediationUserUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  public UpdateRemediationUserUseCase_Factory(Provider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public UpdateRemediationUserUseCase get() {
    return newInstance(remediationStoreProvider.get());
  }

  public static UpdateRemediationUserUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider) {
    return new UpdateRemediationUserUseCase_Factory(remediationStoreProvider);
  }

  /**
   * Callable without a factory instance when a store is already available; get funnels through it
   * too.
   */
  public static UpdateRemediationUserUseCase newInstance(RemediationStore remediationStore) {
    return new UpdateRemediationUserUseCase(remediationStore);
  }
}

package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import inject.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds UpdateRemediationUserUseCase. There is a new instance per get(), with the store taken
 * from the provider at that moment.
 */
public final class UpdateRemediationUserUseCase_Factory implements DependencyFactory<UpdateRemediationUserUseCase> {
  private final DependencyProvider<RemediationStore> remediationStoreProvider;

  public UpdateRemediationUserUseCase_Factory(DependencyProvider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public UpdateRemediationUserUseCase get() {
    return newInstance(remediationStoreProvider.get());
  }

  public static UpdateRemediationUserUseCase_Factory create(
      DependencyProvider<RemediationStore> remediationStoreProvider) {
    return new UpdateRemediationUserUseCase_Factory(remediationStoreProvider);
  }

  /**
   * Direct construction path for callers that already hold a store.
   */
  public static UpdateRemediationUserUseCase newInstance(RemediationStore remediationStore) {
    return new UpdateRemediationUserUseCase(remediationStore);
  }
}

/*
 * Supplies UpdateRemediationCompanyUseCase instances to Dagger: a RemediationStore provider is
 * held, and each get resolves it and builds a new use case through newInstance.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateRemediationCompanyUseCase_Factory implements Factory<UpdateRemediationCompanyUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  public UpdateRemediationCompanyUseCase_Factory(
      Provider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public UpdateRemediationCompanyUseCase get() {
    // Resolving the provider here rather than in the constructor lets the factory exist before any
    // store is created.
    return newInstance(remediationStoreProvider.get());
  }

  public static UpdateRemediationCompanyUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider) {
    return new UpdateRemediationCompanyUseCase_Factory(remediationStoreProvider);
  }

  public static UpdateRemediationCompanyUseCase newInstance(RemediationStore remediationStore) {
    return new UpdateRemediationCompanyUseCase(remediationStore);
  }
}

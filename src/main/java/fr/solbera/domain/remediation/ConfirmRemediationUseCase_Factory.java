package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import inject.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds ConfirmRemediationUseCase from a RemediationStore provider. Each get() call produces a
 * new use case.
 */
public final class ConfirmRemediationUseCase_Factory implements DependencyFactory<ConfirmRemediationUseCase> {
  private final DependencyProvider<RemediationStore> remediationStoreProvider;

  public ConfirmRemediationUseCase_Factory(DependencyProvider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public ConfirmRemediationUseCase get() {
    // The store is fetched from the provider on every call, not cached by this factory.
    return newInstance(remediationStoreProvider.get());
  }

  public static ConfirmRemediationUseCase_Factory create(
      DependencyProvider<RemediationStore> remediationStoreProvider) {
    return new ConfirmRemediationUseCase_Factory(remediationStoreProvider);
  }

  public static ConfirmRemediationUseCase newInstance(RemediationStore remediationStore) {
    return new ConfirmRemediationUseCase(remediationStore);
  }
}

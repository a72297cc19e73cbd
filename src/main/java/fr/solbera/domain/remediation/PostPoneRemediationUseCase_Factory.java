/*
 * Supplies PostPoneRemediationUseCase instances to Dagger from one RemediationStore provider; get
 * resolves the provider and passes the store to newInstance, which calls the constructor.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PostPoneRemediationUseCase_Factory implements Factory<PostPoneRemediationUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  public PostPoneRemediationUseCase_Factory(Provider<RemediationStore> remediationStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
  }

  @Override
  public PostPoneRemediationUseCase get() {
    return newInstance(remediationStoreProvider.get());
  }

  /**
   * Same effect as the public constructor: the provider is only stored, and no store is fetched
   * until get runs.
   */
  public static PostPoneRemediationUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider) {
    return new PostPoneRemediationUseCase_Factory(remediationStoreProvider);
  }

  public static PostPoneRemediationUseCase newInstance(RemediationStore remediationStore) {
    return new PostPoneRemediationUseCase(remediationStore);
  }
}

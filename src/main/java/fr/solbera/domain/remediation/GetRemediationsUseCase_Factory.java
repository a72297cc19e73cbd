package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;
import fr.solbera.data.wallet.WalletStore;

import inject.DependencyFactory;
import inject.DependencyProvider;

/**
 * Builds GetRemediationsUseCase from a remediation store and a wallet store. Every get() returns a
 * new instance.
 */
public final class GetRemediationsUseCase_Factory implements DependencyFactory<GetRemediationsUseCase> {
  private final DependencyProvider<RemediationStore> remediationStoreProvider;

  private final DependencyProvider<WalletStore> walletStoreProvider;

  public GetRemediationsUseCase_Factory(DependencyProvider<RemediationStore> remediationStoreProvider,
      DependencyProvider<WalletStore> walletStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
    this.walletStoreProvider = walletStoreProvider;
  }

  @Override
  public GetRemediationsUseCase get() {
    // Stores are pulled from the providers on each call rather than held by the factory.
    return newInstance(remediationStoreProvider.get(), walletStoreProvider.get());
  }

  public static GetRemediationsUseCase_Factory create(
      DependencyProvider<RemediationStore> remediationStoreProvider,
      DependencyProvider<WalletStore> walletStoreProvider) {
    return new GetRemediationsUseCase_Factory(remediationStoreProvider, walletStoreProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both stores.
   */
  public static GetRemediationsUseCase newInstance(RemediationStore remediationStore,
      WalletStore walletStore) {
    return new GetRemediationsUseCase(remediationStore, walletStore);
  }
}

/*
 * Supplies GetRemediationsUseCase instances to Dagger by pairing a remediation store with a wallet
 * store. get resolves both providers on every call and passes them to newInstance, so each call
 * constructs a new use case.
 */
package fr.solbera.domain.remediation;

import fr.solbera.data.remediation.RemediationStore;
import fr.solbera.data.wallet.WalletStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRemediationsUseCase_Factory implements Factory<GetRemediationsUseCase> {
  private final Provider<RemediationStore> remediationStoreProvider;

  private final Provider<WalletStore> walletStoreProvider;

  public GetRemediationsUseCase_Factory(Provider<RemediationStore> remediationStoreProvider,
      Provider<WalletStore> walletStoreProvider) {
    this.remediationStoreProvider = remediationStoreProvider;
    this.walletStoreProvider = walletStoreProvider;
  }

  @Override
  public GetRemediationsUseCase get() {
    return newInstance(remediationStoreProvider.get(), walletStoreProvider.get());
  }

  public static GetRemediationsUseCase_Factory create(
      Provider<RemediationStore> remediationStoreProvider,
      Provider<WalletStore> walletStoreProvider) {
    return new GetRemediationsUseCase_Factory(remediationStoreProvider, walletStoreProvider);
  }

  /**
   * Builds the use case straight from stores already at hand, without any provider; get delegates
   * here after resolving its two providers, so construction lives in one place.
   */
  public static GetRemediationsUseCase newInstance(RemediationStore remediationStore,
      WalletStore walletStore) {
    return new GetRemediationsUseCase(remediationStore, walletStore);
  }
}

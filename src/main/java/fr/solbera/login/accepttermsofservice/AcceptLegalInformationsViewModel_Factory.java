/*
 * Builds AcceptLegalInformationsViewModel instances from three providers. create() wraps the
 * providers in a factory. Each get() asks every provider for its current value and passes the
 * values to newInstance(), which calls the view model constructor.
 */
package fr.solbera.login.accepttermsofservice;

import fr.solbera.core.data.UserStore;
import fr.solbera.data.wallet.WalletStore;
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AcceptLegalInformationsViewModel_Factory implements Factory<AcceptLegalInformationsViewModel> {
    private final Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider;
    private final Provider<UserStore> userStoreProvider;
    private final Provider<WalletStore> walletStoreProvider;

    /**
     * Parameters come in the order user store, wallet store, use case, which differs from the
     * field declaration order; create() forwards them in this same order.
     */
    public AcceptLegalInformationsViewModel_Factory(Provider<UserStore> provider, Provider<WalletStore> provider2, Provider<GetAgreementDocumentUseCase> provider3) {
        this.userStoreProvider = provider;
        this.walletStoreProvider = provider2;
        this.getAgreementDocumentUseCaseProvider = provider3;
    }

    @Override
    public AcceptLegalInformationsViewModel get() {
        // Providers are resolved on every call, so each get() builds a new view model; whether its
        // dependencies are shared instances depends on the providers.
        return newInstance(this.userStoreProvider.get(), this.walletStoreProvider.get(), this.getAgreementDocumentUseCaseProvider.get());
    }

    public static AcceptLegalInformationsViewModel_Factory create(Provider<UserStore> provider, Provider<WalletStore> provider2, Provider<GetAgreementDocumentUseCase> provider3) {
        return new AcceptLegalInformationsViewModel_Factory(provider, provider2, provider3);
    }

    /**
     * Lets a caller that already holds the three dependencies build the view model directly,
     * without providers.
     */
    public static AcceptLegalInformationsViewModel newInstance(UserStore userStore, WalletStore walletStore, GetAgreementDocumentUseCase getAgreementDocumentUseCase) {
        return new AcceptLegalInformationsViewModel(userStore, walletStore, getAgreementDocumentUseCase);
    }
}

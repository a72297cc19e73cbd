package fr.solbera.login.accepttermsofservice;

import fr.solbera.core.data.UserStore;
import fr.solbera.data.wallet.WalletStore;
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase;

import m5.b_2;
import m5.f;

/**
 * Builds AcceptLegalInformationsViewModel from three providers. Nothing is cached, so every get()
 * creates a new view model.
 */
public final class AcceptLegalInformationsViewModel_Factory implements b_2<AcceptLegalInformationsViewModel> {
    private final f<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider;
    private final f<UserStore> userStoreProvider;
    private final f<WalletStore> walletStoreProvider;

    /**
     * Parameter order is user store, wallet store, then use case, matching create() and
     * newInstance() rather than the field order.
     */
    public AcceptLegalInformationsViewModel_Factory(f<UserStore> provider, f<WalletStore> provider2, f<GetAgreementDocumentUseCase> provider3) {
        this.userStoreProvider = provider;
        this.walletStoreProvider = provider2;
        this.getAgreementDocumentUseCaseProvider = provider3;
    }

    @Override
    public AcceptLegalInformationsViewModel get() {
        // Each call reads fresh values from all three providers before constructing.
        return newInstance(this.userStoreProvider.get(), this.walletStoreProvider.get(), this.getAgreementDocumentUseCaseProvider.get());
    }

    public static AcceptLegalInformationsViewModel_Factory create(f<UserStore> provider, f<WalletStore> provider2, f<GetAgreementDocumentUseCase> provider3) {
        return new AcceptLegalInformationsViewModel_Factory(provider, provider2, provider3);
    }

    public static AcceptLegalInformationsViewModel newInstance(UserStore userStore, WalletStore walletStore, GetAgreementDocumentUseCase getAgreementDocumentUseCase) {
        return new AcceptLegalInformationsViewModel(userStore, walletStore, getAgreementDocumentUseCase);
    }
}

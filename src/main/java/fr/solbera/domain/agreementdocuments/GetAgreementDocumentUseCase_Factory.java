package fr.solbera.domain.agreementdocuments;

import fr.solbera.core.data.UserStore;

import m5.b_2;
import m5.f;

/**
 * Every get() builds a separate GetAgreementDocumentUseCase, reading the UserStore at that moment
 * rather than when the factory is created.
 */
public final class GetAgreementDocumentUseCase_Factory implements b_2<GetAgreementDocumentUseCase> {
    private final f<UserStore> userStoreProvider;

    public GetAgreementDocumentUseCase_Factory(f<UserStore> userStoreProvider) {
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public GetAgreementDocumentUseCase get() {
        return newInstance(userStoreProvider.get());
    }

    public static GetAgreementDocumentUseCase_Factory create(f<UserStore> userStoreProvider) {
        return new GetAgreementDocumentUseCase_Factory(userStoreProvider);
    }

    /**
     * Static, so a caller that already holds a UserStore needs no factory.
     */
    public static GetAgreementDocumentUseCase newInstance(UserStore userStore) {
        return new GetAgreementDocumentUseCase(userStore);
    }
}

/*
 * Creates GetAgreementDocumentUseCase objects, each wired to a UserStore taken from the stored
 * provider. get resolves the store and delegates to newInstance, which constructs a new use case
 * every time, so the factory itself caches nothing.
 */
package fr.solbera.domain.agreementdocuments;

import fr.solbera.core.data.UserStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAgreementDocumentUseCase_Factory implements Factory<GetAgreementDocumentUseCase> {
    private final Provider<UserStore> userStoreProvider;

    public GetAgreementDocumentUseCase_Factory(Provider<UserStore> userStoreProvider) {
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public GetAgreementDocumentUseCase get() {
        // The store is fetched when get is called, not when the factory is built.
        return newInstance(userStoreProvider.get());
    }

    public static GetAgreementDocumentUseCase_Factory create(Provider<UserStore> userStoreProvider) {
        return new GetAgreementDocumentUseCase_Factory(userStoreProvider);
    }

    public static GetAgreementDocumentUseCase newInstance(UserStore userStore) {
        return new GetAgreementDocumentUseCase(userStore);
    }
}

/*
 * Builds NewPasswordStatusOnboardingViewModel instances from two providers. create wraps the
 * providers in a factory. Each get call then pulls one UserStore and one
 * GetAgreementDocumentUseCase and passes them to newInstance, which calls the constructor.
 */
package fr.solbera.login.newpassword.onboarding;

import fr.solbera.core.data.UserStore;
import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewPasswordStatusOnboardingViewModel_Factory implements Factory<NewPasswordStatusOnboardingViewModel> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider;

  public NewPasswordStatusOnboardingViewModel_Factory(Provider<UserStore> userStoreProvider,
      Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider) {
    this.userStoreProvider = userStoreProvider;
    this.getAgreementDocumentUseCaseProvider = getAgreementDocumentUseCaseProvider;
  }

  @Override
  public NewPasswordStatusOnboardingViewModel get() {
    // Each call constructs a new view model, and the providers are queried on every call rather
    // than when the factory is built.
    return newInstance(userStoreProvider.get(), getAgreementDocumentUseCaseProvider.get());
  }

  public static NewPasswordStatusOnboardingViewModel_Factory create(
      Provider<UserStore> userStoreProvider,
      Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider) {
    return new NewPasswordStatusOnboardingViewModel_Factory(userStoreProvider, getAgreementDocumentUseCaseProvider);
  }

  /**
   * Static, so callers that already hold both dependencies can build the view model without a
   * factory or providers.
   */
  public static NewPasswordStatusOnboardingViewModel newInstance(UserStore userStore,
      GetAgreementDocumentUseCase getAgreementDocumentUseCase) {
    return new NewPasswordStatusOnboardingViewModel(userStore, getAgreementDocumentUseCase);
  }
}

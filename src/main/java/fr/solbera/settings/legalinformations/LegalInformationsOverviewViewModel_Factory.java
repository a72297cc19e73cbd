/*
 * Dagger factory for LegalInformationsOverviewViewModel. It keeps a provider of the
 * agreement-document use case and, on each get, fetches a use case and passes it to newInstance,
 * which calls the constructor.
 */
package fr.solbera.settings.legalinformations;

import fr.solbera.domain.agreementdocuments.GetAgreementDocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegalInformationsOverviewViewModel_Factory implements Factory<LegalInformationsOverviewViewModel> {
  private final Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider;

  public LegalInformationsOverviewViewModel_Factory(
      Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider) {
    this.getAgreementDocumentUseCaseProvider = getAgreementDocumentUseCaseProvider;
  }

  @Override
  public LegalInformationsOverviewViewModel get() {
    // Builds a new view model on every call rather than caching one, so scoping is left to the
    // caller.
    return newInstance(getAgreementDocumentUseCaseProvider.get());
  }

  public static LegalInformationsOverviewViewModel_Factory create(
      Provider<GetAgreementDocumentUseCase> getAgreementDocumentUseCaseProvider) {
    return new LegalInformationsOverviewViewModel_Factory(getAgreementDocumentUseCaseProvider);
  }

  /**
   * Static so the constructor can be called without a factory instance when the dependency is
   * already at hand.
   */
  public static LegalInformationsOverviewViewModel newInstance(
      GetAgreementDocumentUseCase getAgreementDocumentUseCase) {
    return new LegalInformationsOverviewViewModel(getAgreementDocumentUseCase);
  }
}

/*
 * Builds RemediationDetailsViewModel instances from three use-case providers: get pulls one value
 * from each provider and passes them to newInstance, which calls the constructor. create is a
 * static shorthand for the constructor. newInstance lets callers that already hold the use cases
 * build the view model without providers.
 */
package fr.solbera.remediation.details;

import fr.solbera.domain.remediation.ConfirmRemediationUseCase;
import fr.solbera.domain.remediation.GetRemediationsUseCase;
import fr.solbera.domain.remediation.PostPoneRemediationUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemediationDetailsViewModel_Factory implements Factory<RemediationDetailsViewModel> {
  /**
   * The three providers are stored rather than their values, so each get call asks them again and
   * yields a new view model.
   */
  private final Provider<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider;

  private final Provider<GetRemediationsUseCase> getRemediationsUseCaseProvider;

  private final Provider<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider;

  public RemediationDetailsViewModel_Factory(
      Provider<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider,
      Provider<GetRemediationsUseCase> getRemediationsUseCaseProvider,
      Provider<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider) {
    this.confirmRemediationUseCaseProvider = confirmRemediationUseCaseProvider;
    this.getRemediationsUseCaseProvider = getRemediationsUseCaseProvider;
    this.postPoneRemediationUseCaseProvider = postPoneRemediationUseCaseProvider;
  }

  @Override
  public RemediationDetailsViewModel get() {
    // Arguments go in the order confirm, get, postpone, matching the view model constructor. The
    // order must change along with that constructor, or the call will not compile.
    return newInstance(confirmRemediationUseCaseProvider.get(), getRemediationsUseCaseProvider.get(), postPoneRemediationUseCaseProvider.get());
  }

  public static RemediationDetailsViewModel_Factory create(
      Provider<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider,
      Provider<GetRemediationsUseCase> getRemediationsUseCaseProvider,
      Provider<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider) {
    return new RemediationDetailsViewModel_Factory(confirmRemediationUseCaseProvider, getRemediationsUseCaseProvider, postPoneRemediationUseCaseProvider);
  }

  public static RemediationDetailsViewModel newInstance(
      ConfirmRemediationUseCase confirmRemediationUseCase,
      GetRemediationsUseCase getRemediationsUseCase,
      PostPoneRemediationUseCase postPoneRemediationUseCase) {
    return new RemediationDetailsViewModel(confirmRemediationUseCase, getRemediationsUseCase, postPoneRemediationUseCase);
  }
}

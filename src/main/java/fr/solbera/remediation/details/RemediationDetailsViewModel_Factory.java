package fr.solbera.remediation.details;

import fr.solbera.domain.remediation.ConfirmRemediationUseCase;
import fr.solbera.domain.remediation.GetRemediationsUseCase;
import fr.solbera.domain.remediation.PostPoneRemediationUseCase;

import m5.b_2;
import m5.f;

/**
 * Builds RemediationDetailsViewModel from three providers, in the order confirm, get, postpone.
 */
public final class RemediationDetailsViewModel_Factory implements b_2<RemediationDetailsViewModel> {
  private final f<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider;

  private final f<GetRemediationsUseCase> getRemediationsUseCaseProvider;

  private final f<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider;

  public RemediationDetailsViewModel_Factory(
      f<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider,
      f<GetRemediationsUseCase> getRemediationsUseCaseProvider,
      f<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider) {
    this.confirmRemediationUseCaseProvider = confirmRemediationUseCaseProvider;
    this.getRemediationsUseCaseProvider = getRemediationsUseCaseProvider;
    this.postPoneRemediationUseCaseProvider = postPoneRemediationUseCaseProvider;
  }

  @Override
  public RemediationDetailsViewModel get() {
    // Each call resolves every provider anew and returns a new view model.
    return newInstance(confirmRemediationUseCaseProvider.get(), getRemediationsUseCaseProvider.get(), postPoneRemediationUseCaseProvider.get());
  }

  public static RemediationDetailsViewModel_Factory create(
      f<ConfirmRemediationUseCase> confirmRemediationUseCaseProvider,
      f<GetRemediationsUseCase> getRemediationsUseCaseProvider,
      f<PostPoneRemediationUseCase> postPoneRemediationUseCaseProvider) {
    return new RemediationDetailsViewModel_Factory(confirmRemediationUseCaseProvider, getRemediationsUseCaseProvider, postPoneRemediationUseCaseProvider);
  }

  /**
   * Argument order must match the RemediationDetailsViewModel constructor. Use this when the
   * dependencies are already at hand.
   */
  public static RemediationDetailsViewModel newInstance(
      ConfirmRemediationUseCase confirmRemediationUseCase,
      GetRemediationsUseCase getRemediationsUseCase,
      PostPoneRemediationUseCase postPoneRemediationUseCase) {
    return new RemediationDetailsViewModel(confirmRemediationUseCase, getRemediationsUseCase, postPoneRemediationUseCase);
  }
}

/*
 * Builds RemediationEditUserViewModel instances that need a caller-supplied
 * Remediation.RemediationUser plus three injected collaborators. The providers are stored at
 * construction. Each get(item) call pulls a value from every provider and passes them, with the
 * item, to newInstance, which calls the view model constructor. The item is not retained, so one
 * factory serves any number of users.
 */
package fr.solbera.remediation.edit.user;

import fr.solbera.data.remediation.models.Remediation;
import fr.solbera.domain.remediation.GetRemediationDataUseCase;
import fr.solbera.domain.remediation.UpdateRemediationUserUseCase;
import fr.solbera.remediation.edit.form.RemediationTypeViewManager;

import dagger.internal.Provider;

public final class RemediationEditUserViewModel_Factory {
  private final Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider;

  private final Provider<UpdateRemediationUserUseCase> updateRemediationUserUseCaseProvider;

  private final Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider;

  public RemediationEditUserViewModel_Factory(
      Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider,
      Provider<UpdateRemediationUserUseCase> updateRemediationUserUseCaseProvider,
      Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider) {
    this.getRemediationDataUseCaseProvider = getRemediationDataUseCaseProvider;
    this.updateRemediationUserUseCaseProvider = updateRemediationUserUseCaseProvider;
    this.remediationTypeViewManagerProvider = remediationTypeViewManagerProvider;
  }

  public static RemediationEditUserViewModel_Factory create(
      Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider,
      Provider<UpdateRemediationUserUseCase> updateRemediationUserUseCaseProvider,
      Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider) {
    return new RemediationEditUserViewModel_Factory(getRemediationDataUseCaseProvider, updateRemediationUserUseCaseProvider, remediationTypeViewManagerProvider);
  }

  public static RemediationEditUserViewModel newInstance(Remediation.RemediationUser item,
      GetRemediationDataUseCase getRemediationDataUseCase,
      UpdateRemediationUserUseCase updateRemediationUserUseCase,
      RemediationTypeViewManager remediationTypeViewManager) {
    return new RemediationEditUserViewModel(item, getRemediationDataUseCase, updateRemediationUserUseCase, remediationTypeViewManager);
  }

  /**
   * Calls get() on every provider for each invocation. Sharing of the use cases or the
   * RemediationTypeViewManager between view models depends on how those providers are scoped, not
   * on this class.
   */
  public RemediationEditUserViewModel get(Remediation.RemediationUser item) {
    return newInstance(item, getRemediationDataUseCaseProvider.get(), updateRemediationUserUseCaseProvider.get(), remediationTypeViewManagerProvider.get());
  }
}

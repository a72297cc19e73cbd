/*
 * Builds RemediationEditCompanyViewModel instances that need a caller-supplied
 * Remediation.RemediationCompany plus three injected collaborators. The three providers are stored
 * once when the factory is constructed. Each get(item) call then pulls a fresh value from every
 * provider and hands them, with the item, to newInstance, which calls the view model constructor.
 * The factory never keeps the item, so one factory instance can serve any number of items.
 */
package fr.solbera.remediation.edit.company;

import fr.solbera.data.remediation.models.Remediation;
import fr.solbera.domain.remediation.GetRemediationDataUseCase;
import fr.solbera.domain.remediation.UpdateRemediationCompanyUseCase;
import fr.solbera.remediation.edit.form.RemediationTypeViewManager;

import dagger.internal.Provider;

public final class RemediationEditCompanyViewModel_Factory {
  private final Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider;

  private final Provider<UpdateRemediationCompanyUseCase> updateRemediationCompanyUseCaseProvider;

  private final Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider;

  public RemediationEditCompanyViewModel_Factory(
      Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider,
      Provider<UpdateRemediationCompanyUseCase> updateRemediationCompanyUseCaseProvider,
      Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider) {
    this.getRemediationDataUseCaseProvider = getRemediationDataUseCaseProvider;
    this.updateRemediationCompanyUseCaseProvider = updateRemediationCompanyUseCaseProvider;
    this.remediationTypeViewManagerProvider = remediationTypeViewManagerProvider;
  }

  public static RemediationEditCompanyViewModel_Factory create(
      Provider<GetRemediationDataUseCase> getRemediationDataUseCaseProvider,
      Provider<UpdateRemediationCompanyUseCase> updateRemediationCompanyUseCaseProvider,
      Provider<RemediationTypeViewManager> remediationTypeViewManagerProvider) {
    return new RemediationEditCompanyViewModel_Factory(getRemediationDataUseCaseProvider, updateRemediationCompanyUseCaseProvider, remediationTypeViewManagerProvider);
  }

  /**
   * Being static, this needs no factory instance and takes already obtained dependencies directly,
   * in constructor order.
   */
  public static RemediationEditCompanyViewModel newInstance(
      Remediation.RemediationCompany item, GetRemediationDataUseCase getRemediationDataUseCase,
      UpdateRemediationCompanyUseCase updateRemediationCompanyUseCase,
      RemediationTypeViewManager remediationTypeViewManager) {
    return new RemediationEditCompanyViewModel(item, getRemediationDataUseCase, updateRemediationCompanyUseCase, remediationTypeViewManager);
  }

  /**
   * Calls get() on every provider for each invocation. Whether two view models share a use case or
   * RemediationTypeViewManager therefore depends on how those providers are scoped, not on this
   * class. The item always goes first, followed by the three dependencies.
   */
  public RemediationEditCompanyViewModel get(Remediation.RemediationCompany item) {
    return newInstance(item, getRemediationDataUseCaseProvider.get(), updateRemediationCompanyUseCaseProvider.get(), remediationTypeViewManagerProvider.get());
  }
}

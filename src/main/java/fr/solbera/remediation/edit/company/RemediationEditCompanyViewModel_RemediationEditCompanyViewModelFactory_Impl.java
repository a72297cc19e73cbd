/*
 * Implements RemediationEditCompanyViewModelFactory by forwarding each create(item) call to a
 * RemediationEditCompanyViewModel_Factory, which adds the injected dependencies. Both static
 * methods wrap one new instance in an InstanceFactory, so the resulting provider returns that same
 * object on every request. They differ only in whether the returned type is javax.inject.Provider
 * or dagger.internal.Provider.
 */
package fr.solbera.remediation.edit.company;

import fr.solbera.data.remediation.models.Remediation;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RemediationEditCompanyViewModel_RemediationEditCompanyViewModelFactory_Impl implements RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory {
  private final RemediationEditCompanyViewModel_Factory delegateFactory;

  RemediationEditCompanyViewModel_RemediationEditCompanyViewModelFactory_Impl(
      RemediationEditCompanyViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RemediationEditCompanyViewModel create(Remediation.RemediationCompany item) {
    return delegateFactory.get(item);
  }

  /**
   * Produces the same result as createFactoryProvider, but typed as the javax.inject.Provider
   * interface.
   */
  public static javax.inject.Provider<RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory> create(
      RemediationEditCompanyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RemediationEditCompanyViewModel_RemediationEditCompanyViewModelFactory_Impl(delegateFactory));
  }

  public static Provider<RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory> createFactoryProvider(
      RemediationEditCompanyViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RemediationEditCompanyViewModel_RemediationEditCompanyViewModelFactory_Impl(delegateFactory));
  }
}

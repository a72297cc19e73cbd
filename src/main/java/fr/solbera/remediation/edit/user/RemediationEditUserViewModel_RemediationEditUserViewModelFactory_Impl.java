/*
 * Implements RemediationEditUserViewModelFactory by forwarding each create(item) call to a
 * RemediationEditUserViewModel_Factory, which adds the injected dependencies. Both static methods
 * wrap one new instance in an InstanceFactory, whose provider returns that same object every time.
 * They differ only in the returned Provider type.
 */
package fr.solbera.remediation.edit.user;

import fr.solbera.data.remediation.models.Remediation;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RemediationEditUserViewModel_RemediationEditUserViewModelFactory_Impl implements RemediationEditUserViewModel.RemediationEditUserViewModelFactory {
  private final RemediationEditUserViewModel_Factory delegateFactory;

  RemediationEditUserViewModel_RemediationEditUserViewModelFactory_Impl(
      RemediationEditUserViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RemediationEditUserViewModel create(Remediation.RemediationUser item) {
    return delegateFactory.get(item);
  }

  /**
   * Produces the same result as createFactoryProvider, but typed as the javax.inject.Provider
   * interface.
   */
  public static javax.inject.Provider<RemediationEditUserViewModel.RemediationEditUserViewModelFactory> create(
      RemediationEditUserViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RemediationEditUserViewModel_RemediationEditUserViewModelFactory_Impl(delegateFactory));
  }

  public static Provider<RemediationEditUserViewModel.RemediationEditUserViewModelFactory> createFactoryProvider(
      RemediationEditUserViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RemediationEditUserViewModel_RemediationEditUserViewModelFactory_Impl(delegateFactory));
  }
}

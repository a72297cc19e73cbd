/*
 * Exposes KeyModule.provide, which always returns true, through a Factory<Boolean>. Here create
 * hands out one shared instance held in a holder class.
 */
package fr.solbera.remediation.edit.company;

import dagger.internal.Factory;

public final class RemediationEditCompanyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemediationEditCompanyViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The JVM initialises InstanceHolder on first access, so the single instance is built lazily
    // on the first create call without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemediationEditCompanyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RemediationEditCompanyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemediationEditCompanyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

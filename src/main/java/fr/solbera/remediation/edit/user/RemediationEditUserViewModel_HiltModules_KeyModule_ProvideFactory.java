/*
 * Exposes KeyModule.provide, which always returns true, through a Factory<Boolean>. Here create
 * returns one shared instance kept in a holder class.
 */
package fr.solbera.remediation.edit.user;

import dagger.internal.Factory;

public final class RemediationEditUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemediationEditUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder on first access, so the single instance is built on the
    // first create call without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemediationEditUserViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RemediationEditUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemediationEditUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

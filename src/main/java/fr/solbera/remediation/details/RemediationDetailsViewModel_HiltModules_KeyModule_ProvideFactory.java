/*
 * Exposes KeyModule's constant as a Factory: create returns one shared instance, and get returns
 * provide's value boxed as a Boolean.
 */
package fr.solbera.remediation.details;

import dagger.internal.Factory;

public final class RemediationDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemediationDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemediationDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is only initialized when create first reads INSTANCE, so the instance is
   * built lazily and once, since class initialization runs once even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final RemediationDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemediationDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

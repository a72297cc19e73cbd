/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. The value is always true. create
 * always returns the one instance held in InstanceHolder.
 */
package fr.solbera.wallet.manage.card;

import dagger.internal.Factory;

public final class CardManagementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CardManagementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CardManagementViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is built once, on the first
   * create call, without explicit locking.
   */
  private static final class InstanceHolder {
    static final CardManagementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CardManagementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Dagger factory whose get returns the Boolean from the legal-information KeyModule, which is
 * always true. create hands out one shared instance.
 */
package fr.solbera.settings.legalinformations;

import dagger.internal.Factory;

public final class LegalInformationsOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegalInformationsOverviewViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is loaded, and INSTANCE built, only on first access, which makes the
    // singleton lazy and thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegalInformationsOverviewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LegalInformationsOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegalInformationsOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

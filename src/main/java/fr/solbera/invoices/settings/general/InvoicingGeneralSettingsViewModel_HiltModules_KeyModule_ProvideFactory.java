/*
 * Serves the boolean from KeyModule.provide, which is always true, as a Factory. create returns
 * one shared instance kept in a nested holder class, so the instance is built only when create is
 * first called.
 */
package fr.solbera.invoices.settings.general;

import dagger.internal.Factory;

public final class InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InvoicingGeneralSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

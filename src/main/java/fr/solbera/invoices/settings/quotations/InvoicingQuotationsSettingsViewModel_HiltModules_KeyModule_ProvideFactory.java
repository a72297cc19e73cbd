/*
 * Exposes the quotation KeyModule marker as a Dagger Factory of Boolean. create always returns one
 * shared instance, built the first time the nested holder class is initialized. get boxes the
 * result of provide, which forwards to KeyModule and so always yields true.
 */
package fr.solbera.invoices.settings.quotations;

import dagger.internal.Factory;

public final class InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InvoicingQuotationsSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization makes this holder lazy and thread-safe, so exactly one factory
   * instance is ever created.
   */
  private static final class InstanceHolder {
    static final InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

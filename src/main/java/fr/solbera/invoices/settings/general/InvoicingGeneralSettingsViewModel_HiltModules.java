package fr.solbera.invoices.settings.general;

import androidx.lifecycle.ViewModel;

/**
 * Holds two nested module classes for InvoicingGeneralSettingsViewModel, each with a private
 * constructor. BindsModule declares the view model as a ViewModel binding, and KeyModule provides
 * the value true.
 */
public final class InvoicingGeneralSettingsViewModel_HiltModules {
  private InvoicingGeneralSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InvoicingGeneralSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

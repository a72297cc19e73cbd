/*
 * Groups the two Hilt modules for the quotation settings view model: BindsModule binds it as a
 * ViewModel, and KeyModule supplies a constant true marker for its key.
 */
package fr.solbera.invoices.settings.quotations;

import androidx.lifecycle.ViewModel;

public final class InvoicingQuotationsSettingsViewModel_HiltModules {
  private InvoicingQuotationsSettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InvoicingQuotationsSettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

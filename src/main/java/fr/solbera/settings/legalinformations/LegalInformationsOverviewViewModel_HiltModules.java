/*
 * Holds two nested module classes for LegalInformationsOverviewViewModel. BindsModule maps the
 * view model to ViewModel, and KeyModule's provide returns true as the key's value.
 */
package fr.solbera.settings.legalinformations;

import androidx.lifecycle.ViewModel;

public final class LegalInformationsOverviewViewModel_HiltModules {
  private LegalInformationsOverviewViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LegalInformationsOverviewViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

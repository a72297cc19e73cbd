/*
 * Groups two holders for RemediationDetailsViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule supplies a constant true. Every constructor here is private, so neither holder nor the
 * outer class can be instantiated.
 */
package fr.solbera.remediation.details;

import androidx.lifecycle.ViewModel;

public final class RemediationDetailsViewModel_HiltModules {
  private RemediationDetailsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(RemediationDetailsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Groups two holders for RemediationEditCompanyViewModel: BindsModule, whose abstract bind takes
 * the view model's assisted factory, and KeyModule, whose provide always returns true. Private
 * constructors prevent instantiation.
 */
package fr.solbera.remediation.edit.company;

public final class RemediationEditCompanyViewModel_HiltModules {
  private RemediationEditCompanyViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(
        RemediationEditCompanyViewModel.RemediationEditCompanyViewModelFactory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

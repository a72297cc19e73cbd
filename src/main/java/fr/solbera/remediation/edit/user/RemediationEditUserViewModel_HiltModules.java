/*
 * Groups two holders for RemediationEditUserViewModel: BindsModule, whose abstract bind takes the
 * view model's assisted factory, and KeyModule, whose provide always returns true. Private
 * constructors prevent instantiation.
 */
package fr.solbera.remediation.edit.user;

public final class RemediationEditUserViewModel_HiltModules {
  private RemediationEditUserViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract Object bind(
        RemediationEditUserViewModel.RemediationEditUserViewModelFactory factory);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}

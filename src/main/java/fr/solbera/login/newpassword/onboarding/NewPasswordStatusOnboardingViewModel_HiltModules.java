/*
 * Groups two nested holders for NewPasswordStatusOnboardingViewModel: KeyModule supplies a
 * constant true, and BindsModule declares a binding that exposes the view model as a plain
 * ViewModel.
 */
package fr.solbera.login.newpassword.onboarding;

import androidx.lifecycle.ViewModel;

public final class NewPasswordStatusOnboardingViewModel_HiltModules {
  private NewPasswordStatusOnboardingViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NewPasswordStatusOnboardingViewModel vm);
  }
}

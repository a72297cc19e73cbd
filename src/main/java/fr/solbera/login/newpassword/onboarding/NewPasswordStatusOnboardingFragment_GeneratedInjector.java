/*
 * Declares the one method through which a NewPasswordStatusOnboardingFragment receives its
 * injected members.
 */
package fr.solbera.login.newpassword.onboarding;

public interface NewPasswordStatusOnboardingFragment_GeneratedInjector {
  void injectNewPasswordStatusOnboardingFragment(NewPasswordStatusOnboardingFragment newPasswordStatusOnboardingFragment);
}

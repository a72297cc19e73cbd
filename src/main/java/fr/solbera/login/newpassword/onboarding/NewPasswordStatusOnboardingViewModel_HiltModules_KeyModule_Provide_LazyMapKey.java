package fr.solbera.login.newpassword.onboarding;

/**
 * Holds the view model's class name as a map key.
 */
public final class NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NewPasswordStatusOnboardingViewModel keepFieldType;

  /**
   * Same string as the binds key, so both keys name one class.
   */
  public static String lazyClassKeyName = "fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel";
}

package fr.solbera.login.newpassword.onboarding;

/**
 * Holds the view model's class name as a map key.
 */
public final class NewPasswordStatusOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned here; only its declared type refers to the view model class.
   */
  static NewPasswordStatusOnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingViewModel";
}

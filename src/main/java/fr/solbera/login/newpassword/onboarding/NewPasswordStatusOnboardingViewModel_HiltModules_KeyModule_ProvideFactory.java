/*
 * Supplies the constant from KeyModule.provide as a boxed Boolean, while create hands out one
 * shared factory instance held in a nested class.
 */
package fr.solbera.login.newpassword.onboarding;

import dagger.internal.Factory;

public final class NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewPasswordStatusOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built when this holder class is first initialized, on the first create call,
   * and every later create call returns that same object.
   */
  private static final class InstanceHolder {
    static final NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewPasswordStatusOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

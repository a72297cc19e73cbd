/*
 * Declares the Dagger entry point that injects a SettingsFragment.
 */
package fr.solbera.settings.main;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}

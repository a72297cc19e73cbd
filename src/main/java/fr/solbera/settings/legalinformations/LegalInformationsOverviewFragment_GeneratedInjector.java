/*
 * Declares the Dagger entry point that injects a LegalInformationsOverviewFragment.
 */
package fr.solbera.settings.legalinformations;

public interface LegalInformationsOverviewFragment_GeneratedInjector {
  void injectLegalInformationsOverviewFragment(
      LegalInformationsOverviewFragment legalInformationsOverviewFragment);
}

/*
 * Declares the one method through which an OverrideThirdPartyFragment receives its members.
 */
package fr.solbera.transactions.overridethirdparty;

public interface OverrideThirdPartyFragment_GeneratedInjector {
  void injectOverrideThirdPartyFragment(
      OverrideThirdPartyFragment overrideThirdPartyFragment);
}

/*
 * Single-method contract through which dependencies are injected into an
 * AcceptLegalInformationsFragment instance.
 */
package fr.solbera.login.accepttermsofservice;

public interface AcceptLegalInformationsFragment_GeneratedInjector {

  public void injectAcceptLegalInformationsFragment(AcceptLegalInformationsFragment acceptLegalInformationsFragment);
}

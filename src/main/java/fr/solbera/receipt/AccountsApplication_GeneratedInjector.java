/*
 * Declares the injection hook SingletonC implements and Hilt_AccountsApplication calls during
 * onCreate().
 */
package fr.solbera.receipt;

public interface AccountsApplication_GeneratedInjector {
  void injectAccountsApplication(final AccountsApplication unsafeCopy);
}

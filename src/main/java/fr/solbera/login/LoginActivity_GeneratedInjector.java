/*
 * Single-method contract through which Hilt_LoginActivity.inject() hands a LoginActivity over for
 * injection.
 */
package fr.solbera.login;

public interface LoginActivity_GeneratedInjector {

  public void injectLoginActivity(LoginActivity loginActivity);
}

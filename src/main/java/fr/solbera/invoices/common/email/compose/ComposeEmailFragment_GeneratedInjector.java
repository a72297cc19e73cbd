/*
 * Declares one method that accepts a ComposeEmailFragment for member injection.
 */
package fr.solbera.invoices.common.email.compose;

public interface ComposeEmailFragment_GeneratedInjector {
  void injectComposeEmailFragment(ComposeEmailFragment composeEmailFragment);
}

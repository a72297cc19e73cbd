/*
 * Declares the injection hook ActivityC implements and Hilt_MainActivity.inject() calls.
 */
package fr.solbera.receipt;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(final MainActivity unsafeCopy);
}

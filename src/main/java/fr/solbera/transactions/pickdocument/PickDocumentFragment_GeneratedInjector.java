/*
 * Declares a single void method that accepts a PickDocumentFragment instance.
 */
package fr.solbera.transactions.pickdocument;

public interface PickDocumentFragment_GeneratedInjector {
  void injectPickDocumentFragment(PickDocumentFragment pickDocumentFragment);
}

/*
 * Declares the hook a component calls to inject the dependencies of a DocumentFragment.
 */
package fr.solbera.documents.detail;

public interface DocumentFragment_GeneratedInjector {
  void injectDocumentFragment(DocumentFragment documentFragment);
}

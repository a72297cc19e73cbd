/*
 * Declares the hook a component calls to inject the dependencies of a DocumentsFragment.
 */
package fr.solbera.documents.list;

public interface DocumentsFragment_GeneratedInjector {
  void injectDocumentsFragment(DocumentsFragment documentsFragment);
}

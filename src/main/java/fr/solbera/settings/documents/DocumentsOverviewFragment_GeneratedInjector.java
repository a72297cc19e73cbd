/*
 * Declares the Dagger entry point that injects a DocumentsOverviewFragment.
 */
package fr.solbera.settings.documents;

public interface DocumentsOverviewFragment_GeneratedInjector {
  void injectDocumentsOverviewFragment(DocumentsOverviewFragment documentsOverviewFragment);
}

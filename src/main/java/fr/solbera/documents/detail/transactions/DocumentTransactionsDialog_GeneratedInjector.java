/*
 * Declares the hook a component calls to inject the dependencies of a DocumentTransactionsDialog.
 */
package fr.solbera.documents.detail.transactions;

public interface DocumentTransactionsDialog_GeneratedInjector {
  void injectDocumentTransactionsDialog(DocumentTransactionsDialog documentTransactionsDialog);
}

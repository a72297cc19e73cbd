/*
 * Declares the one method through which a TransactionDocumentsDialog receives its members.
 */
package fr.solbera.transactions.detail.documents;

public interface TransactionDocumentsDialog_GeneratedInjector {
  void injectTransactionDocumentsDialog(TransactionDocumentsDialog transactionDocumentsDialog);
}

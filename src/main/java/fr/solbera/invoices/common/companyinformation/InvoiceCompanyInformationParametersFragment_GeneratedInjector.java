/*
 * Declares one method that accepts an InvoiceCompanyInformationParametersFragment so its members
 * can be injected.
 */
package fr.solbera.invoices.common.companyinformation;

public interface InvoiceCompanyInformationParametersFragment_GeneratedInjector {
  void injectInvoiceCompanyInformationParametersFragment(
      InvoiceCompanyInformationParametersFragment invoiceCompanyInformationParametersFragment);
}

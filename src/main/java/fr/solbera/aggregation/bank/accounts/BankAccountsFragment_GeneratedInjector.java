package fr.solbera.aggregation.bank.accounts;

/**
 * Entry point that injects dependencies into a {@link BankAccountsFragment}.
 */
public interface BankAccountsFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given fragment.
   */
  void injectBankAccountsFragment(BankAccountsFragment fragment);
}

package fr.solbera.accountantrequests.list;

/**
 * Entry point that injects dependencies into an {@link AccountantRequestsFragment}.
 */
public interface AccountantRequestsFragment_GeneratedInjector {
  /**
   * Injects dependencies into the given fragment.
   */
  void injectAccountantRequestsFragment(AccountantRequestsFragment fragment);
}

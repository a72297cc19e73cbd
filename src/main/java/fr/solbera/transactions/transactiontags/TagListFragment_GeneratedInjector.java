/*
 * Declares a single void method that takes a TagListFragment instance.
 */
package fr.solbera.transactions.transactiontags;

public interface TagListFragment_GeneratedInjector {
  void injectTagListFragment(TagListFragment tagListFragment);
}

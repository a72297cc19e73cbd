/*
 * Declares an empty final class with no fields or methods.
 */
package fr.solbera.accountantrequests.list;

public final class AccountantRequestsFragmentHelper {
}

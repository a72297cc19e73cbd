/*
 * Declares an empty package-private class with no members at all.
 */
package fr.solbera.receipt;

class AccountsApplication_ComponentTreeDeps {}

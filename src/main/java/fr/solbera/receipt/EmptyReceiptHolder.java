/*
 * Declares an empty final class with no fields or methods.
 */
package fr.solbera.receipt;

public final class EmptyReceiptHolder {}

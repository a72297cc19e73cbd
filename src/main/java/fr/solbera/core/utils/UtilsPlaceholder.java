package fr.solbera.core.utils;

/**
 * Declares a final class with an empty body and no members.
 */
public final class UtilsPlaceholder {
}

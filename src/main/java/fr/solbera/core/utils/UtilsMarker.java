/*
 * Declares a final class that has no members of its own.
 */
package fr.solbera.core.utils;

public final class UtilsMarker {
}

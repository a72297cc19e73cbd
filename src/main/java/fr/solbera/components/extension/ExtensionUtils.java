/*
 * Declares ExtensionUtils as a final class with no members.
 */
package fr.solbera.components.extension;

public final class ExtensionUtils {
}

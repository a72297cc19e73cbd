/*
 * Declares RecyclerViewUtils as a final class with no members.
 */
package fr.solbera.components.recyclerview;

public final class RecyclerViewUtils {
}

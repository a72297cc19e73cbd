/*
 * Marker interface with no members, marked deprecated with an empty message.
 */
package fr.solbera.core.preference

@Deprecated("")
interface BaseSharedPreferences

/*
 * Links each application to a short value string and its Android package name.
 */
package fr.solbera.core.utils

enum class SolberaApplicationName(val value: String, val packageName: String) {
    ACCOUNTS("accounts", "fr.solbera.receipt"),
    INVOICE("invoice", "fr.solbera.invoice")
}

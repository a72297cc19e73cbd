/*
 * Lists the sources that can supply the third party applied on validation.
 */
package fr.solbera.transactions.overridethirdparty

enum class OverrideChoice {
    NONE,
    TRANSACTION,
    DOCUMENT,
    SELECT_THIRD_PARTY
}

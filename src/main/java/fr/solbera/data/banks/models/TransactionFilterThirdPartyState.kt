/*
 * Lists the third-party filter states. ALL has a null key, and the others have a lowercase key.
 */
package fr.solbera.data.banks.models

enum class TransactionFilterThirdPartyState(val key: String?) {
    ALL(null),
    NEEDED("needed"),
    WITH("with"),
    WITHOUT("without"),
}

/*
 * Supplies a fixed sample adviser built without parsing any JSON.
 */
package fr.solbera.data.wallet.models

data object WalletAdviserFactory {
    //region Public methods
    fun getWalletAdviser(): WalletAdviser {
        // Photo is left unset, so urlPhoto on this sample ends in null.
        return WalletAdviser(
            id = 1,
            firstName = "John",
            email = "test@test.example",
            phone = "0123456789"
        )
    }
    //endregion
}

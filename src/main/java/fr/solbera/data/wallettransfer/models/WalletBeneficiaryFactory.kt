/*
 * Builds one fixed, fully filled WalletBeneficiary, including a Rib and a WalletBeneficiaryBank,
 * for use wherever a ready sample is needed.
 */
package fr.solbera.data.wallettransfer.models

data object WalletBeneficiaryFactory {
    /**
     * Returns a new instance on each call. The arguments are positional, so their order must match
     * WalletBeneficiary's constructor.
     */
    fun getWalletBeneficiary(): WalletBeneficiary =
        WalletBeneficiary(
            1L,
            "John Doe",
            "FR7612345678901234567890123",
            "ABCDEFGHIJKL",
            Rib(
                1L,
                "image/png",
                "rib.png",
            ),
            null,
            WalletBeneficiaryBank("Bank", "https://example.com/logo.png"),
            true,
            false,
            "JD",
            null,
            "test@test.com",
            true,
        )
}

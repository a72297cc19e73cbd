/*
 * Reduces a possibly null list of bank accounts to one total balance and the currency it is
 * expressed in.
 */
package fr.solbera.transactions

import fr.solbera.data.banks.models.ChronosBankAccount

import java.math.BigDecimal

// Sums the balances of the accounts sharing the main currency (EUR if any account uses it, else the first account's).
fun List<ChronosBankAccount>?.getBankAccountsBalanceAndCurrency(): Pair<BigDecimal, String> =
    when {
        // A null or empty list gives zero in EUR.
        this != null && isNotEmpty() -> {
            val currencyCode: String = find { bankAccount -> bankAccount.currency == "EUR" }
                ?.currency
                ?: first().currency

            // Example: accounts EUR 100, USD 50 and an EUR wallet with `balance` 40 and
            // `authorizedBalance` 30 sum to 130 EUR. The USD account is filtered out, and the
            // wallet counts its authorized balance. A null balance is dropped by `mapNotNull`
            // rather than counted as zero.
            asSequence()
                .filter { bankAccount -> bankAccount.currency == currencyCode }
                .mapNotNull { bankAccount ->
                    if (bankAccount.isWallet == true && bankAccount.authorizedBalance != null) {
                        bankAccount.authorizedBalance
                    } else {
                        bankAccount.balance
                    }
                }
                .fold(BigDecimal.ZERO, BigDecimal::add)
                .let { sum -> sum to currencyCode }
        }
        else -> BigDecimal.ZERO to "EUR"
    }

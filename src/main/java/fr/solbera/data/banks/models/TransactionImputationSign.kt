/*
 * Gives the direction of one imputation line. Unlike the filter enums, it carries no value.
 */
package fr.solbera.data.banks.models

enum class TransactionImputationSign {
    PLUS,
    MINUS,
}

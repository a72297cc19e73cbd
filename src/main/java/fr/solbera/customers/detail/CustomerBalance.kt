/*
 * Three-way outcome of who, if anyone, owes money.
 */
package fr.solbera.customers.detail

enum class CustomerBalance {
    UP_TO_DATE,
    CUSTOMER_OWES_MONEY,
    USER_OWES_MONEY,
}

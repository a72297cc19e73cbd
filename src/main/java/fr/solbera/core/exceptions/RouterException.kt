/*
 * Carries either a fixed message naming a class the parent component doesn't implement, or a free
 * message.
 */
package fr.solbera.core.exceptions

class RouterException : SolberaException {
    constructor(routerClass: Class<*>) : super("Parent component doesn't implement ${routerClass.name}")

    constructor(message: String) : super(message)
}

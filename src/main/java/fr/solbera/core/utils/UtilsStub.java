package fr.solbera.core.utils;

/**
 * Declares a final class whose body is empty, with no members.
 */
public final class UtilsStub {
}

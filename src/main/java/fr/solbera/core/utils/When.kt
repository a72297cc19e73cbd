/*
 * Identity helpers: passing a when through them makes it an expression, so Kotlin requires every
 * branch.
 */
package fr.solbera.core.utils

val <T> T.exhaustive: T
  get() = this

/**
 * Renamed on the JVM because the property getter and both functions would otherwise all compile to
 * getExhaustive(Object).
 */
@JvmName("exhaustiveOf")
fun <T> T.getExhaustive(): T = exhaustive

@JvmName("exhaustiveFor")
fun <T> getExhaustive(value: T): T = value.exhaustive

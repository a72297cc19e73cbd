/*
 * Infix and extension helpers that wrap JUnit assertions so a test reads as the receiver being
 * checked. Each returns Unit, and a failed check surfaces as the JUnit assertion throwing.
 */
package fr.solbera.core.testing

import fr.solbera.core.utils.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue

public infix fun <T> T.doesNotEqualTo(other: T): Unit = assertNotEquals(other, this)

/**
 * The receiver is passed as the actual value and other as the expected one, so failure messages
 * label them that way.
 */
public infix fun <T> T.equalsTo(other: T): Unit = assertEquals(other, this)
/**
 * A null Event becomes null through the safe call, so null is what gets compared against other.
 */
public infix fun <T : Any?> Event<T?>?.eventDoesNotEqualOf(other: T): Unit = this?.contentIfNotHandled doesNotEqualTo other

public infix fun <T : Any?> Event<T?>?.eventEqualsOf(other: T): Unit = this?.contentIfNotHandled equalsTo other

/**
 * Only asks for a first element, so the iterable is never walked past it.
 */
public fun Iterable<*>.shouldBeEmpty(): Unit = assertFalse(iterator().hasNext())

/**
 * A null receiver counts as false, so null passes here but fails shouldBeTrue.
 */
public fun Boolean?.shouldBeFalse(): Unit = assertFalse(this ?: false)

public inline fun <reified T : Any> Any?.shouldBeInstanceOf(): Unit = assertTrue(this is T)

public fun Any?.shouldBeNull(): Unit = assertTrue(null == this)

public fun Boolean?.shouldBeTrue(): Unit = assertTrue(this ?: false)

public fun Iterable<*>.shouldNotBeEmpty(): Unit = assertTrue(iterator().hasNext())

public inline fun <reified T : Any> Any?.shouldNotBeInstanceOf(): Unit = assertTrue(this !is T)

public fun Any?.shouldNotBeNull(): Unit = assertTrue(null != this)

/*
 * Groups the design system's rounded-corner shapes, one field per radius, into one theme value.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable

/**
 * Tells Compose these fields never change after construction, so readers of an equal instance can
 * skip recomposition.
 */
@Immutable
data class SolberaRadius(
    val rounded4: RoundedCornerShape,
    val rounded8: RoundedCornerShape,
    val rounded12: RoundedCornerShape,
    val rounded16: RoundedCornerShape,
    val rounded20: RoundedCornerShape,
    val rounded24: RoundedCornerShape,
    val rounded32: RoundedCornerShape,
    val rounded40: RoundedCornerShape,
    val rounded48: RoundedCornerShape,
    val rounded56: RoundedCornerShape,
    val rounded60: RoundedCornerShape,
)

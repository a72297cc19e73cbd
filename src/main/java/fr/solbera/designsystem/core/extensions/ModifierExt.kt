/*
 * Compose Modifier helpers: one applies a chain only when a flag is set, and two add click
 * handling with or without a ripple. The click helpers use composed so that remember keeps one
 * interaction source per call site across recompositions.
 */
package fr.solbera.designsystem.core.extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/**
 * The lambda builds on a fresh Modifier and its result is appended with then, so the modifiers
 * already in this chain are not passed to it.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
    return if (condition) {
        this.then(modifier(Modifier))
    } else {
        this
    }
}

/**
 * With indication set to null, presses show no visual feedback, but the click and its semantics
 * are kept.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    then(
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        )
    )
}


fun Modifier.rippleClickable(
    interactionSource: MutableInteractionSource? = null,
    indicationColor: Color? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    shape: Shape? = null,
    onClick: () -> Unit
): Modifier = composed {
    // A null indicationColor becomes Color.Unspecified, which lets the ripple take its default
    // theme color, and a null interaction source is replaced by one remembered here.
    return@composed this.then(
        (if (shape == null) {
            this
        } else {
            // Clipping before clickable keeps the ripple drawn inside the shape.
            clip(shape)
        }).clickable(
            interactionSource = interactionSource ?: remember { MutableInteractionSource() },
            indication = ripple(color = indicationColor ?: Color.Unspecified),
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = onClick,
        )
    )
}

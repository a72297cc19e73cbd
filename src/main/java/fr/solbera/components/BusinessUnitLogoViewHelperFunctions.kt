/*
 * Renders a business unit logo to a bitmap by inflating its layout off screen and showing only the
 * supplied background, logo and sub logo. It then measures, lays out and draws the layout.
 */
@file:JvmName("BusinessUnitLogoViewHelperKt")

package fr.solbera.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible

import fr.solbera.components.databinding.ViewBusinessUnitLogoBinding

fun getBusinessUnitLogoBitmap(
    context: Context,
    @DrawableRes background: Int? = null,
    logo: Drawable? = null,
    @DrawableRes subLogo: Int? = null
): Bitmap {
    val binding = ViewBusinessUnitLogoBinding.inflate(LayoutInflater.from(context))
    binding.ivBackground.isVisible = background != null
    // Resource id 0 clears the image when no background is given; the sub logo is handled the same
    // way.
    binding.ivBackground.setImageResource(background ?: 0)
    binding.ivLogo.isVisible = logo != null
    binding.ivLogo.setImageDrawable(logo)
    binding.ivSubLogo.isVisible = subLogo != null
    binding.ivSubLogo.setImageResource(subLogo ?: 0)
    binding.spSubLogoEnd.isVisible = subLogo != null
    binding.spSubLogoBottom.isVisible = subLogo != null
    // UNSPECIFIED lets the layout take its natural size; layout must follow measure because
    // drawToBitmap requires a view that has been laid out.
    val specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    binding.root.measure(specWidth, specHeight)
    binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
    return binding.root.drawToBitmap()
}

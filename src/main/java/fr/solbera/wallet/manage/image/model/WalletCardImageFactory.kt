/*
 * Builds a placeholder card image: a 1500 by 1000 bitmap filled entirely with light grey, wrapped
 * with id 0 and a fixed name.
 */
package fr.solbera.wallet.manage.image.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

data object WalletCardImageFactory {

    /**
     * The custom getter runs on every read, so each access allocates and paints a new bitmap
     * instead of sharing one.
     */
    val walletCardImage: WalletCardImage
        get() {
            val width = 1500
            val height = 1000
            val image: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

            val canvas = Canvas(image)
            val paint = Paint()
            paint.color = Color.LTGRAY
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
            return WalletCardImage(0, "Carte Pro", image)
        }
}

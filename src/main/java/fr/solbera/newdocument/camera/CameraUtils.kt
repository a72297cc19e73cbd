package fr.solbera.newdocument.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import e8.a_2
import e8.b_2
import e8.c_2
import e8.d
import e8.e
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.sqrt
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

@SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
fun ImageProxy.toBitmap(): Bitmap {
    val imageData: ByteArray = if (this.image?.format == ImageFormat.YUV_420_888) {
        val yBuffer = this.planes[0].buffer // Y
        val uBuffer = this.planes[1].buffer // U
        val vBuffer = this.planes[2].buffer // V

        val ySize: Int = yBuffer.remaining()
        val uSize: Int = uBuffer.remaining()
        val vSize: Int = vBuffer.remaining()

        val nv21 = ByteArray(ySize + uSize + vSize)

        // U and V are swapped
        yBuffer[nv21, 0, ySize]
        // V goes at offset ySize and U at ySize + vSize. The array is sized to hold all three
        // remaining sizes.
        vBuffer[nv21, ySize, vSize]
        uBuffer[nv21, ySize + vSize, uSize]

        val yuv = YuvImage(nv21, ImageFormat.NV21, this.width, this.height, null)
        ByteArrayOutputStream().use {
            // JPEG quality is 50 of 100, and the bytes are decoded back, so every YUV frame passes
            // through this lossy step.
            yuv.compressToJpeg(Rect(0, 0, yuv.width, yuv.height), 50, it)
            it.toByteArray()
        }
    } else {
        val buffer: ByteBuffer = this.planes[0].buffer
        // The array is sized by capacity, so the buffer position must be 0 or get throws
        // BufferUnderflowException. BitmapFactory must be able to decode these bytes as they are.
        ByteArray(buffer.capacity()).also { buffer.get(it) }
    }
    val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
    return bitmap
}

fun Mat.toBitmap(): Bitmap {
    val bitmap =
        Bitmap.createBitmap(this.w(), this.l(), Bitmap.Config.RGB_565)
    org.opencv.android.Utils.matToBitmap(this, bitmap)
    this.q()
    return bitmap
}


/**
 * The corners are scaled in place and the same list is returned. Only a list of exactly four is
 * scaled: (100, 50) with ratios 2 and 0.5 becomes (200, 25).
 */
fun List<d>.applyRatio(
    widthRatio: Float,
    heightRatio: Float
) = apply {
    if (this.size == 4) {
        val topLeftCorner = this[0].apply {
            a *= widthRatio
            b *= heightRatio
        }
        val bottomLeftCorner = this[1].apply {
            a *= widthRatio
            b *= heightRatio
        }
        val bottomRightCorner = this[2].apply {
            a *= widthRatio
            b *= heightRatio
        }
        val topRightCorner = this[3].apply {
            a *= widthRatio
            b *= heightRatio
        }
    }
}

/**
 * Points whose b is below the mean b count as top, and ties go to bottom. There must be exactly
 * two on each side. A square rotated 45°, with corners (0,5), (5,0), (10,5), (5,10), has a mean b
 * of 5 and only one top point, so it is rejected with an empty b_2.
 */
fun b_2.getSortedCorners(): b_2 {
    if (this.u().toInt() == 4) {
        val massCenter = this.getMassCenter()
        val corners = this.B().toList()

        val topCorners = mutableListOf<d>()
        val bottomCorners = mutableListOf<d>()

        corners.forEach {
            if (it.b < massCenter.b) topCorners += it
            else bottomCorners += it
        }

        if (topCorners.size == 2 && bottomCorners.size == 2) {
            val topLeftCorner = if (topCorners[0].a > topCorners[1].a) topCorners[1] else topCorners[0]
            val topRightCorner = if (topCorners[0].a > topCorners[1].a) topCorners[0] else topCorners[1]

            val bottomLeftCorner = if (bottomCorners[0].a > bottomCorners[1].a) bottomCorners[1] else bottomCorners[0]
            val bottomRightCorner = if (bottomCorners[0].a > bottomCorners[1].a) bottomCorners[0] else bottomCorners[1]

            if (topLeftCorner.a <= topRightCorner.a
                && bottomLeftCorner.a <= bottomRightCorner.a
                && topLeftCorner.b <= bottomLeftCorner.b
                && topRightCorner.b <= bottomRightCorner.b
            ) {
                // The output order is top-left, top-right, bottom-right, bottom-left.
                // getRectangleSize and getOutline rely on this order.
                return b_2(
                    topLeftCorner,
                    topRightCorner,
                    bottomRightCorner,
                    bottomLeftCorner
                )
            }
        }
    }
    return b_2()
}

private fun b_2.getRectangleSize(): e {
    val rectangleCorners: Array<d> = this.A()
    val upperSide = rectangleCorners[0].getDistance(rectangleCorners[1])
    val rightSide = rectangleCorners[1].getDistance(rectangleCorners[2])
    val bottomSide = rectangleCorners[2].getDistance(rectangleCorners[3])
    val leftSide = rectangleCorners[3].getDistance(rectangleCorners[0])

    // Opposite sides are averaged: a top of 100 and a bottom of 80 give a width of 90.
    val averageWidth = (upperSide + bottomSide) / 2
    val averageHeight = (leftSide + rightSide) / 2

    return e(d(averageWidth, averageHeight))
}

private fun d.getDistance(p2: d): Double {
    val x = p2.a - this.a
    val y = p2.b - this.b
    return sqrt(x * x + y * y)
}

/**
 * The corner order must match getSortedCorners, or the perspective transform would mirror or
 * rotate the crop.
 */
private fun getOutline(picture: Mat): b_2 {
    val max_cols = picture.c().toDouble()
    val max_rows = picture.r().toDouble()
    return b_2(
        d(0.0, 0.0),
        d(max_cols, 0.0),
        d(max_cols, max_rows),
        d(0.0, max_rows)
    )
}

private fun b_2.getMassCenter(): d {
    val points = this.B().toList()
    val size = points.size
    // This is the mean of all points. An empty b_2 would divide by zero.
    val x = points.sumByDouble { it.a } / size
    val y = points.sumByDouble { it.b } / size
    return d(x, y)
}

fun Mat.getContour(): b_2? {
    val cannyEdges = this.findEdges()
    val largestContours = cannyEdges.findLargestContours()
    cannyEdges.q()

    // Document pane should be present
    val largestRectangle = largestContours.findLargestFourEdgesContour()
    if (largestRectangle.u().toInt() == 4) { // A document pane should be present
        val sortedRectangle = largestRectangle.getSortedCorners()

        if (sortedRectangle.u().toInt() == 4) { // A document pane should be present
            val rectangle = sortedRectangle.getRectangleSize()

            // Document pane should cover at least a tenth of the picture's height and width
            if (rectangle.b >= this.l() / 10.0 &&
                rectangle.a >= this.w() / 10.0
            ) { // A document pane should have a minimal size
                return sortedRectangle
            }
        }
    }
    return null
}

fun Mat.crop(contour: b_2): Mat {
    if (contour.u().toInt() == 4) {
        val sortedCorners = contour.getSortedCorners()
        if (sortedCorners.u().toInt() == 4) {
            val rectangleSizes = sortedCorners.getRectangleSize()
            val croppedBitmap = Mat.zeros(rectangleSizes, this.v())
            val trn = Imgproc.getPerspectiveTransform(sortedCorners, getOutline(croppedBitmap))
            Imgproc.m(this, croppedBitmap, trn, rectangleSizes)
            return croppedBitmap
        }
    }
    // On failure the receiver itself is returned, not a copy.
    return this
}

private fun Mat.findEdges(): Mat {
    val edges = Mat()
    this.e(edges)

    Imgproc.f(edges, edges, 6, 0)

    Imgproc.b(edges, edges, e(3.0, 3.0), 0.0)

    // the Otsu threshold value also drives the edge detection thresholds
    val thresholdValue = Imgproc.threshold(edges, edges, 0.0, 255.0, Imgproc.THRESH_OTSU)
    // threshold has already overwritten edges with the binarized image. The bounds are half and
    // all of the Otsu value: 120 gives 60 and 120.
    Imgproc.a(edges, edges, thresholdValue * 0.5, thresholdValue)

    val element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, e(9.0, 9.0))
    Imgproc.h(edges, edges, element)

    return edges
}

private fun Mat.findLargestContours(): List<c_2> {
    val largestContours = mutableListOf<c_2>()
    val contours = mutableListOf<c_2>()
    val hierarchy = Mat()
    Imgproc.findContours(this, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
    hierarchy.q()
    // The list is sorted by area, largest first, so the first four-sided match found later is the
    // largest one.
    if (contours.size > 1) contours.sortByDescending { Imgproc.contourArea(it)
    }
    // keep at most the five largest contours
    if (contours.size > 5) {
        largestContours += contours.subList(0, 5)
    } else {
        largestContours += contours
    }
    return largestContours
}

/**
 * One approxCurve is reused for every contour. If none reduces to four vertices, the last
 * contour's approximation is returned, or an empty one for an empty list, so callers must check
 * the count.
 */
private fun List<c_2>.findLargestFourEdgesContour(): b_2 {
    val approxCurve = b_2()
    for (contour in this) {
        contour.d(approxCurve, a_2.v)
        // The tolerance is 2% of the closed perimeter: a perimeter of 1000 gives 20.
        val approxDistance: Double = Imgproc.arcLength(approxCurve, true) * 0.02
        Imgproc.approxPolyDP(approxCurve, approxCurve, approxDistance, true)
        if (approxCurve.u().toInt() == 4) break
    }
    return approxCurve
}

fun Bitmap.toMat(): Mat {
    val mat = Mat()
    // A mutable RGB_565 copy is made and recycled, so the receiver bitmap is left untouched.
    val bitmap = this.copy(Bitmap.Config.RGB_565, true)
    Utils.bitmapToMat(bitmap, mat)
    bitmap.recycle()
    return mat
}

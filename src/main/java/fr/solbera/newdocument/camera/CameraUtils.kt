/*
 * Turns camera frames and bitmaps into OpenCV Mats, finds a document's four-corner outline and
 * warps that area into a flat rectangle. getContour chains findEdges, findLargestContours,
 * findLargestFourEdgesContour and getSortedCorners, then rejects outlines that are too small by
 * their getRectangleSize. crop sorts the corners again and maps them onto the full extent returned
 * by getOutline through a perspective transform. Sorted corners always run top-left, top-right,
 * bottom-right, bottom-left. Mat.toBitmap releases its receiver, so that Mat must not be used
 * afterwards.
 */
package fr.solbera.newdocument.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import org.opencv.core.CvType
import org.opencv.core.MatOfPoint2f
import org.opencv.core.MatOfPoint
import org.opencv.core.Point
import org.opencv.core.Size
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.sqrt
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

@SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
fun ImageProxy.toBitmap(): Bitmap {
    // YUV frames are packed into NV21 (all Y bytes, then V, then U), compressed to JPEG at quality
    // 50 and decoded. For any other format, the plane 0 bytes go straight to BitmapFactory, so
    // they must already be in an encoded format it can read.
    val imageData: ByteArray = if (this.image?.format == ImageFormat.YUV_420_888) {
        val yBuffer = this.planes[0].buffer // Y
        val uBuffer = this.planes[1].buffer // U
        val vBuffer = this.planes[2].buffer // V

        val ySize: Int = yBuffer.remaining()
        val uSize: Int = uBuffer.remaining()
        val vSize: Int = vBuffer.remaining()

        // The array is sized to the sum of the bytes remaining in the three plane buffers.
        val nv21 = ByteArray(ySize + uSize + vSize)

        // U and V are swapped
        yBuffer[nv21, 0, ySize]
        vBuffer[nv21, ySize, vSize]
        uBuffer[nv21, ySize + vSize, uSize]

        val yuv = YuvImage(nv21, ImageFormat.NV21, this.width, this.height, null)
        ByteArrayOutputStream().use {
            yuv.compressToJpeg(Rect(0, 0, yuv.width, yuv.height), 50, it)
            it.toByteArray()
        }
    } else {
        val buffer: ByteBuffer = this.planes[0].buffer
        ByteArray(buffer.capacity()).also { buffer.get(it) }
    }
    return BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
}

/**
 * The bitmap is RGB_565 at the Mat's size. The receiver is released after the copy, so the caller
 * loses that Mat.
 */
fun Mat.toBitmap(): Bitmap {
    val bitmap =
        Bitmap.createBitmap(this.width(), this.height(), Bitmap.Config.RGB_565)
    org.opencv.android.Utils.matToBitmap(this, bitmap)
    this.release()
    return bitmap
}


/**
 * Scales each Point in place and returns the same list. A list without exactly four points is
 * returned unchanged. For example, (200, 100) with ratios 0.5 and 2 becomes (100, 200).
 */
fun List<Point>.applyRatio(
    widthRatio: Float,
    heightRatio: Float
) = apply {
    if (this.size == 4) {
        val topLeftCorner = this[0].apply {
            x *= widthRatio
            y *= heightRatio
        }
        val bottomLeftCorner = this[1].apply {
            x *= widthRatio
            y *= heightRatio
        }
        val bottomRightCorner = this[2].apply {
            x *= widthRatio
            y *= heightRatio
        }
        val topRightCorner = this[3].apply {
            x *= widthRatio
            y *= heightRatio
        }
    }
}

/**
 * Points whose y is below the mean y count as top, and ties go to bottom. There must be exactly
 * two on each side. A square rotated 45°, with corners (0,5), (5,0), (10,5), (5,10), has a mean y
 * of 5 and only one top point, so it is rejected with an empty MatOfPoint2f.
 */
fun MatOfPoint2f.getSortedCorners(): MatOfPoint2f {
    if (this.total().toInt() == 4) {
        val massCenter = this.getMassCenter()
        val corners = this.toList().toList()

        val topCorners = mutableListOf<Point>()
        val bottomCorners = mutableListOf<Point>()

        corners.forEach {
            if (it.y < massCenter.y) topCorners += it
            else bottomCorners += it
        }

        if (topCorners.size == 2 && bottomCorners.size == 2) {
            // Within each pair, the point with the smaller x is on the left. When the x values are
            // equal, index 0 becomes left and index 1 becomes right.
            val topLeftCorner = if (topCorners[0].x > topCorners[1].x) topCorners[1] else topCorners[0]
            val topRightCorner = if (topCorners[0].x > topCorners[1].x) topCorners[0] else topCorners[1]

            val bottomLeftCorner = if (bottomCorners[0].x > bottomCorners[1].x) bottomCorners[1] else bottomCorners[0]
            val bottomRightCorner = if (bottomCorners[0].x > bottomCorners[1].x) bottomCorners[0] else bottomCorners[1]

            if (topLeftCorner.x <= topRightCorner.x
                && bottomLeftCorner.x <= bottomRightCorner.x
                && topLeftCorner.y <= bottomLeftCorner.y
                && topRightCorner.y <= bottomRightCorner.y
            ) {
                // getRectangleSize and getOutline both rely on this clockwise order.
                return MatOfPoint2f(
                    topLeftCorner,
                    topRightCorner,
                    bottomRightCorner,
                    bottomLeftCorner
                )
            }
        }
    }
    return MatOfPoint2f()
}

/**
 * Averages the lengths of opposite sides. For corners (0,0), (100,0), (110,50), (0,50), the sides
 * are 100 top, about 50.99 right, 110 bottom and 50 left. That gives a width of 105 and a height
 * of about 50.5.
 */
private fun MatOfPoint2f.getRectangleSize(): Size {
    val rectangleCorners: Array<Point> = this.toArray()
    val upperSide = rectangleCorners[0].getDistance(rectangleCorners[1])
    val rightSide = rectangleCorners[1].getDistance(rectangleCorners[2])
    val bottomSide = rectangleCorners[2].getDistance(rectangleCorners[3])
    val leftSide = rectangleCorners[3].getDistance(rectangleCorners[0])

    val averageWidth = (upperSide + bottomSide) / 2
    val averageHeight = (leftSide + rightSide) / 2

    return Size(Point(averageWidth, averageHeight))
}

private fun Point.getDistance(other: Point): Double {
    val x = other.x - this.x
    val y = other.y - this.y
    return sqrt(x * x + y * y)
}

/**
 * Uses the full cols and rows as the far coordinates, in the same order as the sorted corners, so
 * the transform sends top-left to (0,0) and bottom-right to (cols, rows).
 */
private fun getOutline(picture: Mat): MatOfPoint2f {
    val max_cols = picture.cols().toDouble()
    val max_rows = picture.rows().toDouble()
    return MatOfPoint2f(
        Point(0.0, 0.0),
        Point(max_cols, 0.0),
        Point(max_cols, max_rows),
        Point(0.0, max_rows)
    )
}

private fun MatOfPoint2f.getMassCenter(): Point {
    val points = this.toList().toList()
    val size = points.size
    // This is the mean of all points. An empty MatOfPoint2f would divide by zero.
    val x = points.sumByDouble { it.x } / size
    val y = points.sumByDouble { it.y } / size
    return Point(x, y)
}

/**
 * Returns null when no contour simplifies to four corners, when the corners can't be sorted, or
 * when the outline is too small.
 */
fun Mat.getContour(): MatOfPoint2f? {
    val cannyEdges = this.findEdges()
    val largestContours = cannyEdges.findLargestContours()
    cannyEdges.release()

    // Document pane should be present
    val largestRectangle = largestContours.findLargestFourEdgesContour()
    if (largestRectangle.total().toInt() == 4) { // A document pane should be present
        val sortedRectangle = largestRectangle.getSortedCorners()

        if (sortedRectangle.total().toInt() == 4) { // A document pane should be present
            // For a picture 1000 wide and 800 high, the averaged width must reach 100 and the
            // averaged height must reach 80.
            val rectangle = sortedRectangle.getRectangleSize()

            // Document pane should cover at least a tenth of the picture's height and width
            if (rectangle.height >= this.height() / 10.0 &&
                rectangle.width >= this.width() / 10.0
            ) { // A document pane should have a minimal size
                return sortedRectangle
            }
        }
    }
    return null
}

/**
 * If the contour can't be sorted into four corners, the receiver itself is returned rather than a
 * new Mat.
 */
fun Mat.crop(contour: MatOfPoint2f): Mat {
    if (contour.total().toInt() == 4) {
        val sortedCorners = contour.getSortedCorners()
        if (sortedCorners.total().toInt() == 4) {
            val rectangleSizes = sortedCorners.getRectangleSize()
            // The output has the averaged side lengths of the outline and the same type as the
            // source.
            val croppedBitmap = Mat.zeros(rectangleSizes, this.type())
            val trn = Imgproc.getPerspectiveTransform(sortedCorners, getOutline(croppedBitmap))
            Imgproc.warpPerspective(this, croppedBitmap, trn, rectangleSizes)
            return croppedBitmap
        }
    }
    return this
}

/**
 * Works on a copy, so the receiver keeps its colours. The result is a binary edge map, and the
 * caller must release it.
 */
private fun Mat.findEdges(): Mat {
    val edges = Mat()
    this.copyTo(edges)

    Imgproc.cvtColor(edges, edges, Imgproc.COLOR_BGR2GRAY, 0)

    Imgproc.GaussianBlur(edges, edges, Size(3.0, 3.0), 0.0)

    // the Otsu threshold value also drives the edge detection thresholds
    val thresholdValue = Imgproc.threshold(edges, edges, 0.0, 255.0, Imgproc.THRESH_OTSU)
    // Otsu ignores the 0.0 threshold passed in and returns the level it computed. For example, a
    // level of 120 gives Canny thresholds of 60 and 120. Canny runs on the already binarized
    // image.
    Imgproc.Canny(edges, edges, thresholdValue * 0.5, thresholdValue)

    val element = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(9.0, 9.0))
    // The 9x9 dilation thickens edges so that small gaps in a document border close into one
    // contour.
    Imgproc.dilate(edges, edges, element)

    return edges
}

private fun Mat.findLargestContours(): List<MatOfPoint> {
    val largestContours = mutableListOf<MatOfPoint>()
    val contours = mutableListOf<MatOfPoint>()
    val hierarchy = Mat()
    // RETR_LIST returns every contour without nesting, so inner shapes compete with outer ones on
    // area alone.
    Imgproc.findContours(this, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
    hierarchy.release()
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
 * Checks contours in the given order, largest area first. The tolerance is 2% of the perimeter: a
 * perimeter of 2000 allows 40 px. The first contour that simplifies to four vertices wins. If none
 * does, the last approximation is returned, and an empty list yields an empty MatOfPoint2f.
 * Callers tell these cases apart by checking total() for 4.
 */
private fun List<MatOfPoint>.findLargestFourEdgesContour(): MatOfPoint2f {
    val approxCurve = MatOfPoint2f()
    for (contour in this) {
        // The single approxCurve is overwritten for each contour, so only the final iteration's
        // result survives the loop.
        contour.convertTo(approxCurve, CvType.CV_32FC2)
        val approxDistance: Double = Imgproc.arcLength(approxCurve, true) * 0.02
        Imgproc.approxPolyDP(approxCurve, approxCurve, approxDistance, true)
        if (approxCurve.total().toInt() == 4) break
    }
    return approxCurve
}

/**
 * Converts through an RGB_565 copy that is recycled afterwards. The receiver bitmap is left
 * untouched, and bitmapToMat produces a four-channel Mat.
 */
fun Bitmap.toMat(): Mat {
    val mat = Mat()
    val bitmap = this.copy(Bitmap.Config.RGB_565, true)
    Utils.bitmapToMat(bitmap, mat)
    bitmap.recycle()
    return mat
}

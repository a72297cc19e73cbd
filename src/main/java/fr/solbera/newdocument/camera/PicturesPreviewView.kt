/*
 * Compound view that shows a primary thumbnail, an optional secondary thumbnail and a picture
 * count, with a delete button. Every constructor calls initUI, which inflates one of two layouts
 * chosen by the pp_preview_type attribute and binds the child views by id. Both layouts must
 * provide ivPrimary, tvNbPictures, ivDelete and ivSecondary, while vSecondaryOverlay may be
 * missing. The owner calls showPictures to fill the view and reset to clear the images. A tap on
 * delete runs deleteMostRecentPictureCallback if one has been set.
 */
package fr.solbera.newdocument.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import fr.solbera.components.extension.px
import fr.solbera.newdocument.R
import java.io.File
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

@StabilityInferred(parameters = 0)
class PicturesPreviewView : ConstraintLayout {

    /**
     * These lateinit views are assigned in initUI, which every constructor runs before the view
     * can be used.
     */
    private lateinit var ivPrimary: ImageView
    private lateinit var tvNbPictures: TextView
    private lateinit var ivDelete: ImageView
    private lateinit var ivSecondary: ImageView
    /**
     * This is nullable and always accessed with ?., so a layout without this id still works, since
     * findViewById then returns null.
     */
    private var vSecondaryOverlay: View? = null
    /**
     * The callback is read at click time, so the owner can assign or replace it at any point after
     * construction.
     */
    var deleteMostRecentPictureCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initUI(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initUI(attrs)
    }

    @LayoutRes
    private fun getLayoutResToInflate(attrs: AttributeSet?): Int {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PicturesPreviewView, 0, 0)
        // A value of 0, an unknown value or an absent attribute (the default is 0) gives the
        // multiple-pictures layout. Only 1 selects the multipages layout.
        val layoutId = when (typedArray.getInt(R.styleable.PicturesPreviewView_pp_preview_type, 0)) {
            0 -> R.layout.view_multiple_pictures_preview
            1 -> R.layout.view_multipages_pictures_preview
            else -> R.layout.view_multiple_pictures_preview
        }
        typedArray.recycle()
        return layoutId
    }

    private fun initUI(attrs: AttributeSet?) {
        val layoutId = getLayoutResToInflate(attrs)
        LayoutInflater.from(context).inflate(layoutId, this)
        ivPrimary = findViewById(R.id.ivPrimary)
        tvNbPictures = findViewById(R.id.tvNbPictures)
        ivDelete = findViewById(R.id.ivDelete)
        ivSecondary = findViewById(R.id.ivSecondary)
        vSecondaryOverlay = findViewById(R.id.vSecondaryOverlay)
        ivDelete.setOnClickListener { deleteMostRecentPictureCallback?.invoke() }
    }

    /**
     * Cancels pending Glide loads and clears both images. Visibility and the count text are left
     * as they were.
     */
    fun reset() {
        Glide.with(context).clear(ivPrimary)
        Glide.with(context).clear(ivSecondary)
    }

    fun showPictures(primaryPictureFile: File, secondaryPictureFile: File?, nbPictures: Int) {
        // Both images are center-cropped and then given corners with a radius of 6.px.
        Glide.with(context)
            .load(primaryPictureFile)
            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(6.px))
            .into(ivPrimary)

        // Without a secondary file, the secondary image and its overlay are hidden. They become
        // visible again on the next call that passes a file.
        if (secondaryPictureFile == null) {
            ivSecondary.visibility = View.GONE
            vSecondaryOverlay?.visibility = View.GONE
        } else {
            ivSecondary.visibility = View.VISIBLE
            vSecondaryOverlay?.visibility = View.VISIBLE
            Glide.with(context)
                .load(secondaryPictureFile)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(6.px))
                .into(ivSecondary)
        }

        // The count is shown exactly as given, with no formatting or bounds.
        tvNbPictures.text = nbPictures.toString()
    }
}

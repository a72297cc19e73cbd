/*
 * Displays a list of DocumentPicture items in a RecyclerView, each row showing the picture's
 * edited file in a PhotoView. Lists passed to submitList are diffed with DiffCallback.
 * onCreateViewHolder inflates a row and gives its overlay view a rounded-corner drawable, and
 * onBindViewHolder then loads the image through Glide.
 */
package fr.solbera.newdocument.newdocument

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import fr.solbera.newdocument.R as AppResources
import fr.solbera.newdocument.DocumentPicture

class NewDocumentPicturesAdapter : ListAdapter<DocumentPicture, NewDocumentPicturesAdapter.ViewHolder>(
    DiffCallback(),
) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindFile(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent)
    }

    private class DiffCallback : DiffUtil.ItemCallback<DocumentPicture>() {
        override fun areItemsTheSame(oldItem: DocumentPicture, newItem: DocumentPicture): Boolean {
            // Compares by identity, so an equal but distinct instance counts as a different item,
            // and DiffUtil treats it as a removal plus an insertion.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: DocumentPicture,
            newItem: DocumentPicture,
        ): Boolean {
            // DiffUtil calls this only for pairs that passed the identity check above.
            return oldItem == newItem
        }
    }

    class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Resolved on the first bind and reused by every later bind of this holder.
         */
        private val ivPicture: PhotoView by lazy { itemView.findViewById(AppResources.id.ivPicture) }

        fun bindFile(documentPicture: DocumentPicture) {
            with(ivPicture) {
                // Both caches are bypassed, so every bind decodes the file again and an edited
                // file rewritten at the same path never shows a cached image.
                Glide.with(this)
                    .load(documentPicture.editedFile)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this)
            }
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(AppResources.layout.listitem_new_document_picture, parent, false)
                    .also { view ->
                        val overlayDrawable = NewDocumentRoundedOverlayView()
                        val overlayView = view.findViewById<View>(AppResources.id.vPhotoOverlay)
                        overlayView.background = overlayDrawable
                        // The offscreen hardware layer lets the drawable's SRC_OUT step clear only
                        // its own black fill, so the rounded centre turns transparent over the
                        // picture instead of erasing it.
                        overlayView.setLayerType(View.LAYER_TYPE_HARDWARE, overlayDrawable.paint)
                    }
                return ViewHolder(view)
            }
        }
    }
}

/*
 * Supplies address predictions from the Places autocomplete API to an ArrayAdapter. The filter
 * builds a request from the typed text and waits for the Places task on the filter's worker
 * thread. It hands the prediction list to publishResults, which replaces the adapter's items on
 * the UI thread. getView shows each prediction's full text in a TextView row.
 */
package fr.solbera.components.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import fr.solbera.components.R

class PlaceAutocompleteAdapter(context: Context, val placesClient: PlacesClient) :
    ArrayAdapter<AutocompletePrediction>(context, 0) {
    /**
     * One session token is created per adapter, and every request the adapter makes carries it.
     */
    val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults? {
                val request = FindAutocompletePredictionsRequest.builder()
                    .setTypesFilter(listOf("address"))
                    .setSessionToken(token)
                    .setQuery(constraint.toString())
                    .build()
                // Null or empty input returns null, which publishResults ignores, so the list
                // keeps its last predictions.
                if (constraint.isNullOrEmpty()) {
                    return null
                }
                // performFiltering runs on the filter's background thread, so blocking here does
                // not stall the UI.
                val autocompletePredictions =
                    Tasks.await(placesClient.findAutocompletePredictions(request))
                return if (autocompletePredictions != null) {
                    val results = Filter.FilterResults()
                    results.values = autocompletePredictions.autocompletePredictions
                    results.count = autocompletePredictions.autocompletePredictions.size
                    results
                } else {
                    null
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(
                constraint: CharSequence?,
                results: Filter.FilterResults?,
            ) {
                if (results != null) {
                    // Old predictions are removed before the new list is added, and a value that
                    // is not a list leaves the adapter empty and invalidated.
                    clear()
                    when (val values = results.values) {
                        is List<*> -> {
                            addAll(values as List<AutocompletePrediction>)
                            notifyDataSetChanged()
                        }
                        else -> notifyDataSetInvalidated()
                    }
                }
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.place_autocomplete_item, parent, false)

        val prediction = getItem(position)
        // The cast requires the row layout's root to be a TextView.
        val textView = view as TextView
        // Passing null asks for the full text without styled spans.
        textView.text = prediction?.getFullText(null)

        return view
    }
}

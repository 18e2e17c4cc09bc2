// Stand-in for the LibsSupportFragment of the AboutLibraries UI artifact (com.mikepenz:aboutlibraries),
// which cannot be built here (see README): it lists the libraries that the app's string resources
// define (define_* / library_* / license_*), read by the served aboutlibraries-core.
package com.mikepenz.aboutlibraries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SimpleAdapter
import androidx.fragment.app.Fragment
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder

class LibsSupportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val builder = arguments?.getSerializable("data") as? LibsBuilder ?: LibsBuilder()
        val fields = Libs.classFields(Class.forName(context.packageName + ".R\$string"))
        val libraries = Libs(context, fields).prepareLibraries(context, emptyArray(), emptyArray(),
            false, false, true)
        val rows = libraries.map { library ->
            val title = if (builder.showVersion && !library.libraryVersion.isNullOrEmpty())
                "${library.libraryName} ${library.libraryVersion}" else library.libraryName
            val licence = library.licenses?.firstOrNull()?.licenseName
            val detail = if (builder.showLicense && licence != null) "${library.author} · $licence" else library.author
            mapOf("title" to title, "detail" to detail)
        }
        return ListView(context).apply {
            adapter = SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                arrayOf("title", "detail"), intArrayOf(android.R.id.text1, android.R.id.text2))
        }
    }
}

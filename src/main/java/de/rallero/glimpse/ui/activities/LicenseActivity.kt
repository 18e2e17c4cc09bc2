/*
 * Shows open source licenses in a standalone activity: onCreate sets a layout holding a fragment
 * container and sets the title, and on a first start it adds a LibsSupportFragment configured from
 * a LibsBuilder.
 */
package de.rallero.glimpse.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import de.rallero.glimpse.R
import de.rallero.glimpse.databinding.LayoutInjectedActivityBinding

// Shows software licenses and third-party attributions in a standalone activity.
class LicenseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            LayoutInjectedActivityBinding.inflate(
                layoutInflater
            ).root
        )
        setTitle(R.string.settings_oss_license_title)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already added, and adding again would create a second copy.
        if ( savedInstanceState == null ) {
            val fragment = LibsBuilder().run {
                showLicense = true
                showVersion = true
                LibsSupportFragment().apply {
                    arguments = Bundle().apply {
                        // The builder itself, with license and version display turned on, goes
                        // into the fragment's arguments under the "data" key.
                        putSerializable("data", this@run)
                    }
                }
            }
            with(supportFragmentManager) {
                // The fragment is added into the R.id.fragment container of the inflated layout,
                // with no tag.
                beginTransaction()
                    .add(
                        R.id.fragment,
                        fragment,
                        null
                    )
                    .commit()
            }
        }
    }
}

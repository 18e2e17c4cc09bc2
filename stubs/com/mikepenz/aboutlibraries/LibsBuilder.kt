// Stand-in for the LibsBuilder of the AboutLibraries UI artifact (com.mikepenz:aboutlibraries),
// which cannot be built here (see README): only the members LicenseActivity uses.
package com.mikepenz.aboutlibraries

import java.io.Serializable

/** What the library list shows; handed to LibsSupportFragment as its "data" argument. */
class LibsBuilder : Serializable {
    /** Each library's licence name. */
    var showLicense = false
    /** Each library's version. */
    var showVersion = false
}

/*
 * A mutable, serializable bag of library details and display flags; every primitive show flag
 * starts true, while every Boolean override, showAuthorOverride included, starts null.
 */
package libs;

import java.io.Serializable;

public final class LibsConfig implements Serializable {
    public String licenseId;
    public String licenseName;
    public String licenseUrl;
    public String libraryAuthor;
    public String libraryDescription;
    public String libraryName;
    public String libraryVersion;
    public String libraryWebsite;
    public Boolean showAuthorOverride;
    /**
     * Only the primitive flags have a true default, so an override left unset reads as null rather
     * than false.
     */
    public boolean showVersion = true;
    public boolean showAuthor = true;
    public boolean showLicense = true;
    public boolean showDescription = true;
    public boolean showWebsite = true;
    public boolean showLink = true;
    public Boolean showVersionOverride = null;
    public Boolean showLicenseOverride = null;
    public Boolean showDescriptionOverride = null;
    public Boolean showWebsiteOverride = null;
    public Boolean showLinkOverride = null;
}

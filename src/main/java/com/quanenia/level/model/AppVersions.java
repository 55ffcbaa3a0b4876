/*
 * Holds one platform's minimum and latest version strings. equals and hashCode compare all three
 * strings field by field, with null equal only to null, so instances holding the same strings are
 * interchangeable in sets and as map keys.
 */
package com.quanenia.level.model;

public class AppVersions {

    private String os;

    private String minVersion;

    private String latestVersion;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public AppVersions(){}

    public AppVersions(String os, String minVersion, String latestVersion) {
        this.os = os;
        this.minVersion = minVersion;
        this.latestVersion = latestVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // AppVersions.
        if (o == null || getClass() != o.getClass()) return false;

        AppVersions that = (AppVersions) o;

        if (os != null ? !os.equals(that.os) : that.os != null) return false;
        if (minVersion != null ? !minVersion.equals(that.minVersion) : that.minVersion != null)
            return false;
        return latestVersion != null ? latestVersion.equals(that.latestVersion) : that.latestVersion == null;

    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getOs() {
        return os;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so with all three fields null the result is 31*(31*0+0)+0 = 0.
        // Equal objects always give equal hashes, because both methods read the same three fields.
        int result = os != null ? os.hashCode() : 0;
        result = 31 * result + (minVersion != null ? minVersion.hashCode() : 0);
        result = 31 * result + (latestVersion != null ? latestVersion.hashCode() : 0);
        return result;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setOs(String os) {
        this.os = os;
    }
}

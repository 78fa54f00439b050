/*
 * Holds a URL setting that the internal preferences can override and turns it into a list of URLs.
 * getUrls takes either a full override stored under key, or a base from primaryKey and a suffix
 * from secondaryKey, and parseUrls splits the result on commas and appends the suffix to each
 * entry. state 0 marks an object built from a base URL, state 1 a copy whose toString resolves to
 * its first URL.
 */
package app.support;


import java.util.ArrayList;

public final class UrlConfig {
    public final String baseUrl;
    public String defaultValue;
    public String primaryKey;
    public String secondaryKey;
    public String key;
    public boolean testable;

    public int state;

    public UrlConfig(UrlConfig other) {
        state = 1;
        baseUrl = other.baseUrl;
        defaultValue = other.defaultValue;
        primaryKey = other.primaryKey;
        secondaryKey = other.secondaryKey;
        key = other.key;
        testable = other.testable;
    }

    public final ArrayList parseUrls(String urls, String base) {
        String[] split = urls.split(",");
        ArrayList urlList = new ArrayList(split.length);
        for (String url : split) {
            // A testable config rejects any entry that does not start with https, so one bad entry
            // aborts the whole list before anything is returned.
            if (testable && !url.startsWith("https")) {
                throw new IllegalStateException(
                        "TestableUrl does not use https: " + url);
            }
            if (base != null) {
                url = url + base;
            }
            urlList.add(url);
        }
        return urlList;
    }

    /**
     * A state-0 object returns itself; a copy returns a fresh state-0 object with the same fields.
     */
    public final UrlConfig copyIfNeeded() {
        switch (state) {
        case 0:
            return this;
        default:
            UrlConfig urlConfig = new UrlConfig(baseUrl);
            urlConfig.defaultValue = defaultValue;
            urlConfig.primaryKey = primaryKey;
            urlConfig.secondaryKey = secondaryKey;
            urlConfig.key = key;
            urlConfig.testable = testable;
            return urlConfig;
        }
    }

    public final UrlConfig copy() {
        return new UrlConfig(this, 0);
    }

    public final ArrayList getUrls() {
        String otaOverride = key == null ? null
                : AppBrainPrefs.instance.getInternalPrefs().getString(key, null);
        String baseUrl2;
        String defaultUrl;
        if (otaOverride == null) {
            if (primaryKey != null) {
                baseUrl2 = AppBrainPrefs.instance.getInternalPrefs().getString(primaryKey, baseUrl);
            } else {
                baseUrl2 = baseUrl;
            }
            if (secondaryKey == null) {
                defaultUrl = defaultValue;
            } else {
                defaultUrl = AppBrainPrefs.instance.getInternalPrefs().getString(
                        secondaryKey, defaultValue);
            }
            otaOverride = baseUrl2;
        } else {
            // A full override is used as is, with no suffix appended.
            defaultUrl = null;
        }
        return parseUrls(otaOverride, defaultUrl);
    }

    @Override
    public final String toString() {
        switch (state) {
        case 1:
            // get(0) cannot fail on an empty list, because split returns at least one element,
            // even for an empty string.
            return (String) getUrls().get(0);
        default:
            return super.toString();
        }
    }

    public UrlConfig(UrlConfig other, int ignored) {
        this(other);
    }

    public UrlConfig(String baseUrl) {
        this.baseUrl = baseUrl;
        state = 0;
    }

    public UrlConfig(String baseUrl, int ignored) {
        this(baseUrl);
    }
}

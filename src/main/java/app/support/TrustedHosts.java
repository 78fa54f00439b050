/*
 * Unmodifiable list of two host names; the shared list cannot be changed through this reference.
 */
package app.support;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TrustedHosts {
    public static final List<String> HOSTS =
            Collections.unmodifiableList(Arrays.asList("ggpht.com", "googleusercontent.com"));
}

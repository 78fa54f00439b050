// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Touched by the app before a show so that the library's classes are loaded.
 */
public abstract class AdFlags {
	public static final List values = new ArrayList();
}

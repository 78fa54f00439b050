/*
 * Decides whether an event message applies to an activity class. An event passes only when its
 * details' boolean flag equals matchFlag and its details' pattern string matches the stored class
 * name. showInterstitial uses such a filter to pick events.
 */
package ads;

import android.app.Activity;

import messages.EventDetails;
import messages.EventMessage;

public final class ActivityFilter implements EventFilter {
    // 1 when built from a class name; only then does toString describe the filter
    public int mode;
    public final String className;
    public final boolean matchFlag;

    public ActivityFilter(Activity a, boolean matchFlag) {
        this.mode = 0;
        this.className = a.getClass().getName();
        this.matchFlag = matchFlag;
    }

    @Override
    public final boolean matches(EventMessage evt) {
        int detailsCase = evt.e;
        // When the event's payload case e is not 7, the default details instance is read instead.
        // Both the flag test and the pattern test then use the defaults.
        boolean flagMatch = this.matchFlag == (detailsCase == 7 ? (EventDetails) evt.f : EventDetails.DEFAULT_INSTANCE).f;
        if (!flagMatch) {
            return false;
        }
        // The details' string serves as the regular expression and the class name as the input.
        // String.matches needs the whole name to match, so "Main" fails against
        // "com.x.MainActivity" while ".*Main.*" passes.
        return this.className.matches((detailsCase == 7 ? (EventDetails) evt.f : EventDetails.DEFAULT_INSTANCE).e);
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 1:
                return this.className + " " + this.matchFlag;
            default:
                return super.toString();
        }
    }

    public ActivityFilter(Activity a, boolean matchFlag, int ignored) {
        this(a, matchFlag);
    }

    public ActivityFilter(String className, boolean matchFlag) {
        this.mode = 1;
        this.className = className;
        this.matchFlag = matchFlag;
    }
}

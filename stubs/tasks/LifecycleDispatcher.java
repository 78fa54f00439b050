// Stand-in for a missing part of the ad library merged into this app, written from its callers.
package tasks;

import java.util.HashSet;
import java.util.Set;

import concurrent.SerialExecutor;

/** The app's started activities, kept in order of the lifecycle events on one serial executor. */
public final class LifecycleDispatcher {
	public final Object executor = new SerialExecutor();
	public final Set activities = new HashSet();
}

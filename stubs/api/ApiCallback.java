/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package api;

/** A callback of the API manager that takes no action of its own. */
public final class ApiCallback {
}

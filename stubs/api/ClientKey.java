/* Stand-in for a part of the platform services client library (API manager, sign-in); a sign-in service is not rebuilt here and no job reaches it. */
package api;

/** The key of a service client in the API manager. */
public final class ClientKey {
    public final String name;

    public ClientKey(String name) {
        this.name = name;
    }
}

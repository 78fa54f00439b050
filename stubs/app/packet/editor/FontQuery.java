/* Stand-in for the core library's downloadable font request (outside code, not available here). */
package app.packet.editor;

import java.util.List;

/**
 * Stand-in for the core library's downloadable font request: provider authority and package, the
 * query, and the provider's expected certificates (inline, or a resource id).
 */
public final class FontQuery {
    public final Object providerAuthority;
    public final Object providerPackage;
    public final Object query;
    public final List certificates;
    public final int certificatesResId;

    /**
     * No argument is checked here, while core's FontRequest rejects a null provider authority,
     * package, query or certificates.
     */
    public FontQuery(String providerAuthority, String providerPackage, String query, List certificates, int certificatesResId) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
        this.certificatesResId = certificatesResId;
    }
}

/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: how a mediated
 * adapter ended. */
package app.mediation;

public enum MediationResult {
    ERROR(AdErrorCode.ERROR), TIMEOUT(AdErrorCode.TIMEOUT);

    public final AdErrorCode code;

    MediationResult(AdErrorCode code) {
        this.code = code;
    }
}

/* Stand-in for a missing part of the ad library merged into this app (mediation), written from its callers: the state of one
 * mediated adapter. */
package app.mediation;

public enum MediationState {
    LOADING, LOADED, OPENING, FAILED, DESTROYED
}

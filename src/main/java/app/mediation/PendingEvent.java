/*
 * Pairs a built MediationEvent with the preference key of its record for upload.
 */
package app.mediation;

import app.proto.MediationEvent;

/** A ready to send log. */
public final class PendingEvent {
    public final MediationEvent event;
    public final String key;

    public PendingEvent(MediationEvent event, String key) {
        this.event = event;
        this.key = key;
    }
}

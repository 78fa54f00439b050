/*
 * Four ad events: created, creation failed, dismissed and clicked.
 */
package ads;

public enum AdEvent {
    CREATED,
    CREATION_FAILED,
    DISMISSED,
    AD_CLICKED
}

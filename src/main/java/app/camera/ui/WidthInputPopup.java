/*
 * First step of the size entry. Submitting the first value opens the second popup with heightTitle
 * and heightMessage, prefilled from the model, and hands the typed text on unparsed.
 */
package app.camera.ui;

import framesize.ResourceIdHolder;
import app.popup.InputPopup;


public final class WidthInputPopup extends InputPopup {
    /**
     * The screen whose model prefills the second popup and, through HeightInputPopup, receives the
     * values.
     */
    public final SettingsScreen owner;
    public final String heightTitle;
    public final String heightMessage;

    public WidthInputPopup(
            final SettingsScreen owner,
            final String title,
            final String message,
            final String value,
            final String heightTitle,
            final String heightMessage
    ) {
        super(title, message, value);
        this.owner = owner;
        this.heightTitle = heightTitle;
        this.heightMessage = heightMessage;
    }

    @Override
    public void onInputSubmitted(final String text) {
        // Asks for the second value next, prefilled from the current model.
        final ResourceIdHolder model = (ResourceIdHolder) owner.model;
        final int second = model.height;
        // The prefill is suggestedValue(model.second), not the raw value. The typed text travels
        // on as firstText, so nothing is stored until the second popup.
        final int resolution = ResourceIdHolder.suggestedValue(second);

        // "" + resolution turns the suggested number into the prefill text; this popup becomes the
        // next one's owner, so it can reach the screen.
        HeightInputPopup popup = new HeightInputPopup(
                this, heightTitle, heightMessage, "" + resolution, text
        );
        // Each popup in these files is bound to outside clicks and then shown, in this order.
        popup.bindOutsideClick();
        popup.showPopup();
    }
}

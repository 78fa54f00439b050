/*
 * Second step of a two-popup size entry. It keeps the first popup's text; when the second value is
 * submitted, it parses both, stores them as the model's width and height, and refreshes the
 * screen's resolution label.
 */
package app.camera.ui;

import framesize.ResourceIdHolder;
import app.popup.InputPopup;

public final class HeightInputPopup extends InputPopup {
    public final String firstText;
    public final WidthInputPopup owner;

    public HeightInputPopup(
            final WidthInputPopup owner,
            final String title,
            final String message,
            final String value,
            final String firstText
    ) {
        super(title, message, value);
        this.owner = owner;
        this.firstText = firstText;
    }

    @Override
    public void onInputSubmitted(final String secondText) {
        // Both numbers are parsed before the model changes, so a non-number leaves first and
        // second untouched and only prints the trace.
        try {
            // firstText is the text typed into the first popup.
            int first = Integer.parseInt(firstText);
            int second = Integer.parseInt(secondText);

            // owner.owner is the settings screen that opened the first popup; its model must be a
            // ResourceIdHolder, or the cast throws and is caught below.
            final SettingsScreen screen = owner.owner;
            final ResourceIdHolder model = (ResourceIdHolder) screen.model;

            // The width and height are written together only after both parses succeed, so the
            // model never holds half of a pair.
            model.width = first;
            model.height = second;

            // The label is refreshed only after both values are stored, so it shows the new pair.
            owner.owner.updateResolutionText();
        } catch (final Exception e) {
            e.printStackTrace(System.err);
        }
    }
}

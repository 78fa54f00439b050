package app.camera.ui;

import framesize.ResourceIdHolder;
import app.popup.InputPopup;

import com.google.android.gms.internal.play_billing.l1_2;

public final class ResolutionPickerListener extends InputPopup {
    public final SettingsScreen owner;
    public final String label;
    public final String hint;

    public ResolutionPickerListener(
            final SettingsScreen owner,
            final String resolutionText,
            final String title,
            final String hint,
            final String label,
            final String value
    ) {
        super(resolutionText, title, hint);
        this.owner = owner;
        this.label = label;
        // The field hint holds the value argument, while the hint argument goes to super.
        this.hint = value;
    }

    @Override
    public void onInputSubmitted(final String text) {
        // Asks for the second value next, prefilled from the current model.
        final ResourceIdHolder model = (ResourceIdHolder) owner.model;
        final int second = model.height;
        // The prefill is suggestedValue(model.second), not the raw value. The typed text travels
        // on as firstText, so nothing is stored until the second popup.
        final int resolution = ResourceIdHolder.suggestedValue(second);

        ResolutionSizeListener popup = new ResolutionSizeListener(
                this, label, hint, l1_2.s("", resolution), text
        );
        popup.bindOutsideClick();
        popup.showPopup();
    }
}

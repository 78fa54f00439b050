/*
 * A Runnable that picks its menu or billing action by mode. Mode 15 hands a new mode-16 instance
 * to queryPurchasesAsync, and modes 16 and 17 update whichever screen is shown.
 */
package app.shared;

import app.camera.ui.PremiumPageRunnable;
import app.camera.ui.PremiumVersionPage;
import app.settings.ui.AppBase;
import app.settings.ui.AppBaseCardView;
import app.settings.ui.Strings;
import license.LicenseCheck;

/**
 * One Runnable for several actions, chosen by mode: 9 logs an interstitial that could not be
 * shown, 10 opens the settings screen, 11 exits,
 * 12 opens the about page, 13 and 14 the premium version page, 15 asks the store for the owned
 * purchases (the licence), then 16 shows the change on the screen shown; 17, a purchase the store
 * reported as paid, turns the licence on and shows it at once.
 */
public final class ErrorLogger implements Runnable {

    public final int mode;
    public final Object target;

    public ErrorLogger(int mode) {
        this(null, mode);
    }

    public ErrorLogger(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 9:
                // The ad manager's: an interstitial could not be shown.
                app.logging.Logger.warn("Interstitial not shown");
                break;
            case 10:
                // settingsCvClass must have been set, or open throws NullPointerException.
                open(AppBaseCardView.settingsCvClass);
                break;
            case 11:
                Strings.getActivity().finish();
                break;
            case 12:
                open(AppBaseCardView.aboutCvClass);
                break;
            case 13:
            case 14:
                new PremiumVersionPage().show();
                break;
            case 15:
                // When the mode-16 runnable runs is up to the billing helper.
                app.logging.Logger.billing.queryPurchasesAsync(new ErrorLogger(16));
                break;
            case 17:
                // Turns the licence on, then falls into 16 so the shown screen reflects it at
                // once.
                LicenseCheck.setLicensed(true);
                // fall through
            case 16:
                // The premium page is updated through PremiumPageRunnable kind 2, other screens
                // through refreshView; with no screen shown, nothing happens.
                if (AppBase.current instanceof PremiumVersionPage) {
                    new PremiumPageRunnable((PremiumVersionPage) AppBase.current, 2).run();
                } else if (AppBase.current != null) {
                    AppBase.current.refreshView();
                }
                break;
            // Unknown modes do nothing.
            default:
                break;
        }
    }

    private static void open(Class screenClass) {
        // newInstance needs an accessible no-argument constructor; reflective failures are
        // rethrown unchecked out of run.
        try {
            ((AppBase) screenClass.newInstance()).show();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

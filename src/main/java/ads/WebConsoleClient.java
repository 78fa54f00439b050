/*
 * Absorbs page console output and JavaScript alerts without showing anything.
 */
package ads;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebConsoleClient extends WebChromeClient {
    /**
     * The fields are read but discarded, and returning true marks the message as handled.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.sourceId();
        consoleMessage.lineNumber();
        consoleMessage.message();
        return true;
    }

    /**
     * Confirms each alert at once, so no dialog appears and the script carries on.
     */
    @Override
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }
}

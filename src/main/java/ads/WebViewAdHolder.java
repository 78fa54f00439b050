/*
 * Banner ad handle for a WebView. Attaching resumes the WebView and detaching pauses it, both
 * through the shared Registry.
 */
package ads;

import android.view.View;
import android.webkit.WebView;

import app.packet.editor.BannerAdHandle;
import app.support.Registry;

public final class WebViewAdHolder extends BannerAdHandle {
  public final WebView webView;

  public WebViewAdHolder(
      View view, String sourceId, WebView webView) {
    super(21, view, sourceId);
    this.webView = webView;
  }

  @Override
  public void attach() {
    Registry.get().resumeWebView(webView);
  }

  @Override
  public void detach() {
    Registry.get().pauseWebView(webView);
  }
}

package ads;

import android.view.View;
import android.webkit.WebView;

import app.packet.editor.AdHolder;
import app.support.Registry;

/**
 * Passes the web view to the shared Registry on attach and detach. Uses the same holder type 21 as
 * the native ads.
 */
public final class WebViewAdHolder extends AdHolder {
  public final WebView webView;

  public WebViewAdHolder(
      View view, String sourceId, WebView webView) {
    super(21, view, sourceId);
    this.webView = webView;
  }

  @Override
  public void attach() {
    Registry.getInstance().attach(webView);
  }

  @Override
  public void detach() {
    Registry.getInstance().detach(webView);
  }
}

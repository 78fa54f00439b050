/*
 * Wraps the WebView and string once in a WebViewAdHolder, and createAd returns that same instance
 * every time rather than building a new one per size.
 */
package ads;

import android.webkit.WebView;

import app.packet.editor.BannerAdHandle;

public final class WebViewAdapterHolder extends BannerRenderer {
  public final WebViewAdHolder adapter;

  public WebViewAdapterHolder(WebView webView, String string) {
    this.adapter = new WebViewAdHolder(webView, string, webView);
  }

  // Only non-zero sizes get the holder
  @Override
  public BannerAdHandle createAd(int widthPx, int heightPx) {
    BannerAdHandle adResult;
    if (widthPx == 0 || heightPx == 0) {
      adResult = null;
    } else {
      adResult = adapter;
    }
    return adResult;
  }
}

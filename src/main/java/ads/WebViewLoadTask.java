package ads;

import android.webkit.WebView;

/**
 * Kind 0 only calls the host's deferred loader. Any other kind loads the string it returns into
 * the host WebView, then posts a follow-up runnable built from this task 2,500 ms later.
 */
public final class WebViewLoadTask implements Runnable {
  public final int kind;
  public final OfferwallPage host;

  public WebViewLoadTask(OfferwallPage host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        host.deferredLoader.get();
        break;
      }

      default: {
        WebView webView = host.webView;
        webView.loadUrl((String) host.deferredLoader.get());
        host.webView.postDelayed(new androidx.activity.a_2(this, 17), 2500L);
      }
    }
  }
}

/*
 * Filters WebView traffic on whether the URL contains "map" and ignores HTTP errors.
 */
package app.home;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MapBlockingWebViewClient extends WebViewClient {

   public MapBlockingWebViewClient() {

   }

   public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
   }

   public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
      // A null data stream gives an empty HTML body for non-map resources, while returning null
      // lets the WebView fetch map URLs normally.
      return webResourceRequest.getUrl().toString().contains("map") ? null : new WebResourceResponse("text/html", "UTF-8", null);
   }

   public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      // Returning true for map URLs keeps the WebView from navigating to them itself; other
      // navigations continue.
      return webResourceRequest.getUrl().toString().contains("map");
   }
}

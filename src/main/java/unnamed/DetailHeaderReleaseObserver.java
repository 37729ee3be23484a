/*
 * Lifecycle callback that, on destroy, logs the event and passes the header view's web view to
 * WebViewManager for destruction.
 */
package unnamed;

import android.webkit.WebView;

public final class DetailHeaderReleaseObserver implements DetailLifecycleCallbacks {
    
    public final PictorialDetailHeaderView detailHeaderView;

    public DetailHeaderReleaseObserver(PictorialDetailHeaderView headerView) {
        super();
        this.detailHeaderView = headerView;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {Logger2.d("PictorialDetailHeaderView", "onDestroy release web view");
        // The field is read at destroy time, so a web view created after construction is still
        // released; a null one is skipped.
        WebView webView = this.detailHeaderView.webView;
        if (webView != null) {
            WebViewManager.destroy(webView);
        }
    }
}

/*
 * Shows a remote help page in a WebView with JavaScript enabled and keeps every clicked link
 * inside that view; pressing back rebuilds the activity's navigation menu.
 */
package gr.norveto.baggagement.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import gr.norveto.baggagement.R;

public class HelpFragment extends BaseMainFragment {

    private WebView webviewHelp;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // prepareUI runs here because getView() returns the inflated layout only after
        // onCreateView has run.
        super.onActivityCreated(savedInstanceState);
        prepareUI();
    }

    @Override
    public boolean onBackPressed() {
        ACTIVITY.initializeNavigationMenu();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    void prepareUI() {
        webviewHelp = getView().findViewById(R.id.webviewHelp);
        webviewHelp.getSettings().setJavaScriptEnabled(true);
        // Without a client of its own, the WebView would pass clicked links to an outside browser
        // app instead of loading them itself.
        webviewHelp.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view,String url){
                // The link is loaded here, so the WebView is told not to load it again.
                view.loadUrl(url);
                return true;
            }
        } );
        webviewHelp.loadUrl("https://www.app-help.example/a/api/v1/help.php");
    }
}

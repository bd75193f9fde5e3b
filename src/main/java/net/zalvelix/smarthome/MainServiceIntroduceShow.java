/*
 * Full-screen page that loads a web address into a WebView. The address comes from the
 * "serviceURL" extra, or a fixed default when the intent has no extras. The back button is given
 * an IntroduceCloseClickListener.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class MainServiceIntroduceShow extends Activity {
	
	WebView webView = null;
	Button backButton;
	String serviceUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_service_introduce_show);
		
		Bundle extras = getIntent().getExtras();
		if( extras != null )
		{
			// When extras exist but lack the "serviceURL" key, getString returns null and the
			// default address is not used.
			serviceUrl = extras.getString("serviceURL");
		}
		else
		{
			serviceUrl = "http://www.service.example/";
		}
    	webView = (WebView) findViewById(R.id.main_webview);
    	backButton = (Button)findViewById(R.id.btn_back);
    	backButton.getResources().getString(R.string.btn_back);
    	backButton.setOnClickListener(new IntroduceCloseClickListener(this));
    	// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    	// another app.
    	webView.setWebViewClient(new WebViewClient());
    	webView.loadUrl(serviceUrl);
	}
}

/*
 * Shows one HTML tool page from the app's assets in a WebView and keeps every link inside that
 * WebView. onCreate sets the layout and calls initViews. initViews installs the WebViewClient and
 * back button, then calls getintent to fill toolID, mUrlname, firstIntentName and the title. It
 * then registers a one-shot layout listener, configures the WebView and its script bridge, and
 * finally calls loadURL. Page scripts call save and remove, and each call starts a fresh
 * background task. onBackPressed walks back through WebView history until the current page name
 * contains firstIntentName, then finishes.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.util.MyHTTPHelper;
import com.selvebex.gstimer.util.NetWorkHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Hosts one bundled HTML tool from assets, picked by the launching intent's action. The page calls
 * back into Java through the JavaScript bridge named "selvebex".
 */
public class WebViewActivity extends BaseToolsActivity {
    private WebView mWebView ;
    private LinearLayout webview_main_ly;

    NetWorkHelper mHelper = new NetWorkHelper();
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; posting through it moves work from the bridge thread onto the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                resend = (String)msg.obj;
            }
        }
    };

    private SaveAsynTask mSaveAsynTask;

    private DeleteAsynTask mDeleteAsynTask;
    private TextView tools_title_tv;
    private String mUrlname;
    private Activity mActivity;
    private StartAsynTask mStartAsynTask;
    private ImageButton tools_back_ib;
    /**
     * Stays -1 when the action is empty or unrecognised; an unrecognised action still passes -1 to
     * initTitleButton, and the layout listener passes it to isFirst.
     */
    private int toolID = -1;


    /**
     * Stays empty if no action matched, and every string contains "", so onBackPressed then
     * finishes on the first press instead of going back.
     */
    private String firstIntentName = "";
    private String resend ;
    /**
     * Nothing in this class changes it from -1, so loadURL takes the branch without a query; a
     * value of 12 would load, for example, evaluation.html?week=12.
     */
    private int week = -1;

    class JsObject{
        @JavascriptInterface
        public void save(String data){
            // The page's string is passed on unchanged; SaveData decides whether an earlier save
            // task is cancelled.
            SaveData(data);
        }
        @JavascriptInterface
        public void peek(){
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @JavascriptInterface
        public void list(){
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        @JavascriptInterface
        public void remove(String data){
            // Same handling as save, but through DeleteData and its own task field, so a running
            // save and a running delete do not cancel each other.
            DeleteData(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.fetalmovementdetail);
        initViews();
    }

    private void initWebViews() {
        // One directory serves as both the database path and the app cache path below.
        String cacheDirPath = getCacheDir().getAbsolutePath()+"/localfetalMovement";
        // The app cache is only used once a cache path is also set, which happens a few lines
        // further down.
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLightTouchEnabled(true);

        mWebSettings.setSupportZoom(true);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebSettings.setBuiltInZoomControls(true);

        mWebSettings.setSupportZoom(true);
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);

        WebSettings webSettings = mWebView.getSettings();
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // DOM storage gives the pages localStorage, kept across page loads within the app.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without any WebChromeClient, alert() calls are silently dropped; delegating to super
        // keeps the WebView's default alert dialog.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Page scripts reach this object as window.selvebex, for example selvebex.save(text).
        // An interface added here only becomes visible from the next page load on, so it must be
        // added before loadURL.
        mWebView.addJavascriptInterface(new JsObject(), "selvebex");
    }

    /**
     * The order matters: getintent sets mUrlname, and initWebViews registers the bridge, before
     * loadURL requests the page.
     */
    private void initViews() {
        webview_main_ly =  (LinearLayout)findViewById(R.id.webview_main_ly);
        mWebView = (WebView)findViewById(R.id.maindetail_bottom_webview);
        tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);

        NetWorkHelper.getNetworkType(WebViewActivity.this);
		mWebView.setWebViewClient(new WebViewClient(){
	        int itype =NetWorkHelper.getNetworkType(mActivity);
			@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try
				{  
				String urlname = getLastString(url);
				if(urlname.contains("?")){
				mUrlname= urlname.substring(0, urlname.indexOf("?"));
				String ex = urlname.substring(urlname.indexOf("?"), urlname.length());
				Uri.decode(ex);
				}
				mWebView.loadUrl(url);
				}catch(Exception e){
					e.printStackTrace();
				} 
	            return true;
	        }
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Any code other than 1 replaces the page with the bundled 404.html, which
				// onBackPressed treats as a reason to finish.
				if(errorCode == 1){
					mWebView.loadUrl( failingUrl);
		    	}
				else{
					mWebView.loadUrl("file:///android_asset/404.html");
				}
			}
	    });
		tools_back_ib = (ImageButton)findViewById(R.id.tools_back_ib);
		tools_back_ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// mUrlname must be set here, before loadURL builds the asset path from it.
		getintent();
				
		// Waits for the first layout pass so that webview_main_ly is laid out when it is handed to
		// isFirst. Removing the listener first keeps later layout passes from calling isFirst
		// again.
		webview_main_ly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {   
            @Override  
            public void onGlobalLayout() {  
            	webview_main_ly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            	isFirst(toolID, webview_main_ly);  
            }  
  
        });
		
		initWebViews();
		loadURL();
	}

    /**
     * Maps the launch action to a tool id, an asset page name, a title and an analytics event. For
     * example, ACTION_TOOLS_TOOL_HCG gives id 100001 and hcg.html, with the title built from the
     * shared prefix plus the hcg string.
     */
    private void getintent(){
        Intent intent = getIntent();
        String action = intent.getAction();
        String titlePreFix = getString(R.string.adding_mommy_prefix);
        // A null or empty action skips everything, including initTitleButton, so toolID stays -1
        // and mUrlname stays unset.
        if(!TextUtils.isEmpty(action)){
            if(action.equals("com.selvebex.gstimer.ACTION_TOOL_TAIERFAYUPINGCE")){
                toolID = 100012;
                // firstIntentName always equals mUrlname at this point. onBackPressed compares
                // against the former, because mUrlname changes when links are followed.
                mUrlname = "evaluation";
                firstIntentName = "evaluation";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_taierfayupingce_tv));
                MobclickAgent.onEvent(this, "taierfayupingce");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOL_YUNQIJISUANQI")){
                toolID = 100016;
                mUrlname = "expect";
                firstIntentName = "expect";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_yunqijisuanqi_tv));
                MobclickAgent.onEvent(this, "yunqijisuanqi");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOL_TAIERTIZHONG")){
                toolID = 100006;
                mUrlname = "foetusweight";
                firstIntentName = "foetusweight";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_taiertizhong_tv));
                MobclickAgent.onEvent(this, "taiertizhong");
            }else if(action.equals("com.selvebex.gstimer.ACTION_MEASURE_SHENGNANSHENGNV")){
                toolID = 100017;
                mUrlname = "foretab";
                firstIntentName = "foretab";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_shengnanshengnv_tv));
                MobclickAgent.onEvent(this, "shengnanshengnv");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOL_YUNQITIZHONG")){
                toolID = 100009;
                mUrlname = "gestweight";
                firstIntentName = "gestweight";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_yunqitizhong_tv));
                MobclickAgent.onEvent(this, "yunqitizhong");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOLS_TOOL_HCG")){
                toolID = 100001;
                mUrlname = "hcg";
                firstIntentName = "hcg";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_hcg_tv));
                MobclickAgent.onEvent(this, "hcg");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOL_YUNTONG")){
                toolID = 100002;
                mUrlname = "prog";
                firstIntentName = "prog";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_yuntong_tv));
                MobclickAgent.onEvent(this, "yuntong");
            }else if(action.equals("com.selvebex.gstimer.ACTION_MEASURE_TANGSHAICHA")){
                toolID = 100018;
                mUrlname = "sods";
                firstIntentName = "sods";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_tangshaicha_tv));
                MobclickAgent.onEvent(this, "tangshaicha");
            }else if(action.equals("com.selvebex.gstimer.ACTION_TOOL_BCHAODAN")){
                toolID = 100008;
                mUrlname = "typeblist";
                firstIntentName = "typeblist";
                tools_title_tv.setText(titlePreFix + getString(R.string.assistants_bichaodan_tv));
                MobclickAgent.onEvent(this, "bichaodan");
            }else{
                // An unknown action is only logged; the fields keep their defaults.
                Log.e("WebViewActivity", action + "--------------------action");
            }

            initTitleButton(toolID);
        }

    }
	
	@Override
	public void onBackPressed() {
	    // The URL is empty or null when no page has loaded yet; there is no history to walk then.
	    if(TextUtils.isEmpty(mWebView.getUrl())){
	        finish();
	    }else{
	        String urlNow = mWebView.getUrl();
	        if(mWebView.getUrl().contains("?")){
	            urlNow = mWebView.getUrl().substring(0, mWebView.getUrl().indexOf("?"));
	        }

	        // The error page always finishes the activity, whatever page it replaced.
	        if(mWebView.getUrl().contains("404.html")){
	            finish();
	        }
	        if(!urlNow.contains(firstIntentName)){
	            mWebView.goBack();
	        } else {
	            finish();
	        }
	    }


	}

    /**
     * Both branches start a new task with the latest data. If the previous one is still running,
     * it is first cancelled with interruption, so at most one save task from this method is
     * running at a time.
     */
    private void SaveData(String data){
        if(mSaveAsynTask != null && mSaveAsynTask.getStatus() == AsyncTask.Status.RUNNING){
            mSaveAsynTask.cancel(true);
            mSaveAsynTask = new SaveAsynTask();
            mSaveAsynTask.execute(data);
        }else{
            mSaveAsynTask = new SaveAsynTask();
            mSaveAsynTask.execute(data);
        }
    }
    class SaveAsynTask extends AsyncTask<String, Void, String>{
        Dialog dialog = null;

        @Override
        protected void onPreExecute() {
            if(isCancelled()){

            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected String doInBackground(String... params) {

            return "";
        }



    }




    /**
     * The page name comes from getintent, so each action opens its own asset, for example
     * expect.html.
     */
    private void loadURL() {
        if(week != -1){
            mWebView.loadUrl("file:///android_asset/"+mUrlname+".html?week="+week);
        } else{
            mWebView.loadUrl("file:///android_asset/"+mUrlname+".html");
        }
    }

    public static String getLastString(String urlString)
	{
		try
		{
			URL url = new URL(urlString);

			String[] splitStr = url.getFile().split("/");
			return splitStr[splitStr.length - 1];
		}
		catch (MalformedURLException expt)
		{
			return null;
		}
	}
    /**
     * Same replace-the-running-task pattern as SaveData, applied to mDeleteAsynTask.
     */
    private void DeleteData(String data){
        if(mDeleteAsynTask != null && mDeleteAsynTask.getStatus() == AsyncTask.Status.RUNNING){
            mDeleteAsynTask.cancel(true);
            mDeleteAsynTask = new DeleteAsynTask();
            mDeleteAsynTask.execute(data);
        }else{
            mDeleteAsynTask = new DeleteAsynTask();
            mDeleteAsynTask.execute(data);
        }
    }
    
    class DeleteAsynTask extends AsyncTask<String, Void, String>{
        Dialog dialog = null;

        @Override
        protected void onPreExecute() {
            if(isCancelled()){

            }
        }

        @Override
        protected void onPostExecute(String result) {
        }

        @Override
        protected String doInBackground(String... params) {
            return "";
        }
    }
    
    class StartAsynTask extends AsyncTask<String, Void, String>{
		Dialog dialog = null;
		
		@Override
		protected void onPreExecute() {
			if(isCancelled()){
				
			}
		}

		@Override
		protected void onPostExecute(String result) {
			
		}

		@Override
		protected String doInBackground(String... params) {
			String resultString = "";
	        String localUrl = getApplicationContext().getFilesDir().getAbsolutePath();
	        try
	        {
	        	MyHTTPHelper.downloadFile(localUrl, "http://api.toolhost.example/fetalMovement/tool/"+mUrlname, mUrlname, getApplicationContext());
	        } catch (IOException e)
	        {
	            e.printStackTrace();
	        }
			return resultString;
		}

		
    }




}

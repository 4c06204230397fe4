/*
 * Opens WebViewActivity once for each of the nine tool actions, through an explicit intent whose
 * action is "com.selvebex.gstimer.ACTION_" plus the name. It checks the asset URL loaded, the
 * title and that the asset exists. Back navigation is checked with one page added inside the tool.
 * A second test feeds a load error to the WebViewClient and expects the 404 asset, after which
 * back leaves at once.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvebex.gstimer.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nine web tools: each action's page and title, the error page, and back. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	/**
	 * Each row: action suffix, asset page name, and title shown after the "孕妈-" prefix.
	 */
	private static final String[][] TOOLS = { { "TOOL_TAIERFAYUPINGCE", "evaluation", "胎儿发育评测" },
			{ "TOOL_YUNQIJISUANQI", "expect", "孕期计算器" }, { "TOOL_TAIERTIZHONG", "foetusweight", "胎儿体重" },
			{ "MEASURE_SHENGNANSHENGNV", "foretab", "生男生女" }, { "TOOL_YUNQITIZHONG", "gestweight", "孕期体重" },
			{ "TOOLS_TOOL_HCG", "hcg", "HCG" }, { "TOOL_YUNTONG", "prog", "孕酮" },
			{ "MEASURE_TANGSHAICHA", "sods", "唐氏筛查" }, { "TOOL_BCHAODAN", "typeblist", "B超单" } };

	private static WebViewActivity open(String action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.setAction("com.selvebex.gstimer.ACTION_" + action);
		// setup runs create, start and resume, so the page is already loaded when this returns.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void eachActionLoadsItsPageUnderItsTitleAndBackLeavesFromTheFirstPage() throws Exception {
		// Registers BackGroundService's binder for bindService and clears the active network
		// before any screen binds it.
		TestSupport.bindBackGroundService(false);
		for (String[] tool : TOOLS) {
			WebViewActivity activity = open(tool[0]);
			WebView webView = activity.findViewById(R.id.maindetail_bottom_webview);
			assertEquals("file:///android_asset/" + tool[1] + ".html", shadowOf(webView).getLastLoadedUrl());
			assertEquals("孕妈-" + tool[2], ((TextView) activity.findViewById(R.id.tools_title_tv)).getText());
			// available() > 0 shows that the asset is packaged and not empty.
			assertTrue(RuntimeEnvironment.getApplication().getAssets().open(tool[1] + ".html").available() > 0);

			// another page inside the tool (the shadow keeps no history of its own): back returns to the
			// first page, then leaves
			String next = "file:///android_asset/" + (tool[1].equals("sods") ? "hcg" : "sods") + ".html?week=20";
			// The first page is pushed before the client handles the link and the new page after,
			// so the shadow can go back exactly one step.
			shadowOf(webView).pushEntryToHistory(webView.getUrl());
			shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);
			shadowOf(webView).pushEntryToHistory(next);
			// The first back steps the WebView back instead of finishing.
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			assertEquals("file:///android_asset/" + tool[1] + ".html", webView.getUrl());
			// With the WebView back on its first page, back now finishes the activity.
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aPageThatFailsGivesTheErrorPage() throws Exception {
		TestSupport.bindBackGroundService(false);
		WebViewActivity activity = open("TOOL_YUNTONG");
		WebView webView = activity.findViewById(R.id.maindetail_bottom_webview);
		// Error code -2 for the tool's own page; the activity's client must then load 404.html.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "", "file:///android_asset/prog.html");
		assertEquals("file:///android_asset/404.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(RuntimeEnvironment.getApplication().getAssets().open("404.html").available() > 0);
		// No history entry was pushed, so back finishes from the error page.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

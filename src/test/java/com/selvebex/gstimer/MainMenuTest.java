/*
 * Walks the launcher screen end to end in one test. It starts the stub server, builds
 * MainMenuActivity, waits for layout, collects every shown text and draws the decor view to a PNG.
 * Then it clicks each of the eleven list rows, checking which screen each click starts and, for
 * the web tools, its action. Last, it sets a due date through the header's popup date picker and
 * checks both the header text and the saved user data.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.gstimer.activity.CjrlMainActivity;
import com.selvebex.gstimer.activity.MainMenuActivity;
import com.selvebex.gstimer.activity.WebViewActivity;
import com.selvebex.gstimer.activity.ZyzMainActivity;
import com.selvebex.gstimer.settings.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/**
 * The start: opens the launcher (with the stub server running), prints its texts and writes
 * target/launcher.png; then opens each tool and sets the due date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	@Test
	public void launcherListsTheToolsOpensEachAndSetsTheDueDate() throws Exception {
		// startStub binds a free port and points UiConfig's server URL at it, so it has to run
		// before the activity is built for the launcher to use that URL.
		StubServer stub = TestSupport.startStub(new File("stubs/data"));
		MainMenuActivity activity = Robolectric.setupActivity(MainMenuActivity.class);
		View root = activity.getWindow().getDecorView();
		// Width and height stay 0 until a layout pass, and createBitmap rejects a 0 size.
		// idleUntil tries up to 250 times, 20 ms apart (about 5 s), then throws.
		TestSupport.idleUntil(() -> root.getHeight() > 0);
		List<String> texts = new ArrayList<>();
		// Collected depth first; only TextViews that are shown and non-empty count.
		TestSupport.texts(root, texts);
		System.out.println("Launcher: " + texts);
		// Drawing gives real pixels because the class runs in NATIVE graphics mode; the target
		// folder must already exist or FileOutputStream throws.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The stub is stopped before the assertion below, so a failing text check does not leave
		// it running.
		stub.stop();
		// containsAll ignores order and any extra texts: the header text plus the eleven tool
		// labels.
		assertTrue(texts.containsAll(List.of("点击设置预产期", "产检日历", "坐月子", "胎儿发育评测", "孕期计算器",
				"胎儿体重", "生男生女", "孕期体重", "HCG", "孕酮", "唐氏筛查", "B超单")));

		ListView list = activity.findViewById(R.id.list_lv);
		// Only nine names: rows 0 and 1 open native screens, so row i uses actions[i - 2].
		String[] actions = { "TOOL_TAIERFAYUPINGCE", "TOOL_YUNQIJISUANQI", "TOOL_TAIERTIZHONG",
				"MEASURE_SHENGNANSHENGNV", "TOOL_YUNQITIZHONG", "TOOLS_TOOL_HCG", "TOOL_YUNTONG",
				"MEASURE_TANGSHAICHA", "TOOL_BCHAODAN" };
		// Trace for i = 4: the target is WebViewActivity and the expected action is
		// "com.selvebex.gstimer.ACTION_TOOL_TAIERTIZHONG".
		for (int i = 0; i < 11; i++) {
			list.performItemClick(null, i, i);
			// getNextStartedActivity takes the intent off the shadow's queue, so each click's
			// intent is checked once, in order.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			Class<?> target = i == 0 ? CjrlMainActivity.class : i == 1 ? ZyzMainActivity.class : WebViewActivity.class;
			assertEquals(target.getName(), intent.getComponent().getClassName());
			if (i > 1) {
				assertEquals("com.selvebex.gstimer.ACTION_" + actions[i - 2], intent.getAction());
			}
		}

		TextView duedate = activity.findViewById(R.id.list_header_tv);
		duedate.performClick();
		// The popup is read from the application shadow's latest PopupWindow, so the header click
		// must have just shown it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		((DatePicker) popup.getContentView().findViewById(R.id.picker)).updateDate(2027, 5, 1);
		// DatePicker months are zero-based, so the 5 set just above is June and the expected text
		// reads 2027-06-01.
		popup.getContentView().findViewById(R.id.confirm_ib).performClick();
		assertEquals("预产期：2027-06-01", duedate.getText().toString());
		// UserConfig.init runs with the activity before getUserData is read, so the date is
		// checked as it is stored, not only as the header shows it.
		UserConfig.init(activity);
		assertEquals("2027-06-01", UserConfig.getUserData().getDuedateString());
	}
}

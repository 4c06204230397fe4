/*
 * Walks the confinement menu in a single test. Each click goes through open, which checks the
 * class of the started screen and builds it from that same intent, so its extras reach it. It
 * checks the two static pages' texts, the four newborn-care topics against the Constants tables,
 * and the three recipes against their tables. Every screen, the menu last, must finish from its
 * tools_back_ib button.
 */
package com.selvebex.gstimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvebex.gstimer.activity.ZyzCfwsActivity;
import com.selvebex.gstimer.activity.ZyzMainActivity;
import com.selvebex.gstimer.activity.ZyzMrwyActivity;
import com.selvebex.gstimer.activity.ZyzXsrActivity;
import com.selvebex.gstimer.activity.ZyzXsrDetailActivity;
import com.selvebex.gstimer.activity.ZyzYzysActivity;
import com.selvebex.gstimer.activity.ZyzYzysDetailActivity;
import com.selvebex.gstimer.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Confinement: the menu, its two static pages, newborn care and the diet's recipes. */
@RunWith(RobolectricTestRunner.class)
public class ZyzTest {

	/** Clicks the view and opens the screen that the click starts. */
	private static Activity open(Activity from, int id, Class<? extends Activity> expected) {
		// getNextStartedActivity then pops the intent this click started; if it started none, the
		// intent is null and the next line throws.
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Built from the recorded intent, so the screen gets the same extras the click put in.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBackLeaves(Activity activity) {
		// The title bar's back button, not the system back, must finish each screen.
		activity.findViewById(R.id.tools_back_ib).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensItsPagesAndEachDetail() {
		// Offline binding of BackGroundService, for screens that bind it.
		TestSupport.bindBackGroundService(false);
		Activity menu = Robolectric.setupActivity(ZyzMainActivity.class);
		assertEquals("孕妈-坐月子", text(menu, R.id.tools_title_tv));

		Activity cfws = open(menu, R.id.zyz_chws_tv, ZyzCfwsActivity.class);
		Activity mrwy = open(menu, R.id.zyz_mrwy_tv, ZyzMrwyActivity.class);
		for (Activity page : new Activity[] { cfws, mrwy }) {
			List<String> texts = new ArrayList<>();
			TestSupport.texts(page.getWindow().getDecorView(), texts);
			// Each static page must show its whole string resource as one TextView text.
			assertTrue(texts.contains(page.getString(page == cfws ? R.string.zyz_cfws_text : R.string.zyz_mrwy_text)));
			assertBackLeaves(page);
		}

		Activity xsr = open(menu, R.id.zyz_xsehl_tv, ZyzXsrActivity.class);
		// Parallel arrays indexed by i: topic view, its Constants table, and the expected title.
		int[] topics = { R.id.zyz_xsr_hl_ly, R.id.zyz_xsr_wy_ly, R.id.zyz_xsr_sm_ly, R.id.zyz_xsr_jb_ly };
		String[][][] contents = { Constants.ZYZ_HL, Constants.ZYZ_WY, Constants.ZYZ_SM, Constants.ZYZ_JB };
		String[] titles = { "护理", "喂养", "睡眠", "疾病" };
		for (int i = 0; i < topics.length; i++) {
			Activity detail = open(xsr, topics[i], ZyzXsrDetailActivity.class);
			assertEquals(titles[i], text(detail, R.id.tools_title_tv));
			// Row 0, column 0 fills the info view and row 4, column 1 fills content_4, so each
			// table needs at least five rows.
			assertEquals(contents[i][0][0], text(detail, R.id.zyz_xsr_detail_info_tv));
			assertEquals(contents[i][4][1], text(detail, R.id.zyz_xsr_detail_content_4_tv));
			assertBackLeaves(detail);
		}
		assertBackLeaves(xsr);

		Activity yzys = open(menu, R.id.zyz_yzys_tv, ZyzYzysActivity.class);
		int[] recipes = { R.id.zyz_yzys_cksp_1, R.id.zyz_yzys_cksp_2, R.id.zyz_yzys_cksp_3 };
		String[][][] dishes = { Constants.ZYZ_YZYS_1, Constants.ZYZ_YZYS_2, Constants.ZYZ_YZYS_3 };
		for (int i = 0; i < recipes.length; i++) {
			Activity detail = open(yzys, recipes[i], ZyzYzysDetailActivity.class);
			// The detail title must equal the text of the recipe view clicked on the diet screen.
			assertEquals(((TextView) yzys.findViewById(recipes[i])).getText(), text(detail, R.id.tools_title_tv));
			// Column 1 of rows 0 and 2 of each dish table fills the two text views checked.
			assertEquals(dishes[i][0][1], text(detail, R.id.zyz_yzys_gnc_tv));
			assertEquals(dishes[i][2][1], text(detail, R.id.zyz_yzys_gxc_tv));
			assertBackLeaves(detail);
		}
		// The diet screen and the menu are closed last, after all their detail screens.
		assertBackLeaves(yzys);
		assertBackLeaves(menu);
	}
}

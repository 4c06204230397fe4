/*
 * Launcher screen that shows the due date in a header and the tools in a list. Tapping the header
 * opens a full-screen date popup. Its confirm button stores the picked date in the user data and
 * redraws the header. List positions 0 and 1 open two native screens; every later position opens
 * WebViewActivity with the matching action from WEB_ACTIONS.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.settings.UserConfig;
import com.selvebex.gstimer.views.PopupWindowCompact;
import com.selvebex.gstimer.views.StyledDatePicker;

/**
 * The launcher: the due date, which the user sets in the date popup, and the list of tools.
 */
public class MainMenuActivity extends Activity {
	/** The web tools' actions, in the order of TOOL_TITLES after the first two. */
	private static final String[] WEB_ACTIONS = { "com.selvebex.gstimer.ACTION_TOOL_TAIERFAYUPINGCE",
			"com.selvebex.gstimer.ACTION_TOOL_YUNQIJISUANQI", "com.selvebex.gstimer.ACTION_TOOL_TAIERTIZHONG",
			"com.selvebex.gstimer.ACTION_MEASURE_SHENGNANSHENGNV", "com.selvebex.gstimer.ACTION_TOOL_YUNQITIZHONG",
			"com.selvebex.gstimer.ACTION_TOOLS_TOOL_HCG", "com.selvebex.gstimer.ACTION_TOOL_YUNTONG",
			"com.selvebex.gstimer.ACTION_MEASURE_TANGSHAICHA", "com.selvebex.gstimer.ACTION_TOOL_BCHAODAN" };
	/**
	 * Eleven titles: indexes 0 and 1 are the native tools, and indexes 2 to 10 map to WEB_ACTIONS
	 * 0 to 8, so both arrays must change together.
	 */
	private static final int[] TOOL_TITLES = { R.string.assistants_chanjianrili_tv, R.string.zyz_zyz_tv,
			R.string.assistants_taierfayupingce_tv, R.string.assistants_yunqijisuanqi_tv,
			R.string.assistants_taiertizhong_tv, R.string.assistants_shengnanshengnv_tv,
			R.string.assistants_yunqitizhong_tv, R.string.assistants_hcg_tv, R.string.assistants_yuntong_tv,
			R.string.assistants_tangshaicha_tv, R.string.assistants_bichaodan_tv };

	private TextView mDuedateTv;
	private PopupWindow mDateWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		((TextView) findViewById(R.id.tools_title_tv)).setText(R.string.app_name);
		findViewById(R.id.tools_back_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The shared list layout's header is made visible here to hold the due date.
		mDuedateTv = (TextView) findViewById(R.id.list_header_tv);
		mDuedateTv.setVisibility(View.VISIBLE);
		showDuedate();
		// Must run before the header can be clicked, since the click listener uses mDateWindow.
		initPop();
		mDuedateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window is MATCH_PARENT in both directions, so offset 0,0 covers the screen.
				mDateWindow.showAtLocation(mDuedateTv, Gravity.NO_GRAVITY, 0, 0);
			}
		});

		String[] titles = new String[TOOL_TITLES.length];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = getString(TOOL_TITLES[i]);
		}
		ListView list = (ListView) findViewById(R.id.list_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For positions 0 and 1, setClass swaps the target. For the rest, WebViewActivity
				// stays the explicit target and the action is added, e.g. position 3 gives
				// WEB_ACTIONS[1].
				Intent intent = new Intent(MainMenuActivity.this, WebViewActivity.class);
				if (position == 0) {
					intent.setClass(MainMenuActivity.this, CjrlMainActivity.class);
				} else if (position == 1) {
					intent.setClass(MainMenuActivity.this, ZyzMainActivity.class);
				} else {
					intent.setAction(WEB_ACTIONS[position - 2]);
				}
				startActivity(intent);
			}
		});
	}

	private void showDuedate() {
		// A null or empty string shows the unset text; otherwise the date fills the menu_duedate
		// format.
		String duedate = UserConfig.getUserData().getDuedateString();
		mDuedateTv.setText(TextUtils.isEmpty(duedate) ? getString(R.string.menu_duedate_unset)
				: getString(R.string.menu_duedate, duedate));
	}

	/** The same date popup as the checkup calendar's. */
	private void initPop() {
		View popView = View.inflate(this, R.layout.cjrl_pop, null);
		mDateWindow = new PopupWindowCompact(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mDateWindow.setAnimationStyle(R.style.AddingTheme_Animation_BottomPopUpWindow);
		final StyledDatePicker datePicker = (StyledDatePicker) popView.findViewById(R.id.date_picker);
		datePicker.findViewById(R.id.confirm_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the picker's text as is, then redraws the header from the stored value,
				// not from the picker.
				UserConfig.getUserData().setDuedateString(datePicker.getTimeString());
				showDuedate();
				mDateWindow.dismiss();
			}
		});
		datePicker.findViewById(R.id.cancel_ib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateWindow.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// An open popup is dismissed first so its window does not outlive the activity.
		if (mDateWindow.isShowing()) {
			mDateWindow.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Shows one of four fixed text pages, picked by the action of the launching intent. initViews
 * binds the shared title bar and nine text views. It maps the action to a title string and a
 * string table from Constants, then hands that table to setTextValue, which copies it cell by cell
 * into the views. The back button finishes the screen, and onResume and onPause report the screen
 * to two analytics agents.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.selvebex.gstimer.util.Constants;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ZyzXsrDetailActivity extends Activity {
	private TextView tools_title_tv;
	private MyClickListener listener;
	
	private TextView zyz_xsr_detail_info_tv;
	private TextView zyz_xsr_detail_title_1_tv;
	private TextView zyz_xsr_detail_content_1_tv;
	private TextView zyz_xsr_detail_title_2_tv;
	private TextView zyz_xsr_detail_content_2_tv;
	private TextView zyz_xsr_detail_title_3_tv;
	private TextView zyz_xsr_detail_content_3_tv;
	private TextView zyz_xsr_detail_title_4_tv;
	private TextView zyz_xsr_detail_content_4_tv;
	
	/**
	 * Holds the table for the current action: row 0 holds the intro text in column 0, and rows 1
	 * to 4 each hold a heading in column 0 and its body in column 1.
	 */
	private String[][] res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_xsr_detail);
		initViews();
	}
	
	private void initViews(){
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		
		zyz_xsr_detail_info_tv = (TextView) findViewById(R.id.zyz_xsr_detail_info_tv);
		zyz_xsr_detail_title_1_tv = (TextView) findViewById(R.id.zyz_xsr_detail_title_1_tv);
		zyz_xsr_detail_content_1_tv = (TextView) findViewById(R.id.zyz_xsr_detail_content_1_tv);
		zyz_xsr_detail_title_2_tv = (TextView) findViewById(R.id.zyz_xsr_detail_title_2_tv);
		zyz_xsr_detail_content_2_tv = (TextView) findViewById(R.id.zyz_xsr_detail_content_2_tv);
		zyz_xsr_detail_title_3_tv = (TextView) findViewById(R.id.zyz_xsr_detail_title_3_tv);
		zyz_xsr_detail_content_3_tv = (TextView) findViewById(R.id.zyz_xsr_detail_content_3_tv);
		zyz_xsr_detail_title_4_tv = (TextView) findViewById(R.id.zyz_xsr_detail_title_4_tv);
		zyz_xsr_detail_content_4_tv = (TextView) findViewById(R.id.zyz_xsr_detail_content_4_tv);
		
		// With no action or an empty one nothing below runs, so the title and text views keep
		// whatever the layout gives them.
		Intent intent = getIntent();
		String action = intent.getAction();
		if(!TextUtils.isEmpty(action)){
			// Each action string must match exactly what the launching screen sets, and each
			// branch pairs one title resource with one table from Constants.
			if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_HL")){
				tools_title_tv.setText(getString(R.string.zyz_hl_tv));
				res = Constants.ZYZ_HL;
			}else if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_WY")){
				tools_title_tv.setText(getString(R.string.zyz_wy_tv));
				res = Constants.ZYZ_WY;
			}else if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_SM")){
				tools_title_tv.setText(getString(R.string.zyz_sm_tv));
				res = Constants.ZYZ_SM;
			}else if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_JB")){
				tools_title_tv.setText(getString(R.string.zyz_jb_tv));
				res = Constants.ZYZ_JB;
			}
			setTextValue(res);
		}
		
	}
	
	/**
	 * Needs at least five rows, with rows 1 to 4 holding two entries each. For example, res[2][1]
	 * becomes the body under the second heading. Rows past 4 and any second column in row 0 are
	 * ignored.
	 */
	private void setTextValue(String[][] res){
		zyz_xsr_detail_info_tv.setText(res[0][0]);
		zyz_xsr_detail_title_1_tv.setText(res[1][0]);
		zyz_xsr_detail_content_1_tv.setText(res[1][1]);
		zyz_xsr_detail_title_2_tv.setText(res[2][0]);
		zyz_xsr_detail_content_2_tv.setText(res[2][1]);
		zyz_xsr_detail_title_3_tv.setText(res[3][0]);
		zyz_xsr_detail_content_3_tv.setText(res[3][1]);
		zyz_xsr_detail_title_4_tv.setText(res[4][0]);
		zyz_xsr_detail_content_4_tv.setText(res[4][1]);
	}
	
	/**
	 * Each agent's onResume here is paired with its onPause below, so every visible period of this
	 * screen is reported to both agents.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(ZyzXsrDetailActivity.this);
		TCAgent.onResume(ZyzXsrDetailActivity.this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(ZyzXsrDetailActivity.this);
		TCAgent.onPause(ZyzXsrDetailActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only the back button is registered with this listener, so any other id falls through to the
	 * empty default.
	 */
	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tools_back_ib:
				finish();
				break;
			default:
				break;
			}
		}
	}
}

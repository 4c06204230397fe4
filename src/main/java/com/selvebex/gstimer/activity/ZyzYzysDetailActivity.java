/*
 * Detail page for one of three entries opened from ZyzYzysActivity. initViews binds the title bar
 * and six text views. It maps the intent's action to a title resource and a three-row string table
 * from Constants, and passes the table to setTextValue, which fills the views. The back button
 * finishes the screen, and the lifecycle methods report to two analytics agents.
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

public class ZyzYzysDetailActivity extends Activity {
	private TextView tools_title_tv;
	private MyClickListener listener;
	
	private TextView zyz_yzys_gnt_tv;
	private TextView zyz_yzys_gnc_tv;
	private TextView zyz_yzys_cpt_tv;
	private TextView zyz_yzys_cpc_tv;
	private TextView zyz_yzys_gxt_tv;
	private TextView zyz_yzys_gxc_tv;

	
	/**
	 * Holds the table for the chosen entry: three rows, each with a heading in column 0 and its
	 * text in column 1.
	 */
	private String[][] res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_yzys_detail);
		initViews();
	}
	
	private void initViews(){
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		
		zyz_yzys_gnt_tv = (TextView) findViewById(R.id.zyz_yzys_gnt_tv);
		zyz_yzys_gnc_tv = (TextView) findViewById(R.id.zyz_yzys_gnc_tv);
		zyz_yzys_cpt_tv = (TextView) findViewById(R.id.zyz_yzys_cpt_tv);
		zyz_yzys_cpc_tv = (TextView) findViewById(R.id.zyz_yzys_cpc_tv);
		zyz_yzys_gxt_tv = (TextView) findViewById(R.id.zyz_yzys_gxt_tv);
		zyz_yzys_gxc_tv = (TextView) findViewById(R.id.zyz_yzys_gxc_tv);
		
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// An absent or empty action skips both the title and the table, leaving the layout's own
		// text in place.
		if(!TextUtils.isEmpty(action)){
			if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_YZYS_1")){
				tools_title_tv.setText(getString(R.string.zyz_yzys_1t_tv));
				res = Constants.ZYZ_YZYS_1;
			}else if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_YZYS_2")){
				tools_title_tv.setText(getString(R.string.zyz_yzys_2t_tv));
				res = Constants.ZYZ_YZYS_2;
			}else if(action.equals("com.selvebex.gstimer.ZYZ_ACTION_YZYS_3")){
				tools_title_tv.setText(getString(R.string.zyz_yzys_3t_tv));
				res = Constants.ZYZ_YZYS_3;
			}
			setTextValue(res);
		}
		
	}
	
	/**
	 * Row order fixes which pair of views a row fills: row 0 goes to the gnt/gnc views, row 1 to
	 * cpt/cpc and row 2 to gxt/gxc, so res[1][1] lands in zyz_yzys_cpc_tv. Extra rows or columns
	 * are ignored.
	 */
	private void setTextValue(String[][] res){
		zyz_yzys_gnt_tv.setText(res[0][0]);
		zyz_yzys_gnc_tv.setText(res[0][1]);
		zyz_yzys_cpt_tv.setText(res[1][0]);
		zyz_yzys_cpc_tv.setText(res[1][1]);
		zyz_yzys_gxt_tv.setText(res[2][0]);
		zyz_yzys_gxc_tv.setText(res[2][1]);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(ZyzYzysDetailActivity.this);
		TCAgent.onResume(ZyzYzysDetailActivity.this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(ZyzYzysDetailActivity.this);
		TCAgent.onPause(ZyzYzysDetailActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only the back button uses this listener, so the default case never acts.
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

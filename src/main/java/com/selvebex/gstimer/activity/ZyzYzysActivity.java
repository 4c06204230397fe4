/*
 * Menu screen with three buttons, each opening ZyzYzysDetailActivity for a different entry. All
 * clicks go through one listener, which stamps the detail intent with an action string ending in
 * _1, _2 or _3. The detail screen reads that action to pick its title and text table. The back
 * button finishes the screen, and onResume and onPause report to two analytics agents.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ZyzYzysActivity extends Activity{
	private TextView tools_title_tv;
	private MyClickListener listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_yzys);
		initViews();
	}
	
	private void initViews(){
		listener = new MyClickListener();
		
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.zyz_yzys_tv));
		
		// All three buttons share the one listener, which tells them apart by view id.
		findViewById(R.id.zyz_yzys_cksp_1).setOnClickListener(listener);
		findViewById(R.id.zyz_yzys_cksp_2).setOnClickListener(listener);
		findViewById(R.id.zyz_yzys_cksp_3).setOnClickListener(listener);
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The intent is built on every click, but only the three button cases start it. These
			// action strings must match the ones checked in ZyzYzysDetailActivity.initViews, or
			// the detail screen gets no table.
			Intent intent = new Intent(ZyzYzysActivity.this, ZyzYzysDetailActivity.class);
			switch (v.getId()) {
			case R.id.tools_back_ib:
				finish();
				break;
			case R.id.zyz_yzys_cksp_1:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_YZYS_1");
				startActivity(intent);
				break;
			case R.id.zyz_yzys_cksp_2:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_YZYS_2");
				startActivity(intent);
				break;
			case R.id.zyz_yzys_cksp_3:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_YZYS_3");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}

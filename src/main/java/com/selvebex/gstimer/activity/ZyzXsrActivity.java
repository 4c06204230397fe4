/*
 * Lists four items, and each one opens ZyzXsrDetailActivity with an action string telling it which
 * item was tapped. For example, zyz_xsr_hl_ly sends ZYZ_ACTION_HL and zyz_xsr_jb_ly sends
 * ZYZ_ACTION_JB. The back button finishes the activity, and onResume and onPause report the visit
 * to both analytics agents.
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

public class ZyzXsrActivity extends Activity {
	
	private MyClickListener listener;
	private TextView tools_title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_xsr);
		initViews();
	}
	
	private void initViews() {
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.zyz_xsehl_tv));
		
		// All four items share the one listener, which tells them apart only by view id.
		findViewById(R.id.zyz_xsr_hl_ly).setOnClickListener(listener);
		findViewById(R.id.zyz_xsr_wy_ly).setOnClickListener(listener);
		findViewById(R.id.zyz_xsr_sm_ly).setOnClickListener(listener);
		findViewById(R.id.zyz_xsr_jb_ly).setOnClickListener(listener);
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
	
	class MyClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			
			// The component is set explicitly, so the action does not choose the activity; it only
			// tells the detail screen which item was tapped. The four action strings below
			// therefore have to match exactly what that screen compares against.
			Intent intent = new Intent(ZyzXsrActivity.this, ZyzXsrDetailActivity.class);
			switch (v.getId()) {
			case R.id.tools_back_ib:
				// The back case builds the intent too but never starts it; it only finishes this
				// activity.
				finish();
				break;
			case R.id.zyz_xsr_hl_ly:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_HL");
				startActivity(intent);
				break;
			case R.id.zyz_xsr_wy_ly:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_WY");
				startActivity(intent);
				break;
			case R.id.zyz_xsr_sm_ly:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_SM");
				startActivity(intent);
				break;
			case R.id.zyz_xsr_jb_ly:
				intent.setAction("com.selvebex.gstimer.ZYZ_ACTION_JB");
				startActivity(intent);
				break;

			default:
				break;
			}
		}
		
	}
}

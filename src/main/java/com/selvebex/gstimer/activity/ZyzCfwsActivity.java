/*
 * Shows a fixed screen from the zyz_cfws layout, with its title taken from a string resource. The
 * back button finishes the activity, and onResume and onPause report the visit to both analytics
 * agents.
 */
package com.selvebex.gstimer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class ZyzCfwsActivity extends Activity {
	
	private TextView tools_title_tv;
	private MyClickListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_cfws);
		initViews();
	}
	
	private void initViews() {
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);
		tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		tools_title_tv.setText(getString(R.string.zyz_cfws_tv));
	}
	
	
	/**
	 * Both agents count a visit between matching onResume and onPause calls on the same activity,
	 * so these two overrides need to stay paired.
	 */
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
	
	/**
	 * Only the back button is given this listener; any other id falls through to the empty
	 * default.
	 */
	class MyClickListener implements View.OnClickListener{
		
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

/*
 * Shows one of eleven fixed checkup-week detail pages, chosen by the action of the intent that
 * launched it. onCreate inflates the layout and initViews caches the six text views. initIntent
 * then maps the action to a row of Constants.CJRL_WEEK_DEATIL, and setTextValues fills three title
 * and content pairs from that row. initViews must run before initIntent because setTextValues
 * writes into the cached views. The back button finishes the screen, and resume and pause are
 * reported to two analytics agents.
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

public class CjrlDetailActivity extends Activity {

	private MyClickListener listener;
	private TextView tools_title_tv;
	/**
	 * Row of six strings picked by initIntent; it stays null until an action matches.
	 */
	private String[] resString = null;
	
	private TextView cjrl_detail_top_title;
	private TextView cjrl_detail_top_context;
	private TextView cjrl_detail_center_title;
	private TextView cjrl_detail_center_context;
	private TextView cjrl_detail_bottom_title;
	private TextView cjrl_detail_bottom_context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cjrl_weed_detail);
		initViews();
		initIntent();
	}
	
	private void initViews(){
		listener = new MyClickListener();
		findViewById(R.id.tools_back_ib).setOnClickListener(listener);	
		// The shared title bar's right-hand control is hidden because this page has no action for
		// it.
		findViewById(R.id.tools_right_tv).setVisibility(View.GONE);
		tools_title_tv = (TextView) findViewById(R.id.tools_title_tv);	
		tools_title_tv.setText(getString(R.string.assistants_chanjianrili_tv));
		
		cjrl_detail_top_title = (TextView) findViewById(R.id.cjrl_detail_top_title);
		cjrl_detail_top_context = (TextView) findViewById(R.id.cjrl_detail_top_context);
		
		cjrl_detail_center_title = (TextView) findViewById(R.id.cjrl_detail_center_title);
		cjrl_detail_center_context = (TextView) findViewById(R.id.cjrl_detail_center_context);
		
		cjrl_detail_bottom_title = (TextView) findViewById(R.id.cjrl_detail_bottom_title);
		cjrl_detail_bottom_context = (TextView) findViewById(R.id.cjrl_detail_bottom_context);
	}
	
	/**
	 * Expects at least six entries: even indexes are titles and the following odd index is their
	 * content, in top, center, bottom order, so res[2] and res[3] fill the center pair.
	 */
	private void setTextValues(String[] res){
		cjrl_detail_top_title.setText(res[0]);
		cjrl_detail_top_context.setText(res[1]);
		
		cjrl_detail_center_title.setText(res[2]);
		cjrl_detail_center_context.setText(res[3]);

		
		cjrl_detail_bottom_title.setText(res[4]);
		cjrl_detail_bottom_context.setText(res[5]);
	}
	
	private void initIntent(){
		Intent intent = getIntent();
		String action = intent.getAction();
		// Actions ending in 1WEEK through 11WEEK select rows 0 through 10, so CJRL_ACTION_3WEEK
		// loads CJRL_WEEK_DEATIL[2]; these are the same actions CjrlMainActivity sets on its
		// eleven week buttons.
		if(!TextUtils.isEmpty(action)){
			if(action.equals("com.selvebex.gstimer.CJRL_ACTION_1WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[0];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_2WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[1];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_3WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[2];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_4WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[3];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_5WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[4];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_6WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[5];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_7WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[6];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_8WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[7];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_9WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[8];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_10WEEK")){

				resString = Constants.CJRL_WEEK_DEATIL[9];
			}else if(action.equals("com.selvebex.gstimer.CJRL_ACTION_11WEEK")){
				
				resString = Constants.CJRL_WEEK_DEATIL[10];
			}
		}
		setTextValues(resString);
	}
	
	/**
	 * Handles only the back button; any other view id falls through the switch with no effect.
	 */
	class MyClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.tools_back_ib:
					finish();
					break;
			}
		}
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
    
}

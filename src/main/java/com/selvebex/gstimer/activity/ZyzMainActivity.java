/*
 * Menu screen that opens one of four detail activities when its text items are tapped. It reuses
 * the tool base class, with id 100014, for the title buttons and the first-run layout hook.
 * onCreate logs an analytics event each time the activity is created, then initViews sets the
 * title and wires all four items to one shared listener. The call to isFirst is deferred until the
 * first layout pass.
 */
package com.selvebex.gstimer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvebex.gstimer.R;
import com.umeng.analytics.MobclickAgent;

public class ZyzMainActivity extends BaseToolsActivity {
	
	private MyClickListener listener;
	private LinearLayout zyz_mian_ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyz_main);
		MobclickAgent.onEvent(this, "zuoyuezi");
		initViews();
	}
	
	private void initViews() {
		listener = new MyClickListener();
		zyz_mian_ly = (LinearLayout)findViewById(R.id.zyz_mian_ly);
		TextView tools_title_tv = (TextView)findViewById(R.id.tools_title_tv);
		String titlePreFix = getString(R.string.adding_mommy_prefix);
		tools_title_tv.setText(titlePreFix + getString(R.string.zyz_zyz_tv));
		
		// The same id is passed to isFirst in the layout listener below; the two values are meant
		// to match for this screen.
		initTitleButton(100014);
		findViewById(R.id.zyz_chws_tv).setOnClickListener(listener);
		findViewById(R.id.zyz_yzys_tv).setOnClickListener(listener);
		findViewById(R.id.zyz_mrwy_tv).setOnClickListener(listener);
		findViewById(R.id.zyz_xsehl_tv).setOnClickListener(listener);
		
		// One-shot listener: it is removed on its first call, so isFirst runs once, after
		// zyz_mian_ly has been laid out.
		zyz_mian_ly.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {   
            @Override  
            public void onGlobalLayout() {  
            	zyz_mian_ly.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            	isFirst(100014, zyz_mian_ly);  
            }  
  
        });
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	class MyClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// One Intent is built per click, and only the four item cases give it a target class
			// before starting it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.tools_back_ib:
				onBackPressed();
				break;
			case R.id.zyz_chws_tv:
				intent.setClass(ZyzMainActivity.this, ZyzCfwsActivity.class);
				startActivity(intent);
				break;
			case R.id.zyz_yzys_tv:
				intent.setClass(ZyzMainActivity.this, ZyzYzysActivity.class);
				startActivity(intent);
				break;
			case R.id.zyz_mrwy_tv:
				intent.setClass(ZyzMainActivity.this, ZyzMrwyActivity.class);
				startActivity(intent);
				break;
			case R.id.zyz_xsehl_tv:
				intent.setClass(ZyzMainActivity.this, ZyzXsrActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
		
	}
}

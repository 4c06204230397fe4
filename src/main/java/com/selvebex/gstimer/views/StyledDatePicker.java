/*
 * Inflates a layout that holds a DatePicker along with the two buttons, and reads the picked day
 * back as yyyy-MM-dd text.
 */
package com.selvebex.gstimer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.selvebex.gstimer.R;

import java.util.Locale;

/**
 * A date picker with its confirm_ib and cancel_ib buttons above it.
 */
public class StyledDatePicker extends LinearLayout {
	private final DatePicker mPicker;

	public StyledDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.item_bg);
		View.inflate(context, R.layout.styled_date_picker, this);
		mPicker = (DatePicker) findViewById(R.id.picker);
	}

	/** The picked day as yyyy-MM-dd. */
	public String getTimeString() {
		// DatePicker counts months from 0 to 11, hence the +1; month 0 with day 5 formats as
		// -01-05.
		return String.format(Locale.US, "%04d-%02d-%02d", mPicker.getYear(), mPicker.getMonth() + 1,
				mPicker.getDayOfMonth());
	}
}

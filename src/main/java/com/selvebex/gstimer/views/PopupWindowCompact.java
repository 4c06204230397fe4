package com.selvebex.gstimer.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup that the date picker is shown in: it takes the focus, so that back closes it.
 */
public class PopupWindowCompact extends PopupWindow {

	public PopupWindowCompact(View contentView, int width, int height) {
		super(contentView, width, height, true);
	}
}

/*
 * Adds departure and arrival text views from the title navigation layout to the titled activity
 * base. The views are looked up only when the layout holds the title navigation container. Both
 * setters do nothing while their view is null, so screens without that container can still call
 * them.
 */
package com.zalnolia.melrefen.base;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * 
 * 类 描 述：带机场标识的标题导航的 <code>Activity</code>的基类
 * 
 * 
 */
public class BasePlaceTitleNavigationActivity extends
		BaseTitleNavigationActivity {

	/**
	 * 标题导航中的出发机场
	 */
	private TextView placeFromView;

	/**
	 * 标题导航中的到达机场
	 */
	private TextView placeToView;

	/**
	 * 标题导航布局
	 */
	private LinearLayout titleLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleLayout = findViewById(R.id.lnly_title_navigation);
		if (titleLayout != null) {
			placeFromView = findViewById(R.id.tv_place_from);
			placeToView = findViewById(R.id.tv_place_to);
		}
	}

	/**
	 * 方 法 名：setPlaceFrom <br>
	 * 功能描述：设置出发点 <br>
	 */
	public final void setPlaceFrom(String mPlacefrom) {
		if (placeFromView != null) {
			placeFromView.setText(mPlacefrom);
		}
	}

	/**
	 * 方 法 名：setPlaceTo <br>
	 * 功能描述：设置到达点 <br>
	 */
	public final void setPlaceTo(String mPlaceto) {
		if (placeToView != null) {
			placeToView.setText(mPlaceto);
		}
	}
}

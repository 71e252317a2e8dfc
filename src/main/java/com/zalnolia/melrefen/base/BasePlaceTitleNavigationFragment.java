/*
 * Finds the departure and arrival text views in the root view made by the titled fragment base,
 * each time that view is created.
 */
package com.zalnolia.melrefen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * 
 * 类 描 述：带机场标识的标题导航的 <code>Fragment</code>的基类
 * 
 * 
 */
public class BasePlaceTitleNavigationFragment extends BaseTitleNavigationFragment{

	/**
	 * 标题导航中的出发机场
	 */
	private TextView placeFromView;

	/**
	 * 标题导航中的到达机场
	 */
	private TextView placeToView;
	/**
	 * 
	 * 方 法 名：onCreateView <br>
	 * 功能描述：创建获取界面 <br>
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// A null root view leaves both fields as they were; findViewById gives null when this
		// layout has no such id.
		if(rootView != null){
			placeFromView = rootView.findViewById(R.id.tv_place_from);
			placeToView = rootView.findViewById(R.id.tv_place_to);
		}

		return rootView;
	}
}

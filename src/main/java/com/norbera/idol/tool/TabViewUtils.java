/*
 * Binds a row of TextView tabs to a ViewPager or LazyViewPager. The selected tab gets a checked
 * colour and a slight scale-up, and an indicator line slides beneath the tabs inside the given
 * RelativeLayout. The constructor highlights tab 0 and calls update, which sizes the line to one
 * tab slot and adds it to the layout. Page-selection callbacks run changeState, scroll callbacks
 * run changeLine, and tab clicks move the pager.
 */
package com.norbera.idol.tool;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.norbera.idol.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabViewUtils {
	private Context context;
	/**
	 * The varargs order defines each tab's index, which must match the pager's page order.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	private TextView firstView;
	private ViewPager viewPager;
	private LazyViewPager lazyViewPager;
	private int position = 0;
	/**
	 * Remembers the highlighted tab so changeState can restore it to normal.
	 */
	private TextView lastCheckedView;
	private int checkedTextColor =Color.parseColor("#ff6600");;
	private int normalTextColor = Color.GRAY;
	private int lineColor = Color.RED;
	private RelativeLayout relativeLayout;
	private View line;
	/**
	 * Pixel inset on each side of the line within its slot, and the line's thickness.
	 */
	private int margin = 50,lineHeight = 8;
	private float scaleSize = 1.02f;
	/**
	 * Width of one tab slot in pixels, computed in update and used by changeLine.
	 */
	private int line_width;

	/**
	 * At least one view is required: init reads index 0 and update divides by the tab count.
	 */
	public TabViewUtils(Context context,RelativeLayout relativeLayout, TextView ... views) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		for (TextView tv : views) {
			tabViews.add(tv);
		}
		init();
	}

	private void init() {
		firstView = tabViews.get(position);
		firstView.setTextColor(checkedTextColor);
        // Duration 0 applies the scale at once, with no visible animation.
        ViewPropertyAnimator.animate(firstView).scaleX(scaleSize).setDuration(0);
        ViewPropertyAnimator.animate(firstView).scaleY(scaleSize).setDuration(0);
		lastCheckedView = firstView;
		update();
	}

	
	/**更新视图*/
	private void update(){
		WindowManager wm = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
		// For example, a 1080 px wide screen with 3 tabs gives 360, so the line is 360 − 2·50 =
		// 260 px wide and sits 50 px into its slot.
		line_width = wm.getDefaultDisplay().getWidth()/tabViews.size();
		
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(line_width-margin*2, lineHeight);
		lParams.leftMargin = margin;
		lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The single line view is reused so repeated updates never create a second indicator.
		if (line==null) {
			line = new View(context);
			line.setBackgroundColor(lineColor);
			line.setLayoutParams(lParams);
		}else {
			line.setBackgroundColor(lineColor);
			line.setLayoutParams(lParams);
		}
		// Places the line under the current position before it is attached.
		changeLine(position, 0);
		// Removing first lets a line that is already attached be added again without an "already
		// has a parent" error.
		relativeLayout.removeView(line);
		relativeLayout.addView(line);
	}
	
	/**设置字体颜色
	 * @param checkedTextColor
	 * @param normalTextColor
	 */
	public void setTextColor(int checkedTextColor,int normalTextColor){
		this.checkedTextColor = checkedTextColor;
		this.normalTextColor = normalTextColor;
		// update only rebuilds the line, so tab text takes the new colours on the next
		// changeState.
		update();
	}
	
	/**设置选中的字体颜色
	 * @param checkedTextColor
	 */
	public void setCheckedTextColor(int checkedTextColor){
		this.checkedTextColor = checkedTextColor;
		update();
	}
	
	/**设置未选中时的字体颜色
	 * @param normalTextColor
	 */
	public void setNormalTextColor(int normalTextColor){
		this.normalTextColor = normalTextColor;
		update();
	}
	
	/**设置滑动条的颜色
	 * @param lineColor
	 */
	public void setLineColor(int lineColor){
		this.lineColor = lineColor;
		update();
	}
	/**设置滑动条的属性
	 * @param margin
	 * @param lineHeight
	 * @param lineColor
	 */
	public void setLineAttrs(int margin, int lineHeight, int lineColor){
		this.margin = margin;
		this.lineHeight = lineHeight;
		this.lineColor = lineColor;
		update();
        Log.d("TabUtils", "setSize margin=" + margin);
	}
    /**设置viewpager
     * @param viewPager
     */
	public void setViewPager(final ViewPager viewPager) {
		this.viewPager = viewPager;
		// The listener replaces any page-change listener previously set on this pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				changeState(index);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				changeLine(position, positionOffsetPixels);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		for (int i = 0; i < tabViews.size(); i++) {
			// Copies the index into a final local so each click listener captures its own tab.
			final int index = i;
			tabViews.get(index).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
		}
	}


	public void setViewPager(final LazyViewPager lazyViewPager) {
		this.lazyViewPager = lazyViewPager;
		lazyViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				changeState(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				changeLine(position, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		for (int i = 0; i < tabViews.size(); i++) {
			final int index = i;
			tabViews.get(index).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lazyViewPager.setCurrentItem(index);
				}
			});
		}
	}

	/**设置默认显示的tab
	 * @param position
	 */
	public void setDefaultPosition(int position){
		// The position must be a valid tab index.
		this.position = position;
		// changeState runs before update so the line is redrawn under the new default tab.
		changeState(position);
		update();
	}
	
	/**
	 * 更改选中的textView的状态
	 * 
	 * @param index
	 */
	public void changeState(int index) {
		TextView checkedView = tabViews.get(index);
		// Reselecting the current tab does nothing, so it is not animated again.
		if (checkedView!=lastCheckedView) {
			if (lastCheckedView!=null) {
				lastCheckedView.setTextColor(normalTextColor);
                ViewPropertyAnimator.animate(lastCheckedView).scaleX(1f).setDuration(200);
                ViewPropertyAnimator.animate(lastCheckedView).scaleY(1f).setDuration(200);

			}
			checkedView.setTextColor(checkedTextColor);
            ViewPropertyAnimator.animate(checkedView).scaleX(scaleSize).setDuration(200);
            ViewPropertyAnimator.animate(checkedView).scaleY(scaleSize).setDuration(200);
			lastCheckedView = checkedView;
		}
	}

	/**
	 * 更改滑动条状态
	 * 
	 * @param position
	 * @param positionOffsetPixels
	 */
	public void changeLine(int position, int positionOffsetPixels) {
		// The page offset is scaled down by the tab count so a full-page swipe moves one slot; for
		// example, with 360 px slots and 3 tabs, page 1 scrolled 540 px gives 360 + 180 = 540.
		float targetX = line_width*position + positionOffsetPixels/tabViews.size();
        Log.d("TabUtils", "position=" + position + "positionOffsetPixels=" + positionOffsetPixels);
        // Zero duration makes the line follow the finger without lag.
        ViewPropertyAnimator.animate(line).translationX(targetX).setDuration(0);
	}

}

/*
 * An EditText whose right compound drawable serves as a clear button. The icon is shown only while
 * the field has focus and holds text, and both focus and text changes recompute this. Releasing a
 * touch over the icon empties the field.
 */
package com.norbera.idol.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.norbera.idol.tool.UiUtils;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空内容；输入不合法时可以抖动提示
 */
public class ClearEditText extends EditText {
    private Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里设置了drawableRight就用它，否则用系统的清除图标
        Drawable d = getCompoundDrawables()[2];
        if (d == null) {
            d = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is 20 dp square, which is 40 px at density 2. setCompoundDrawables
            // uses the bounds as given, so they must be set here.
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
        }
        clear = d;
        setClearVisible(false);
    }

    private void setClearVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(ds[0], ds[1], visible ? clear : null, ds[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clear != null) { // 父类构造时也会调用，此时还没有图标
            setClearVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // 抬起的位置落在清除图标上则清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // The hit area runs from the start of the right padding block to the inner edge of the
            // plain padding. With width 300, paddingRight 10 and a 40 px icon with no drawable
            // padding, that is x from 250 to 290. Clearing the text fires onTextChanged, which
            // hides the icon.
            setText("");
        }
        return result;
    }

    /** 左右抖动，提示输入有误 */
    public void startShakeAnimation() {
        // Five swings within 1000 ms.
        startAnimation(UiUtils.shakeAnimation(5));
    }
}

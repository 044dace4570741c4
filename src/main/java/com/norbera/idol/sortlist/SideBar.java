/*
 * Vertical index bar that draws A–Z plus "#" in equal slices of the view's height. A touch maps
 * its y position to a slice, highlights that letter and reports it to the listener once per
 * change. Lifting or cancelling the touch clears the highlight.
 */
package com.norbera.idol.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbera.idol.R;

/**
 * 右侧A-Z字母索引条，触摸或滑过某个字母时通知监听者
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted. Otherwise it is an index into LETTERS.
     */
    private int choose = -1; // 当前按住的字母

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaling by scaledDensity gives 12sp, so the text follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 27 letters gets an equal slice. For example, a height of 540px gives 20px
        // per letter.
        float h = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.red_tab : R.color.font_66));
            // Centers the glyph vertically in its slice. ascent is negative, so (h - ascent -
            // descent) / 2 is the baseline offset from the slice's top.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + (h - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y / height scaled to 27 slices. With a height of 540, y = 65 gives index 3, which is
        // "D".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                break;
            default:
                // Reports only when the slice changes, so dragging inside one letter fires once.
                // Indexes outside the range are ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        invalidate();
        // The event is always consumed, so the bar keeps receiving the whole gesture.
        return true;
    }
}

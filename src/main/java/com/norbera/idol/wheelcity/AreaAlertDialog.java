/*
 * A fluent wrapper around a Dialog built from the area_dialog layout. builder() must run first,
 * because it inflates the views and creates the dialog that the title, content and button setters
 * use. Each button runs its listener and then dismisses the dialog. show() displays the result.
 */
package com.norbera.idol.wheelcity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbera.idol.R;

/**
 * 地区选择对话框：标题、内容View和取消/确定两个按钮，按钮点击后关闭
 */
public class AreaAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private FrameLayout flContent;
    private Button btnNeg, btnPos;

    public AreaAlertDialog(Context context) {
        this.context = context;
    }

    public AreaAlertDialog builder() {
        View view = View.inflate(context, R.layout.area_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.area_title);
        flContent = (FrameLayout) view.findViewById(R.id.area_content);
        btnNeg = (Button) view.findViewById(R.id.area_neg);
        btnPos = (Button) view.findViewById(R.id.area_pos);
        dialog = new Dialog(context);
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public AreaAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public AreaAlertDialog setView(View view) {
        // Any previously set content view is removed, so only the last view passed in is shown.
        flContent.removeAllViews();
        flContent.addView(view);
        return this;
    }

    public AreaAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    public AreaAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    private void setButton(Button btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the dialog closes on every tap of that
                // button.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}

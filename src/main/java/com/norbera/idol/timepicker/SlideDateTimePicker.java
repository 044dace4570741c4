/*
 * Shows a date and time picker as a DialogFragment. A Builder fills one SlideDateTimePicker with a
 * FragmentManager, a listener and a start date. show() copies these into a new DateTimeDialog. The
 * dialog sets its pickers to the start date, and "确定" rebuilds the chosen moment for the listener,
 * while "取消" calls the listener's cancel method.
 */
package com.norbera.idol.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.norbera.idol.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择器：一个对话框里放DatePicker和TimePicker，确定时回调SlideDateTimeListener
 */
public class SlideDateTimePicker {
    private FragmentManager fm;
    private SlideDateTimeListener listener;
    /**
     * Defaults to the current time if setInitialDate is not called.
     */
    private Date initialDate = new Date();

    /**
     * A new dialog is created on each call, so one built picker can be shown many times.
     */
    public void show() {
        DateTimeDialog dialog = new DateTimeDialog();
        dialog.listener = listener;
        dialog.initialDate = initialDate;
        dialog.show(fm, "SlideDateTimePicker");
    }

    public static class Builder {
        /**
         * Every setter changes this one instance, and build returns it, so a Builder must not be
         * reused for a second picker.
         */
        private SlideDateTimePicker picker = new SlideDateTimePicker();

        public Builder(FragmentManager fm) {
            picker.fm = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    public static class DateTimeDialog extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getActivity(), R.layout.picker_date_time, null);
            final DatePicker dp = (DatePicker) view.findViewById(R.id.picker_date);
            final TimePicker tp = (TimePicker) view.findViewById(R.id.picker_time);
            Calendar c = Calendar.getInstance();
            c.setTime(initialDate);
            // Calendar months start at 0, the same as DatePicker's, so the value passes through
            // unchanged.
            dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // 24-hour mode lets the hour from HOUR_OF_DAY, 0 to 23, be set directly.
            tp.setIs24HourView(true);
            tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            tp.setCurrentMinute(c.get(Calendar.MINUTE));
            return new AlertDialog.Builder(getActivity()).setView(view)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar set = Calendar.getInstance();
                            // Clearing first makes seconds and milliseconds zero, so the result
                            // holds only what the user picked.
                            set.clear();
                            set.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth(),
                                    tp.getCurrentHour(), tp.getCurrentMinute());
                            listener.onDateTimeSet(set.getTime());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onDateTimeCancel();
                        }
                    }).create();
        }
    }
}

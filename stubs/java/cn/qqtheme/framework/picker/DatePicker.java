// Stand-in, in stubs/, for AndroidPicker's DatePicker: only what this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Year-month-day picking through the system DatePickerDialog. Months are 1-based here, as the
 * app passes them. The listener is read when a date is picked, so it may be set after show().
 */
public class DatePicker extends ConfirmPicker {

    private final Activity activity;
    private int[] rangeStart;
    private int[] rangeEnd;
    private int[] selected;
    private OnYearMonthDayPickListener onDatePickListener;

    /** Only year-month-day picking is offered, whatever the mode. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    /** The system dialog shows no unit labels. */
    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        Calendar now = Calendar.getInstance();
        int[] initial = selected != null ? selected : new int[]{now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(year), twoDigits(month + 1), twoDigits(day));
                }
            }
        }, initial[0], initial[1] - 1, initial[2]);
        if (rangeStart != null) {
            dialog.getDatePicker().setMinDate(millis(rangeStart, 0, 0, 0, 0));
        }
        if (rangeEnd != null) {
            dialog.getDatePicker().setMaxDate(millis(rangeEnd, 23, 59, 59, 999));
        }
        dialog.show();
        colorButtons(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static long millis(int[] date, int hour, int minute, int second, int milli) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date[0], date[1] - 1, date[2], hour, minute, second);
        calendar.set(Calendar.MILLISECOND, milli);
        return calendar.getTimeInMillis();
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}

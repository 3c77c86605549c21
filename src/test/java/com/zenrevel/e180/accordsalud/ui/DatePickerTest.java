/*
 * Drives the date picker screen with view clicks and checks what it shows and returns. picker()
 * builds the activity from an intent that carries any limit and mode extras. tap() clicks steppers
 * in order, idling the main looper after each, and reads back the three fields. save() taps save
 * and takes the chosen date from the result intent. The screen shows a two-digit year while the
 * returned date has four.
 */
package com.zenrevel.e180.accordsalud.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenrevel.e180.accordsalud.ui.activity.DatePickerActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zenrevel.e180.accordsalud.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The date picker's day/month/year steppers, its result, and the lower limit of the internation date. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * setClass changes the passed intent in place, so callers only add extras; setup() runs the
     * activity through create, start and resume.
     */
    private static DatePickerActivity picker(Intent intent) {
        return Robolectric.buildActivity(DatePickerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), DatePickerActivity.class)).setup().get();
    }

    /** Taps the steppers and returns the day/month/year the screen shows. */
    private static String tap(Activity picker, int... steppers) {
        for (int id : steppers) {
            picker.findViewById(id).performClick();
            // Idled after each click so the field a tap updates is settled before the next tap
            // reads or changes it.
            shadowOf(picker.getMainLooper()).idle();
        }
        return ((TextView) picker.findViewById(date_picker_date)).getText() + "/"
                + ((TextView) picker.findViewById(date_picker_month)).getText() + "/"
                + ((TextView) picker.findViewById(date_picker_year)).getText();
    }

    private static String save(DatePickerActivity picker) {
        tap(picker, date_picker_btn_save);
        // The result code is checked first so a missing or cancelled result fails here instead of
        // on a null extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra(DatePickerActivity.ARG_DATE_PICKED);
    }

    @Test
    public void stepsFromTodayAndReturnsThePickedDate() {
        LocalDate today = LocalDate.now();
        DatePickerActivity picker = picker(new Intent());
        assertEquals(today.toString("dd/MM/yy"), tap(picker));
        // The taps below net one day up, one month up and one year down; the expectation applies
        // them in the same order as the taps, which matters near a month's end where a month step
        // clamps the day.
        LocalDate picked = today.plusDays(1).plusMonths(1).minusYears(1);
        assertEquals(picked.toString("dd/MM/yy"), tap(picker, date_picker_btn_add_date, date_picker_btn_add_date,
                date_picker_btn_substract_date, date_picker_btn_add_month, date_picker_btn_substract_year,
                date_picker_btn_substract_year, date_picker_btn_add_year));
        // One more month down, so the saved date is the shown one a month earlier, now with a
        // four-digit year.
        tap(picker, date_picker_btn_substract_month);
        assertEquals(picked.minusMonths(1).toString("dd/MM/yyyy"), save(picker));
    }

    @Test
    public void internationDateStartsAtItsLimitAndCannotStepBelowIt() {
        DatePickerActivity picker = picker(new Intent().putExtra(DatePickerActivity.ARG_LIMIT_DATE, "05/03/2025")
                .putExtra(DatePickerActivity.ARG_IS_INTERNATION, true));
        // With a limit and the internation flag the picker opens on the limit day instead of
        // today.
        assertEquals("05/03/25", tap(picker));
        // Every downward step from the limit is refused, whichever field it moves.
        assertEquals("05/03/25", tap(picker, date_picker_btn_substract_date, date_picker_btn_substract_month,
                date_picker_btn_substract_year));
        // Two days up and one down leave the date one day past the limit.
        assertEquals("06/03/25", tap(picker, date_picker_btn_add_date, date_picker_btn_add_date, date_picker_btn_substract_date));
        // A month or a year down from there would land below the limit, so both are refused and
        // the date stays.
        assertEquals("06/03/25", tap(picker, date_picker_btn_substract_month, date_picker_btn_substract_year));
        // The first day down reaches the limit, the second is refused.
        assertEquals("05/03/25", tap(picker, date_picker_btn_substract_date, date_picker_btn_substract_date));
        tap(picker, date_picker_btn_add_year);
        // Only the year moved; the result again carries the four-digit year.
        assertEquals("05/03/2026", save(picker));
    }
}

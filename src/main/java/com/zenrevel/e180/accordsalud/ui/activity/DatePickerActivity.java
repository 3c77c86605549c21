/*
 * Lets the user move a date up or down by day, month or year, then hands the result back to the
 * caller as dd/MM/yyyy text under ARG_DATE_PICKED. The date starts at today's midnight. When
 * ARG_IS_INTERNATION is true, it starts instead at the limit date parsed from ARG_LIMIT_DATE,
 * which then acts as a floor for the three minus steps. Every step replaces mCurrentDate,
 * refreshes the three labels through setDate and highlights the edited part through
 * changePartEditing.
 */
package com.zenrevel.e180.accordsalud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.OnClick;

import com.zenrevel.e180.accordsalud.R;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DatePickerActivity extends BaseActivity {
    /**
     * Expected in dd/MM/yyyy, the pattern mDateFormatter parses. It is read only when
     * ARG_IS_INTERNATION is true.
     */
    public static final String ARG_LIMIT_DATE = "arg_limit_date";
    public static String ARG_DATE_PICKED = "datePicked";
    public static String ARG_IS_INTERNATION = "arg_internation";
    private enum DatePart{
        DAY, MONTH, YEAR;
    }

    @Bind(R.id.date_picker_date)
    TextView mDateTextView;

    @Bind(R.id.date_picker_month)
    TextView mMonthTextView;

    @Bind(R.id.date_picker_year)
    TextView mYearTextView;

    @Bind(R.id.date_picker_btn_add_date_icon)
    ImageView mBtnAddDay;

    @Bind(R.id.date_picker_btn_add_month_icon)
    ImageView mBtnAddMonth;

    @Bind(R.id.date_picker_btn_add_year_icon)
    ImageView mBtnAddYear;

    @Bind(R.id.date_picker_btn_substract_date_icon)
    ImageView mBtnMinusDay;

    @Bind(R.id.date_picker_btn_substract_month_icon)
    ImageView mBtnMinusMonth;

    @Bind(R.id.date_picker_btn_substract_year_icon)
    ImageView mBtnMinusYear;

    @BindColor(R.color.White)
    int mColorWhite;

    @BindColor(R.color.white_transparency_30)
    int mColorWhiteSemiTransparent;

    /**
     * The working date. Joda DateTime is immutable, so each step assigns a new instance instead of
     * changing this one in place.
     */
    DateTime mCurrentDate;
    DateTime mTodayDate;
    /**
     * Floor for the minus steps. It is set only in the ARG_IS_INTERNATION case, which is also the
     * only case that reads it.
     */
    private DateTime mLimitDateTime;

    private DateTimeFormatter mYearFormatter;
    private DateTimeFormatter mMonthFormatter;
    private DateTimeFormatter mDayFormatter;
    private DateTimeFormatter mDateFormatter;
    private String mLimitDate;


    /**
     * The formatters are built in the constructor, so they exist before onCreate uses them. The
     * year label shows only the last two digits of a four-digit year, while the saved text keeps
     * all four.
     */
    public DatePickerActivity(){
        mYearFormatter = DateTimeFormat.forPattern("yy");
        mMonthFormatter = DateTimeFormat.forPattern("MM");
        mDayFormatter = DateTimeFormat.forPattern("dd");
        mDateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MutableDateTime starts at the current instant in the default zone. Zeroing the time
        // fields leaves midnight of today.
        MutableDateTime todayMdt = new MutableDateTime();
        todayMdt.setTime(0, 0, 0, 0);
        mCurrentDate = todayMdt.toDateTime();
        mTodayDate = new DateTime(mCurrentDate);
        if( getIntent().getBooleanExtra(ARG_IS_INTERNATION, false)) {
            // Text that does not match dd/MM/yyyy makes parse throw. The start date becomes the
            // limit itself, so the picker opens exactly at the floor.
            mLimitDateTime = DateTime.parse(getIntent().getStringExtra(ARG_LIMIT_DATE), mDateFormatter);
            mCurrentDate = mLimitDateTime;
        }

        // Only the labels are filled at start. The icons keep their layout images until the first
        // step calls changePartEditing.
        setDate();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_date_picker;
    }


    @Override
    protected void initUi() {

    }

    /**
     * Day and month always show two digits, and the year shows its last two.
     */
    private void setDate() {
        mDateTextView.setText(mCurrentDate.toString(mDayFormatter));
        mMonthTextView.setText(mCurrentDate.toString(mMonthFormatter));
        mYearTextView.setText(mCurrentDate.toString(mYearFormatter));
    }

    /*
        Increment in 1 the value of the day(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_add_date)
    public void addDay(){
        // Plus steps are never limited, in either mode.
        mCurrentDate = mCurrentDate.plusDays(1);
        setDate();
        changePartEditing(DatePart.DAY);
    }


    /*
        Decrement in 1 the value of the day(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_substract_date)
    public void minusDay(){
        // Outside the ARG_IS_INTERNATION case there is no floor, so the date can go back without
        // limit.
        if(!getIntent().getBooleanExtra(ARG_IS_INTERNATION, false)) {
            mCurrentDate = mCurrentDate.minusDays(1);

            setDate();
            changePartEditing(DatePart.DAY);
        } else {
            // Going back is blocked when the step would land before the limit; otherwise it is
            // applied in full. The month and year steps follow the same rule.
            if( mCurrentDate.minusDays(1).isBefore(mLimitDateTime)) {
                return ;
            }
            mCurrentDate = mCurrentDate.minusDays(1);

            setDate();
            changePartEditing(DatePart.DAY);
        }

    }


    /*
        Increment in 1 the value of the month(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_add_month)
    public void addMonth(){
        // Joda's plusMonths clamps the day when the target month is shorter, so a day past that
        // month's end moves to its last day.
        mCurrentDate = mCurrentDate.plusMonths(1);

        setDate();
        changePartEditing(DatePart.MONTH);

    }


    /*
            Decrement in 1 the value of the month(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_substract_month)
    public void minusMonth(){
        if(!getIntent().getBooleanExtra(ARG_IS_INTERNATION, false)) {
            mCurrentDate = mCurrentDate.minusMonths(1);
            setDate();
            changePartEditing(DatePart.MONTH);
        } else {
            // The check tests the clamped result of minusMonths, the same value that is then
            // assigned, so the floor is compared against exactly what would be shown.
            if(mCurrentDate.minusMonths(1).isBefore(mLimitDateTime)){
                return ;
            }
            mCurrentDate = mCurrentDate.minusMonths(1);
            setDate();
            changePartEditing(DatePart.MONTH);
        }

    }


    /*
            Increment in 1 the value of the year(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_add_year)
    public void addYear(){
        mCurrentDate = mCurrentDate.plusYears(1);
        setDate();
        changePartEditing(DatePart.YEAR);
    }


    /*
            Decrement in 1 the value of the year(from dd/mm/yyyy) and change the text in the textView
    */
    @OnClick(R.id.date_picker_btn_substract_year)
    public void minusYear(){
        if(!getIntent().getBooleanExtra(ARG_IS_INTERNATION, false)) {
            mCurrentDate = mCurrentDate.minusYears(1);
            setDate();
            changePartEditing(DatePart.YEAR);
        } else {
            // A year step back is allowed only when the current date is at least a full year past
            // the limit. Anything closer would land below the floor and is ignored.
            if(mCurrentDate.minusYears(1).isBefore(mLimitDateTime)) {
                return ;
            }
            mCurrentDate = mCurrentDate.minusYears(1);
            setDate();
            changePartEditing(DatePart.YEAR);
        }

    }

    /*
        Go back to the previous screen
    */
    @OnClick(R.id.date_picker_btn_cancel)
    public void onClickOnCancel(){
        // No result is set here, unlike onClickOnSave.
        onBackPressed();
    }


    /*
        Return the picked date to the calling screen and finish
    */
    @OnClick(R.id.date_picker_btn_save)
    public void onClickOnSave(){
        Intent intentData = new Intent();
        // Only the date is returned, formatted with the four-digit-year pattern whatever the
        // two-digit label shows.
        intentData.putExtra(ARG_DATE_PICKED ,mCurrentDate.toString(mDateFormatter));  // Put extra in instance CURRENT DATE
        setResult(RESULT_OK, intentData);
        finish();
    }

    /*
        Action to change the buttons state and labels color to the state given.
    */
    private void changePartEditing(DatePart editingDatePart){
        // Exactly one column is marked. Its plus and minus icons get the active images and its
        // label full white, while the other two columns get the disabled images and the
        // semi-transparent colour. The images only mark the column: the other columns' buttons
        // still respond to taps.
        switch (editingDatePart){
            case DAY:
                mBtnAddDay.setImageResource(R.drawable.ic_plus);
                mBtnAddMonth.setImageResource(R.drawable.ic_plus_disabled);
                mBtnAddYear.setImageResource(R.drawable.ic_plus_disabled);
                mBtnMinusDay.setImageResource(R.drawable.ic_minus);
                mBtnMinusMonth.setImageResource(R.drawable.ic_minus_disabled);
                mBtnMinusYear.setImageResource(R.drawable.ic_minus_disabled);
                mDateTextView.setTextColor(mColorWhite);
                mMonthTextView.setTextColor(mColorWhiteSemiTransparent);
                mYearTextView.setTextColor(mColorWhiteSemiTransparent);
                break;
            case MONTH:
                mBtnAddDay.setImageResource(R.drawable.ic_plus_disabled);
                mBtnAddMonth.setImageResource(R.drawable.ic_plus);
                mBtnAddYear.setImageResource(R.drawable.ic_plus_disabled);
                mBtnMinusDay.setImageResource(R.drawable.ic_minus_disabled);
                mBtnMinusMonth.setImageResource(R.drawable.ic_minus);
                mBtnMinusYear.setImageResource(R.drawable.ic_minus_disabled);
                mDateTextView.setTextColor(mColorWhiteSemiTransparent);
                mMonthTextView.setTextColor(mColorWhite);
                mYearTextView.setTextColor(mColorWhiteSemiTransparent);
                break;
            case YEAR:
                mBtnAddDay.setImageResource(R.drawable.ic_plus_disabled);
                mBtnAddMonth.setImageResource(R.drawable.ic_plus_disabled);
                mBtnAddYear.setImageResource(R.drawable.ic_plus);
                mBtnMinusDay.setImageResource(R.drawable.ic_minus_disabled);
                mBtnMinusMonth.setImageResource(R.drawable.ic_minus_disabled);
                mBtnMinusYear.setImageResource(R.drawable.ic_minus);
                mDateTextView.setTextColor(mColorWhiteSemiTransparent);
                mMonthTextView.setTextColor(mColorWhiteSemiTransparent);
                mYearTextView.setTextColor(mColorWhite);
                break;
        }
    }
}

/*
 * Shows a modal date picker with separate year, month and day fields, each flanked by labels for
 * the previous and next value and by step controls that wrap around inside a minimum and maximum
 * date. Callers set texts and bounds through constructors or setters, then call init, which
 * resolves defaults, picks the starting date and wires the views. Text watchers on the three
 * fields clamp and pad input and refresh the neighbour labels. The year and month watchers call
 * updateDays, which narrows the month and day ranges shared through iMonStart, iMonEnd, iDayStart
 * and iDayEnd. The confirm control passes a yyyy-MM-dd string to a DatePickerListner, and the
 * cancel control notifies the same listener.
 */
package com.solvilix.kneet.v2.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.kneet.v2.R;
import com.solvilix.kneet.v2.common.util.Dlog;
import com.solvilix.kneet.v2.common.util.Util;

import java.text.DecimalFormat;
import java.util.Calendar;

public class Dialog_Date extends Dialog implements View.OnClickListener {

    /**
     * Up controls step a field to its previous value and down controls to its next one; both wrap
     * at the ends of the allowed range.
     */
    Button btnUpYear, btnUpMon, btnUpDay,
            btnDownYear, btnDownMon, btnDownDay;
    /**
     * Neighbour labels: the tvUp label shows the value an up step would give and the tvDown label
     * the value a down step would give, and tapping a label steps the same way as its button.
     */
    TextView tvUpYear, tvUpMon, tvUpDay,
            tvDownYear, tvDownMon, tvDownDay;
    EditText edtYear, edtMon, edtDay;
    TextView tvTitle, tvBtn1, tvBtn2;
    LinearLayout llBtn1, llBtn2;
    private Context ctx;
    private Util util = new Util();

    /**
     * Dates are held as yyyy-MM-dd text. An empty string means unset, which init replaces with a
     * computed default.
     */
    private String sDate = "";
    private String sMinDate = "";
    private String sMaxDate = "";

    private String sTitle = "";
    private String sBtn1 = "";
    private String sBtn2 = "";

    private String sYear = "", sMon = "", sDay = "";
    /**
     * Inclusive bounds of the selectable date. init overwrites them from sMinDate and sMaxDate, so
     * these initial values apply only before init runs.
     */
    int iMinYear = 2015, iMinMon = 1, iMinDay = 1;
    int iMaxYear = 2035, iMaxMon = 12, iMaxDay = 31;
    /**
     * Month and day ranges allowed for the year and month currently shown. updateDays recomputes
     * them, and the watchers and step buttons wrap within them.
     */
    int iMonStart = 1, iMonEnd = 12;
    int iDayStart = 1, iDayEnd = 31;

    /**
     * Zero-padding formats, so that year 5 prints as 0005 and month 3 prints as 03.
     */
    private DecimalFormat decimalFormatYear = new DecimalFormat("0000");
    private DecimalFormat decimalFormat = new DecimalFormat("00");

    DatePickerListner dtp;
    final String DATE_FORMAT = "%04d-%02d-%02d";
    private int BeforYear = 10;

    /**
     * Leaves the listener unset, so setDtpVal must be called before either bottom control is
     * tapped, because onClick calls the listener directly.
     */
    public Dialog_Date(Context context) {
        super(context, R.style.NTLES_Dialog1);
        this.ctx = context;

    }

    public Dialog_Date(Context context, DatePickerListner dtp) {
        super(context, R.style.NTLES_Dialog1);
        this.ctx = context;
        this.dtp = dtp;
    }

    /**
     * Any title or button text left empty is replaced in init by a string resource.
     */
    public Dialog_Date(Context context, String sTitle, String sDate, DatePickerListner dtp) {
        super(context, R.style.NTLES_Dialog1);
        this.ctx = context;
        this.sTitle = sTitle;
        this.sDate = sDate;
        this.dtp = dtp;
    }

    public Dialog_Date(Context context, String sTitle, String sBtn1, String sBtn2, String sDate, DatePickerListner dtp) {
        super(context, R.style.NTLES_Dialog1);
        this.ctx = context;
        this.sTitle = sTitle;
        this.sBtn1 = sBtn1;
        this.sBtn2 = sBtn2;
        this.sDate = sDate;
        this.dtp = dtp;
    }

    /**
     * Reads title, button texts, bounds and starting date once, so setters must be called before
     * this method. Setters called afterwards do not change what the dialog already shows.
     */
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_date, null);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Keeps the soft keyboard hidden when the dialog opens and lets the window resize once it
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llBtn1 = (LinearLayout) findViewById(R.id.llBtn1);
        tvBtn1 = (TextView) findViewById(R.id.tvBtn1);
        llBtn2 = (LinearLayout) findViewById(R.id.llBtn2);
        tvBtn2 = (TextView) findViewById(R.id.tvBtn2);

        if ("".equals(sTitle)) {
            sTitle = util.getString(ctx, R.string.layout_date_selected);
        }
        if ("".equals(sBtn1)) {
            sBtn1 = util.getString(ctx, R.string.layout_selected);
        }
        if ("".equals(sBtn2)) {
            sBtn2 = util.getString(ctx, R.string.layout_cancel);
        }

        tvTitle.setText(sTitle);
        tvBtn1.setText(sBtn1);
        tvBtn2.setText(sBtn2);


        // Without a minimum date, the range starts on 1 January of the current year. For example,
        // in 2025 the bounds become 2025-01-01 to 2045-12-31 when no maximum is set either.
        if ("".equals(sMinDate)) {
            iMinYear = util.null2int(util.getRealTimeType("yyyy"));
            iMinMon = 1;
            iMinDay = 1;
        } else {
            iMinYear = util.null2int(util.formattedDate(sMinDate, "yyyy-MM-dd", "yyyy"));
            iMinMon = util.null2int(util.formattedDate(sMinDate, "yyyy-MM-dd", "MM"));
            iMinDay = util.null2int(util.formattedDate(sMinDate, "yyyy-MM-dd", "dd"));
        }

        // The default maximum is counted from the minimum year, not from today, so it is always 20
        // years after iMinYear.
        if ("".equals(sMaxDate)) {
            iMaxYear = iMinYear + 20;
            iMaxMon = 12;
            iMaxDay = 31;
        } else {
            iMaxYear = util.null2int(util.formattedDate(sMaxDate, "yyyy-MM-dd", "yyyy"));
            iMaxMon = util.null2int(util.formattedDate(sMaxDate, "yyyy-MM-dd", "MM"));
            iMaxDay = util.null2int(util.formattedDate(sMaxDate, "yyyy-MM-dd", "dd"));
        }

        Dlog.v("util.getDiffDate1(sMinDate, sMaxDate) = " + util.getDiffDate1(sMinDate, sMaxDate));
        Dlog.v("util.getDiffDate1(sMaxDate, sMinDate) = " + util.getDiffDate1(sMaxDate, sMinDate));
        Dlog.v("util.getDiffDate1(sMaxDate, sMinDate) = " + util.getDiffDate1(sMaxDate, sMinDate));

        // With no starting date, one is chosen among sMaxDate, today and sMinDate, depending on
        // the sign of getDiffDate1 when each bound is compared with today.
        if (sDate.equals("")) {
            if (util.getDiffDate1(sMinDate, util.getRealTimeType("yyyy-MM-dd")) <= 0) {
                if (util.getDiffDate1(sMaxDate, util.getRealTimeType("yyyy-MM-dd")) <= 0) {
                    sDate = sMaxDate;
                } else {
                    sDate = util.getRealTimeType("yyyy-MM-dd");
                }
            } else {
                sDate = sMinDate;
            }
        }


        // The starting date is split into its three parts. displayListView later writes them into
        // the fields.
        sYear = util.formattedDate(sDate, "yyyy-MM-dd", "yyyy");
        sMon = util.formattedDate(sDate, "yyyy-MM-dd", "MM");
        sDay = util.formattedDate(sDate, "yyyy-MM-dd", "dd");

        displayListView();
    }

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text. init later writes
     * it into tvTitle, because the window title bar is switched off.
     */
    public void setTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setBtn1Val(String sBtn1) {
        this.sBtn1 = sBtn1;
    }

    public void setBtn2Val(String sBtn2) {
        this.sBtn2 = sBtn2;
    }

    public void setDateVal(String sDate) {
        this.sDate = sDate;
    }

    /**
     * Expects yyyy-MM-dd. The value takes effect only if it is set before init.
     */
    public void setMinDateVal(String sMinDate) {
        this.sMinDate = sMinDate;
    }

    public void setMaxDateVal(String sMaxDate) {
        this.sMaxDate = sMaxDate;
    }

    public void setDtpVal(DatePickerListner dtp) {
        this.dtp = dtp;
    }

    /**
     * Finds the picker views, routes every step control and label to onClick, installs the field
     * listeners, and only then fills the fields, so that filling them already runs the watchers.
     */
    private void displayListView() {
        btnUpYear = (Button) findViewById(R.id.btnUpYear);
        btnUpMon = (Button) findViewById(R.id.btnUpMon);
        btnUpDay = (Button) findViewById(R.id.btnUpDay);

        btnDownYear = (Button) findViewById(R.id.btnDownYear);
        btnDownMon = (Button) findViewById(R.id.btnDownMon);
        btnDownDay = (Button) findViewById(R.id.btnDownDay);

        tvUpYear = (TextView) findViewById(R.id.tvUpYear);
        tvUpMon = (TextView) findViewById(R.id.tvUpMon);
        tvUpDay = (TextView) findViewById(R.id.tvUpDay);

        edtYear = (EditText) findViewById(R.id.edtYear);
        edtMon = (EditText) findViewById(R.id.edtMon);
        edtDay = (EditText) findViewById(R.id.edtDay);

        tvDownYear = (TextView) findViewById(R.id.tvDownYear);
        tvDownMon = (TextView) findViewById(R.id.tvDownMon);
        tvDownDay = (TextView) findViewById(R.id.tvDownDay);


        // Each arrow button and its neighbour label share one onClick case, so both step the field
        // the same way.
        btnUpYear.setOnClickListener(this);
        tvUpYear.setOnClickListener(this);
        tvDownYear.setOnClickListener(this);
        btnDownYear.setOnClickListener(this);

        btnUpMon.setOnClickListener(this);
        tvUpMon.setOnClickListener(this);
        tvDownMon.setOnClickListener(this);
        btnDownMon.setOnClickListener(this);

        btnUpDay.setOnClickListener(this);
        tvUpDay.setOnClickListener(this);
        tvDownDay.setOnClickListener(this);
        btnDownDay.setOnClickListener(this);

        // The watchers must be installed before the setText calls below, because those calls rely
        // on them to compute labels and ranges.
        setKeyDisp();

        // Filled in order year, month, day, because the month range depends on the year and the
        // day range on both. Each setText fires its watcher, and the later calls replace whatever
        // an earlier updateDays wrote into still-empty fields.
        edtYear.setText(sYear);
        edtMon.setText(sMon);
        edtDay.setText(sDay);

        // Step the day down and back up to refresh the neighbouring day labels
        btnUpDay.performClick();
        btnDownDay.performClick();

        // The confirm and cancel rows are wired last, after the fields hold a consistent date.
        llBtn1.setOnClickListener(this);
        llBtn2.setOnClickListener(this);
    }

    /**
     * Installs Done-key, focus-loss and text-change handling on the three fields. The text
     * watchers do most of the clamping, padding and label work.
     */
    void setKeyDisp() {
        edtYear.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtYear.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done clears focus, which runs the focus listener and completes short input, then
                // hides the keyboard. Returning false leaves the editor action to the default
                // handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edtYear.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

        edtYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A year shorter than four digits is reset to the minimum year when the field
                // loses focus. For example, a typed 202 becomes iMinYear.
                if (!hasFocus) {
                    if (edtYear.getText().toString().length() < 4) {
                        edtYear.setText(iMinYear + "");
                    }
                }
            }
        });

        edtYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int iCurentYear;

                // Above the maximum, the text is reset to iMaxYear. That setText re-enters this
                // watcher, which then takes the in-range branch, so labels and updateDays run
                // twice.
                if (util.null2int(s.toString()) > iMaxYear) {
                    edtYear.setText(iMaxYear + "");
                    iCurentYear = iMaxYear;
                    tvUpYear.setText(decimalFormatYear.format(iCurentYear - 1));
                    tvDownYear.setText(decimalFormatYear.format(iMinYear));
                    updateDays();
                } else if (util.null2string(s.toString()).equals("")) {
                    edtYear.setText(iMinYear + "");
                    iCurentYear = iMinYear;
                    tvUpYear.setText(decimalFormatYear.format(iMaxYear));
                    tvDownYear.setText(decimalFormatYear.format(iCurentYear + 1));
                    updateDays();
                } else {
                    // With fewer than four digits nothing happens yet, so the user can keep typing
                    // without being clamped after each digit.
                    if (s.toString().length() >= 4) {
                        iCurentYear = util.null2int(s.toString());
                        if (iCurentYear <= iMaxYear && iCurentYear >= iMinYear) {
                            // The neighbour labels wrap: at the minimum year the previous label
                            // shows iMaxYear, and at the maximum year the next label shows
                            // iMinYear.
                            if (iCurentYear == iMinYear) {
                                tvUpYear.setText(decimalFormatYear.format(iMaxYear));
                            } else {
                                tvUpYear.setText(decimalFormatYear.format(iCurentYear - 1));
                            }

                            if (iCurentYear < iMaxYear) {
                                tvDownYear.setText(decimalFormatYear.format(iCurentYear + 1));
                            } else {
                                tvDownYear.setText(decimalFormatYear.format(iMinYear));
                            }
                        } else {
                            // A four-digit year below the minimum is replaced by iMinYear. The
                            // setText re-enters this watcher with a value in range.
                            iCurentYear = iMinYear;
                            edtYear.setText(iMinYear + "");
                            tvUpYear.setText(decimalFormatYear.format(iMaxYear));
                            tvDownYear.setText(decimalFormatYear.format(iCurentYear + 1));
                        }

                        updateDays();

                        // The whole year is selected, so the next digits the user types replace it
                        // instead of being appended.
                        edtYear.selectAll();
                    }
                }

            }
        });//edtYear

        edtMon.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtMon.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edtMon.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

        edtMon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A single-digit month is zero-padded when the field loses focus. For example,
                    // 1 becomes 01.
                    if (edtMon.getText().toString().length() == 1) {
                        edtMon.setText("0" + "" + edtMon.getText());
                    }
                }
            }
        });


        edtMon.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int iCurentMon;

                // Values above 12 and empty text both become 12. The setText re-enters this
                // watcher with a two-digit value.
                if (util.null2int(s.toString()) > 12) {
                    edtMon.setText("12");
                } else if (util.null2string(s.toString()).equals("")) {
                    edtMon.setText("12");
                } else {
                    // Two or more digits: 00 becomes 01, and any other value refreshes the labels
                    // and the day range.
                    if (s.toString().length() > 1) {
                        if (util.null2int(s.toString()) == 0) {
                            edtMon.setText("01");
                        } else {
                            iCurentMon = util.null2int(s.toString());
                            // Only the upper end is checked here. A month below iMonStart is
                            // pulled up by updateDays, whose setText runs this watcher again.
                            if (iCurentMon <= iMonEnd) {
                                if (iCurentMon == iMonStart) {
                                    tvUpMon.setText(decimalFormat.format(iMonEnd));
                                } else {
                                    tvUpMon.setText(decimalFormat.format(iCurentMon - 1));
                                }

                                if (iCurentMon < iMonEnd) {
                                    tvDownMon.setText(decimalFormat.format(iCurentMon + 1));
                                } else {
                                    tvDownMon.setText(decimalFormat.format(iMonStart));
                                }
                            } else {
                                // Above iMonEnd, the labels are set as if the month were
                                // iMonStart. updateDays then clamps the text itself to iMonEnd.
                                iCurentMon = iMonStart;
                                tvUpMon.setText(decimalFormat.format(iMonEnd));
                                tvDownMon.setText(decimalFormat.format(iCurentMon + 1));
                            }

                            updateDays();

                            // Selecting the month lets the next typed digits replace it.
                            edtMon.selectAll();
                        }
                    } else {
                        // A single digit 2 to 9 cannot begin a valid two-digit month, so it is
                        // padded. For example, 3 becomes 03, which re-enters this watcher through
                        // the two-digit branch and is selected there.
                        if (util.null2int(s.toString()) > 1) {
                            edtMon.setText("0" + s.toString());
                        } else if (util.null2int(s.toString()) > 0) {
                            iCurentMon = util.null2int(s.toString());
                            if (iCurentMon <= iMonEnd) {
                                if (iCurentMon == iMonStart) {
                                    tvUpMon.setText(decimalFormat.format(iMonEnd));
                                } else {
                                    tvUpMon.setText(decimalFormat.format(iCurentMon - 1));
                                }

                                if (iCurentMon < iMonEnd) {
                                    tvDownMon.setText(decimalFormat.format(iCurentMon + 1));
                                } else {
                                    tvDownMon.setText(decimalFormat.format(iMonStart));
                                }
                            } else {
                                iCurentMon = iMonStart;
                                tvUpMon.setText(decimalFormat.format(iMonEnd));
                                tvDownMon.setText(decimalFormat.format(iCurentMon + 1));
                            }

                            updateDays();
                        }
                    }
                }

            }
        });//edtMon


        edtDay.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtDay.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edtDay.clearFocus();
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });

        edtDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // A single-digit day is zero-padded when the field loses focus, which also
                    // completes the unpadded value that updateDays writes.
                    if (edtDay.getText().toString().length() == 1) {
                        edtDay.setText("0" + "" + edtDay.getText());
                    }
                }
            }
        });

        edtDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int iCurentDay;
                // Only the upper bound is enforced here. Raising a day to iDayStart happens in
                // updateDays, and this watcher never calls updateDays, because a day change does
                // not alter the month or year ranges.
                if (util.null2int(s.toString()) > iDayEnd) {
                    edtDay.setText(iDayEnd + "");
                } else if (util.null2string(s.toString()).equals("")) {
                    // Clearing the field gives 01, and 00 likewise becomes 01 below.
                    edtDay.setText("01");
                } else {
                    if (s.toString().length() > 1) {
                        if (util.null2int(s.toString()) == 0) {
                            edtDay.setText("01");
                        } else {
                            iCurentDay = util.null2int(s.toString());
                            // The labels wrap inside iDayStart to iDayEnd. For example, with
                            // iDayEnd 30, day 30 shows 29 above and iDayStart below.
                            if (iCurentDay <= iDayEnd) {
                                if (iCurentDay == iDayStart) {
                                    tvUpDay.setText(decimalFormat.format(iDayEnd));
                                } else {
                                    tvUpDay.setText(decimalFormat.format(iCurentDay - 1));
                                }

                                if (iCurentDay < iDayEnd) {
                                    tvDownDay.setText(decimalFormat.format(iCurentDay + 1));
                                } else {
                                    tvDownDay.setText(decimalFormat.format(iDayStart));
                                }
                            } else {
                                iCurentDay = iDayStart;
                                tvUpDay.setText(decimalFormat.format(iDayEnd));
                                tvDownDay.setText(decimalFormat.format(iCurentDay + 1));
                            }
                            edtDay.selectAll();
                        }
                    } else {
                        // Same padding rule as the month: 2 becomes 02, which the two-digit branch
                        // then selects. A lone 1 keeps its form and only refreshes the labels, and
                        // a lone 0 is left unchanged.
                        if (util.null2int(s.toString()) > 1) {
                            edtDay.setText("0" + s.toString());
                        } else if (util.null2int(s.toString()) > 0) {
                            iCurentDay = util.null2int(s.toString());
                            if (iCurentDay <= iDayEnd) {
                                if (iCurentDay == iDayStart) {
                                    tvUpDay.setText(decimalFormat.format(iDayEnd));
                                } else {
                                    tvUpDay.setText(decimalFormat.format(iCurentDay - 1));
                                }

                                if (iCurentDay < iDayEnd) {
                                    tvDownDay.setText(decimalFormat.format(iCurentDay + 1));
                                } else {
                                    tvDownDay.setText(decimalFormat.format(iDayStart));
                                }
                            } else {
                                iCurentDay = iDayStart;
                                tvUpDay.setText(decimalFormat.format(iDayEnd));
                                tvDownDay.setText(decimalFormat.format(iCurentDay + 1));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the confirm and cancel rows and the twelve step controls. A step only sets field
     * text, and the field watchers then update the labels and ranges.
     */
    @Override
    public void onClick(View v) {
        // The three fields are read before the switch. The step cases use these values as their
        // starting point.
        int iCurentYear = util.null2int(edtYear.getText());
        int iCurentMon = util.null2int(edtMon.getText());
        int iCurentDay = util.null2int(edtDay.getText());

        switch (v.getId()) {
            case R.id.llBtn1: //확인
                // Leaving the fields runs their focus listeners, which complete partial input.
                edtYear.clearFocus();
                edtMon.clearFocus();
                edtDay.clearFocus();
                // The fields are read again because the focus listeners may just have changed
                // them.
                iCurentYear = util.null2int(edtYear.getText());
                iCurentMon = util.null2int(edtMon.getText());
                iCurentDay = util.null2int(edtDay.getText());
                // Builds yyyy-MM-dd with zero padding. For example, 2024, 3 and 5 give 2024-03-05.
                sDate = decimalFormatYear.format(iCurentYear) + "-"
                        + decimalFormat.format(iCurentMon) + "-"
                        + decimalFormat.format(iCurentDay);

                // The dialog is not dismissed here. The listener receives it along with the date
                // text.
                dtp.OnDoneButton(this, sDate);
                break;

            case R.id.llBtn2: //취소
                dtp.OnCancelButton(this);
                break;

            case R.id.btnUpYear: //년
            case R.id.tvUpYear: //년
                // An up step decrements and wraps from the minimum to the maximum year. For
                // example, with bounds 2025 to 2045, stepping up from 2025 gives 2045. The setText
                // then runs the year watcher, which calls updateDays.
                if (iCurentYear > iMinYear) {
                    iCurentYear = iCurentYear - 1;
                    edtYear.setText(decimalFormatYear.format(iCurentYear));
                } else {
                    iCurentYear = iMaxYear;
                    edtYear.setText(decimalFormatYear.format(iCurentYear));
                }

                break;

            case R.id.tvDownYear: //년
            case R.id.btnDownYear: //년
                if (iCurentYear < iMaxYear) {
                    iCurentYear = iCurentYear + 1;
                    edtYear.setText(decimalFormatYear.format(iCurentYear));
                } else {
                    iCurentYear = iMinYear;
                    edtYear.setText(decimalFormatYear.format(iCurentYear));
                }
                break;

            case R.id.btnUpMon: //월
            case R.id.tvUpMon: //월
                // Month stepping wraps within iMonStart to iMonEnd, the months still allowed in
                // the shown year.
                if (iCurentMon > iMonStart) {
                    iCurentMon = iCurentMon - 1;
                    edtMon.setText(decimalFormat.format(iCurentMon));
                } else {
                    iCurentMon = iMonEnd;
                    edtMon.setText(decimalFormat.format(iCurentMon));
                }
                break;

            case R.id.tvDownMon: //월
            case R.id.btnDownMon: //월
                if (iCurentMon < iMonEnd) {
                    iCurentMon = iCurentMon + 1;
                    edtMon.setText(decimalFormat.format(iCurentMon));
                } else {
                    iCurentMon = iMonStart;
                    edtMon.setText(decimalFormat.format(iCurentMon));
                }
                break;

            // Day stepping wraps within iDayStart..iDayEnd, the current month's days inside the
            // date bounds as last computed by updateDays.
            case R.id.btnUpDay: //일
            case R.id.tvUpDay: //일
                if (iCurentDay > iDayStart) {
                    iCurentDay = iCurentDay - 1;
                    edtDay.setText(decimalFormat.format(iCurentDay));
                } else {
                    iCurentDay = iDayEnd;
                    edtDay.setText(decimalFormat.format(iCurentDay));
                }
                break;

            case R.id.tvDownDay: //일
            case R.id.btnDownDay: //일
                if (iCurentDay < iDayEnd) {
                    iCurentDay = iCurentDay + 1;
                    edtDay.setText(decimalFormat.format(iCurentDay));
                } else {
                    iCurentDay = iDayStart;
                    edtDay.setText(decimalFormat.format(iCurentDay));
                }
                break;
        }
    }

    /**
     * Called by the year and month watchers. It narrows the month range for the shown year, clamps
     * the month, and then derives the day range and clamps the day.
     */
    private void updateDays() {
        int iYear = util.null2int(edtYear.getText());
        int iMon = util.null2int(edtMon.getText());
        // Months stop at the minimum and maximum date in their years, and days in their months.
        iMonStart = (iYear == iMinYear) ? iMinMon : 1;
        iMonEnd = (iYear == iMaxYear) ? iMaxMon : 12;
        // A single-digit month is still being typed, so it is not clamped. Once two digits are
        // present, an out-of-range month is pulled to the nearest end. For example, month 02 with
        // iMonStart 05 becomes 05.
        if (edtMon.length() > 1 && (iMon < iMonStart || iMon > iMonEnd)) {
            // This re-enters the month watcher, which calls updateDays again with the month in range.
            edtMon.setText(decimalFormat.format(Math.max(iMonStart, Math.min(iMonEnd, iMon))));
            return;
        }
        // Days start at iMinDay only in the minimum year and month, and at 1 otherwise.
        iDayStart = (iYear == iMinYear && iMon == iMinMon) ? iMinDay : 1;
        final Calendar calendar = Calendar.getInstance();
        // The day is set to 1 first so that the lenient calendar resolves to the first of the
        // target month. Without this, a current day such as 31 combined with a 30-day month would
        // roll into the next month and report the wrong length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, iYear);
        calendar.set(Calendar.MONTH, iMon - 1);
        final int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In the maximum year and month, the last day is the smaller of iMaxDay and the real month
        // length.
        iDayEnd = (iYear == iMaxYear && iMon == iMaxMon) ? Math.min(iMaxDay, maxDays) : maxDays;
        // The typed day is clamped to the new month length and the date bounds. For example, 31
        // in April 2024 becomes 30, and 29 in February 2023 becomes 28.
        final int curDay = Math.max(iDayStart, Math.min(iDayEnd, util.null2int(edtDay.getText().toString())));
        // The day is written without padding, for example 5 rather than 05. The day watcher then
        // pads values from 2 to 9, and a lone 1 is padded when the field loses focus.
        edtDay.setText("" + curDay);
    }

    /**
     * Callback for the two bottom controls. OnDoneButton receives the dialog and the chosen date
     * as yyyy-MM-dd, and OnCancelButton receives only the dialog.
     */
    public interface DatePickerListner { // 다이얼 로그에서 사용할 리스너
        public abstract void OnDoneButton(Dialog dialog, String sDate);

        public abstract void OnCancelButton(Dialog dialog);
    }

}

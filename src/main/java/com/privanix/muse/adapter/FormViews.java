package com.privanix.muse.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.textfield.TextInputLayout;

// Holder for the views of one form row
class FormViews {

    // Containers
    public RelativeLayout rootLayout;
    /**
     * No field here has an initializer, so every view reference starts null and stays null until
     * the code that builds the row assigns it; a row layout without a given view leaves that field
     * null.
     */
    public LinearLayout listContainer;
    public RelativeLayout dialogLayout;
    public RelativeLayout sectionLayout;
    public LinearLayout toggleRow;
    public LinearLayout buttonRow;

    public RelativeLayout topBar;
    public RelativeLayout headerLayout;
    public RelativeLayout bottomBar;
    public RelativeLayout footerLayout;
    public RelativeLayout financeLayout;

    public TextView titleText;
    public ImageView iconImage;

    // Buttons
    public Button confirmButton;
    public Button primaryButton;
    public Button saveButton;
    public Button cancelButton;
    public Button deleteButton;
    public Button resetButton;

    // Radio / option view
    public RadioGroup optionGroup;
    /**
     * optionYes and optionNo are two separate fields declared together, each starting null like
     * the rest.
     */
    public RadioButton optionYes, optionNo;

    // Inputs
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public EditText pinInput;
    public EditText emailInput;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText addressInput;
    public EditText zipInput;
    public EditText cityInput;
    public EditText searchInput;
    public EditText durationInput;
    public EditText noteInput;

    // Layouts
    public TextInputLayout pinLayout;

    // Spinners
    public Spinner categorySpinner;

    // Toggles
    public ToggleButton wifiToggle;
    public ToggleButton bluetoothToggle;
    public ToggleButton gpsToggle;
    public ToggleButton nfcToggle;

    public ToggleButton soundToggle;
    public ToggleButton vibrateToggle;
    public ToggleButton notifyToggle;

    public ToggleButton enableToggle;
    public ToggleButton autoToggle;
    public ToggleButton lockToggle;
}

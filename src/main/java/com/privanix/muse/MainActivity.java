package com.privanix.muse;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Template screen that only MainSnackbarListener names; it has no layout or state of its own and
 * no other screen opens it.
 */
public class MainActivity extends AppCompatActivity {
}

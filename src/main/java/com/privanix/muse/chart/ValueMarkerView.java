package com.privanix.muse.chart;

import android.content.Context;
import android.widget.TextView;

import c.e.b.a.c.p;
import c.e.b.a.d.j_2;
import c.e.b.a.d.o;
import c.e.b.a.f.c_2;
import c.e.b.a.k.f_2;
import c.e.b.a.k.k;

import com.privanix.muse.R;

/**
 * Custom implementation of the MarkerView.
 */
public class ValueMarkerView extends p {

    private TextView contentView;

    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // this markerview only displays a textview
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void a(o e, c_2 highlight) {
        // Entries of type j_2 show f() and all others show c(), both passed through k.a with the
        // same arguments.
        if (e instanceof j_2) {
            j_2 entry = (j_2) e;
            contentView.setText("" + k.a(entry.f(), 0, true));
        }
        else{
            contentView.setText("" + k.a(e.c(), 0, true));
        }
        super.a(e, highlight);
    }

    @Override
    public f_2 getOffset() {
        // Shifts the view left by half its width and up by its full height, so a 100x40 view gets
        // (-50, -40).
        return new f_2(-(getWidth() / 2), -getHeight());
    }
}

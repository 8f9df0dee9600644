package com.talverio.android.task;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inhelins.student.testsupport.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Finding the next started screen and the views showing a text, for the tests of this part. */
final class Screens {

    /** Waits until root shows text; answers that view. */
    static TextView await(View root, String text) {
        Session.waitFor(() -> withText(root, text) != null);
        return withText(root, text);
    }

    /** The ancestor of v with the id. */
    static View up(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }
}

/*
 * Builds two developer screens and searches the text of their lists. texts lays a RecyclerView out
 * so its rows exist, then joins every TextView's text with separators. Each test then checks for a
 * substring.
 */
package com.cybelio.android.app.genos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.R;
import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.host.HostPluginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wang.relish.genos.eye.ItemDisplayActivity;

/** The developer panel shows the host environment in use and the debug info of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DevPanelTest {

    /** The texts a list shows, row by row, each followed by '|'. */
    private static String texts(RecyclerView list) {
        // The list creates its rows only once measured and laid out; only rows within the
        // 5000-pixel height are reached.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return texts(list, new StringBuilder()).toString();
    }

    private static StringBuilder texts(View v, StringBuilder all) {
        if (v instanceof TextView) all.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), all);
        return all;
    }

    @Test
    public void hostPanelShowsTheEnvironmentAndItsHosts() {
        HostPluginActivity panel = Robolectric.buildActivity(HostPluginActivity.class).setup().get();
        assertEquals("RELEASE", ((TextView) panel.findViewById(R.id.tv_env_host)).getText().toString());
        assertTrue(texts(panel.findViewById(R.id.rv_hosts)).contains("base|http://127.0.0.1:18080|"));
    }

    @Test
    public void debugInfoListsTheLoggedInUser() {
        Session.login();
        // Login runs before init and before the activity is built, so the phone checked below
        // belongs to the user logged in here.
        GenosHelper.init(RuntimeEnvironment.getApplication());
        ItemDisplayActivity info = Robolectric.buildActivity(ItemDisplayActivity.class).setup().get();
        assertTrue(texts(info.findViewById(R.id.rv_app_info)).contains(Backend.PHONE));
    }
}

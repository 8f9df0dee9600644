/*
 * Checks RouterHelper.open from a live activity: each test hands it a URL and inspects the
 * activity it started. Known paths map to their screen, with query parameters as string extras.
 * Unknown paths and the H5 route go to WebActivity. Its cookies extra holds accesstoken for the
 * app's H5 host and the local test host, but not for other sites.
 */
package com.cybelio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybelio.android.ui.me.NotificationHelpActivity;
import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;
import com.inhelins.student.testsupport.Session;
import com.smart.android.host.HostSdk;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.user.GlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * A route the router knows opens its screen with the query as extras; one it does not know,
 * and an H5 route, open the web page, with the login cookie only on the app's own H5 host.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellRouteTest {
    private Activity screen;

    @Before
    public void setUp() {
        // Login comes first so the user's access token exists when routes build their cookies.
        Session.login();
        // The app opens routes from its screens (menus, cards, pushes).
        screen = Robolectric.buildActivity(NotificationHelpActivity.class).setup().get();
    }

    private Intent open(String url) {
        RouterHelper.open(screen, url);
        // Takes the started intent off the screen's queue; a route that starts nothing fails the
        // assertion below, naming its URL.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing opened for " + url, next);
        return next;
    }

    @Test
    public void knownRouteOpensItsScreenWithTheQueryAsExtras() {
        Intent next = open("http://portal.example/android/notification/detail?notifyId=42&organize=7");
        assertEquals(MessageNotifyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("notifyId"));
        // The organize parameter is not just an extra: routing also stores it globally, parsed to
        // a long.
        assertEquals(7L, GlobalInfo.getInstance().getOrganizeId());
    }

    @Test
    public void unknownRouteFallsBackToTheWebPage() {
        String url = HostSdk.INSTANCE.getHost("h5") + "/android/nowhere/index?x=1";
        Intent next = open(url);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("uri"));
        // The cookie is built from the logged-in user's token; for example, a token abc gives
        // accesstoken=abc.
        assertEquals("accesstoken=" + GlobalInfo.getInstance().getUser().getAccesstoken(), next.getStringExtra("cookies"));
    }

    @Test
    public void h5RouteAndPlainLinksOpenTheWebPage() {
        // The target page is encoded into the url parameter; the web screen receives it decoded.
        Intent h5 = open("/android/web/h5?url=" + android.net.Uri.encode("http://127.0.0.1:18080/page.html"));
        assertEquals(WebActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page.html", h5.getStringExtra("uri"));
        Intent link = open("http://127.0.0.1:18080/other.html");
        assertTrue(link.getStringExtra("cookies").startsWith("accesstoken="));
    }

    @Test
    public void pagesOfOtherSitesOpenWithoutTheLoginCookie() {
        Intent h5 = open("/android/web/h5?url=" + android.net.Uri.encode("http://www.example.com/help.html"));
        assertEquals("http://www.example.com/help.html", h5.getStringExtra("uri"));
        assertFalse(h5.getStringExtra("cookies").contains("accesstoken="));
        // The same unknown path on a host other than the H5 one still opens the web page, but
        // without the token.
        Intent route = open("http://portal.example/android/nowhere/index?x=1");
        assertEquals(WebActivity.class.getName(), route.getComponent().getClassName());
        assertFalse(route.getStringExtra("cookies").contains("accesstoken="));
    }
}

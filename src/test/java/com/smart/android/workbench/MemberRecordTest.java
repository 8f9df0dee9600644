/*
 * Checks that a member's details screen links to the HR record screen and that the record loads.
 * The test seeds a staff member of organisation 1 and a matching HR record under the same id,
 * opens the details screen, and taps 人事档案. That tap starts an implicit intent, which is resolved
 * through the package manager and then built as the record screen by hand. The record screen's
 * title, an evaluation from the entry records and the phone number are then checked.
 */
package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.ui.contacts.MemberDetailsActivity;
import com.smart.android.workbench.ui.MemberRecordInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member's HR record, opened from the member's details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the whole record on one screen
public class MemberRecordTest {
    /**
     * Starts from 90000 and adds a remainder of the clock below 9000; the one number serves as
     * staff, person and record id and ends the phone number 137 + id.
     */
    private final String id = String.valueOf(90000 + System.nanoTime() % 9000);

    @Test
    public void recordLinkShowsThePersonnelHistory() {
        Session.login();
        // The relations entry ties the person to organisation 1 so the details screen, opened in
        // that organisation, finds the member.
        Backend.post("/staff/add", "staffId", id, "personId", id, "name", "吴" + id, "organizeId", "1", "personInfoAccess", "1",
                "relations", "[{\"personId\":" + id + ",\"organizeId\":1,\"organizeName\":\"阳光幼儿园\"}]");
        Backend.post("/relation/record/add", "recordId", id, "personId", id, "name", "吴" + id, "phone", "137" + id,
                "entryRecords", "[{\"day\":1577836800000,\"evaluation\":\"认真负责" + id + "\"}]");
        // The details screen takes the id as a long extra, so the string id is parsed first.
        MemberDetailsActivity member = Robolectric.buildActivity(MemberDetailsActivity.class,
                new Intent().putExtra("id", Long.parseLong(id))).setup().get();
        View root = member.getWindow().getDecorView();
        Session.waitFor(() -> withText(root, "人事档案") != null);
        withText(root, "人事档案").performClick();

        Intent open = shadowOf(member).getNextStartedActivity(); // implicit: the manifest's action names the screen
        assertEquals(MemberRecordInfoActivity.class.getName(), member.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Robolectric only records the started intent, so the record screen is built here from
        // that same intent, keeping its extras.
        MemberRecordInfoActivity record = Robolectric.buildActivity(MemberRecordInfoActivity.class, open).setup().get();
        assertEquals("档案详情", record.getTitleView().getText().toString());
        View recordRoot = record.getWindow().getDecorView();
        Session.waitFor(() -> withText(recordRoot, "认真负责" + id) != null);
        // The phone view j2 must show exactly the seeded 137 + id.
        assertEquals("137" + id, ((TextView) record.findViewById(R.id.j2)).getText().toString());
    }
}

/*
 * Tests binding, returning and reporting lost a family member's chip through the chip centre.
 * Before each test, a student and one family member are seeded, the chip centre route is opened
 * and the student tapped, leaving the family list screen in the family field. enterCard binds a
 * number through the add dialog, chipAction opens a bound chip's dialog, and records counts the
 * backend's entries for a number. Tests check both the screens and the backend counts, polling
 * where the change is asynchronous.
 */
package com.talverio.android.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.talverio.android.chip.ui.ChipCenterActivity;
import com.talverio.android.chip.ui.v2.ChipFamilyListActivity;
import com.talverio.android.inventory.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A family member's chip bound, returned and reported lost, from the class's students (/android/chip/index). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the class's students below both bars
public class ChipCentreTest {
    /**
     * Lies between 10000 and 89999 for a positive clock, so n has five digits and the cards built
     * from it have ten.
     */
    private final String n = String.valueOf(10000 + System.nanoTime() % 80000);
    private ChipFamilyListActivity family;

    @Before
    public void familyOfAStudent() {
        // Seeds the student in class 101 of organisation 1 with one family member, before logging
        // in, so the chip centre lists both.
        Backend.post("/classroom/student/add", "studentId", n, "name", "小红" + n, "classRoomId", "101", "organizeId", "1");
        Backend.post("/studentUhf/family/add", "familyId", n, "studentId", n, "familyName", "妈妈" + n, "familyRelationIntro", "母亲");
        Session.login();
        ChipCenterActivity centre = Ui.route("/android/chip/index", ChipCenterActivity.class);
        Ui.tap(centre.getWindow().getDecorView(), "小红" + n);
        family = Ui.follow(ChipFamilyListActivity.class);
    }

    private View screen() {
        return family.getWindow().getDecorView();
    }

    /**
     * Finds the add icon in the family member's row, opens its dialog, types the number into field
     * a and confirms; the card check happens on confirm.
     */
    private void enterCard(String card) {
        ImageView add = (ImageView) Ui.near(Ui.shown(screen(), "妈妈" + n), R.id.image_add);
        assertNotNull(add.getDrawable()); // the add icon shows
        add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.a)).setText(card);
        Ui.find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Counts the entries a list endpoint returns when filtered by the card number.
     */
    private static int records(String path, String card) {
        return Backend.post(path, "studentUhf", card).getAsJsonObject("data").getAsJsonArray("array").size();
    }

    /** Taps the member's chip row and picks 退卡 or 挂失 in the dialog. */
    private void chipAction(String card, String action) {
        Ui.tap(screen(), card);
        // Tapping the chip row opens a dialog; the action is chosen in the latest dialog shown.
        Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
    }

    @Test
    public void bindReturnAndReportLost() {
        // With n = 12345 this gives 1212345345, ten digits, which enterCard accepts.
        String card = "12" + n + "345";
        enterCard(card);
        Ui.shown(screen(), card);
        // Asserted at once, without polling, after the bind's confirm.
        assertEquals(1, records("/studentUhf/list", card));
        ChipCenterActivity centre = Ui.route("/android/chip/index", ChipCenterActivity.class);
        assertEquals("芯片管理", centre.getTitleView().getText().toString());
        Ui.shown(centre.getWindow().getDecorView(), "已绑定家长芯片(1)"); // the student's count
        // A fresh family screen built from the same intent reloads from the backend, so the card
        // showing there proves the binding outlives the screen.
        Ui.shown(Robolectric.buildActivity(ChipFamilyListActivity.class, family.getIntent()).setup().get().getWindow().getDecorView(), card); // reloaded, still bound
        chipAction(card, "退卡");
        Session.waitFor(() -> records("/studentUhf/list", card) == 0);
        Session.waitFor(() -> Ui.find(screen(), card) == null); // the list reloaded without it

        String second = "34" + n + "567";
        // The second card is bound the same way and then reported lost; the loss list should then
        // hold exactly one entry for it.
        enterCard(second);
        chipAction(second, "挂失");
        Session.waitFor(() -> records("/studentUhf/loss/list", second) == 1);
    }

    @Test
    public void cardNumberMustHaveTenDigits() {
        // Five digits fail the length check: the toast asks for a ten-digit number and no binding
        // reaches the backend.
        enterCard("12345");
        assertEquals("请输入十位卡号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records("/studentUhf/list", "12345"));
    }
}

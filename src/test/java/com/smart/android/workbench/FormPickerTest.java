package com.smart.android.workbench;

import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.ui.contacts.DeptListActivity;
import com.smart.android.workbench.ui.form.FormCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Jobs 22-26: a form cell opens its picker; what is picked shows in the form. */
@RunWith(RobolectricTestRunner.class)
public class FormPickerTest {
    private final long moduleId = System.nanoTime() % 1_000_000_000L;
    private FormCreateActivity form;

    @Before
    public void login() {
        Session.login();
    }

    /** The form's first row. */
    private View cell() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) form.findViewById(R.id.recyclerview)).getChildAt(0);
    }

    /** The approval form of a new module with one cell of the type; answers its row. */
    private View openForm(int type) {
        Backend.post("/approval/module/add", "moduleId", "" + moduleId, "approvalId", "" + moduleId, "title", "表" + moduleId,
                "form", "{\"cells\":[{\"row\":1,\"col\":1,\"type\":101,\"text\":\"选项\"},{\"row\":1,\"col\":2,\"type\":" + type + "}]}");
        form = Robolectric.buildActivity(FormCreateActivity.class, new Intent().putExtra("id", moduleId)).setup().get();
        Session.waitFor(() -> form.findViewById(R.id.btndo).isShown());
        return cell();
    }

    static void waitShown(View root, String text) {
        Session.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the lists lay out
            return withText(root, text) != null;
        });
    }

    /** Hands the picker's result to the form, as the system does when the picker finishes. */
    private void back(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Job 23: a department cell opens the department list; the department tapped fills the cell. */
    @Test
    public void departmentCell() {
        openForm(108).performClick();
        DeptListActivity picker = next(DeptListActivity.class);
        waitShown(picker.getWindow().getDecorView(), "后勤部");
        withText(picker.getWindow().getDecorView(), "后勤部").performClick();
        back(picker);
        assertEquals("后勤部", ((TextView) cell().findViewById(R.id.tv_value)).getText().toString());
    }
}

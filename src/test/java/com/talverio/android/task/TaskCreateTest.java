/*
 * Tests creating a task from the history screen and taking a task through submit and accept. The
 * creation test seeds a project, a department and a staff member under this instance's id. It
 * picks them through the chooser screens for both the task and its sub-task, then finds the new
 * task on Backend by its unique name. The second test logs in as the executor to submit and then
 * as the default user to accept, opening the details from the to-do list each time.
 */
package com.talverio.android.task;

import static com.talverio.android.task.Screens.await;
import static com.inhelins.student.testsupport.Session.next;
import static com.inhelins.student.testsupport.Session.withText;
import static com.talverio.android.task.Screens.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.inhelins.student.testsupport.Backend;
import com.inhelins.student.testsupport.Session;
import com.smart.android.leaguer.ui.structure.SelectOrgStructureActivity;
import com.smart.android.workbench.ui.ProjectChooseActivity;
import com.talverio.android.inventory.Ui;
import com.talverio.android.task.ui.JobHistoryActivity;
import com.talverio.android.task.ui.MyJobListActivity;
import com.talverio.android.task.ui.RouterHelper;
import com.talverio.android.task.ui.createjob.CreateJobActivity;
import com.talverio.android.task.ui.createjob.ProjectJobDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A task is created from the history (title required); a task's details offer the user's operations. */
@RunWith(RobolectricTestRunner.class)
public class TaskCreateTest {
    /**
     * Shared by every seeded record and name in a test, so lookups match only this run's data.
     */
    private final long id = System.nanoTime() % 1_000_000_000L;

    /**
     * Counts the tasks whose name matches, using the list's totalSize.
     */
    private int found(String name) {
        return Backend.post("/mission/list", "name", name).getAsJsonObject("data").get("totalSize").getAsInt();
    }

    @Test
    public void taskIsCreatedFromTheHistory() {
        // The access codes are set before Session.login, so the session starts with them in place.
        Backend.post("/person/edit", "accessCodes", "[\"101\",\"102\",\"109102\",\"109114101\"]");
        Session.login();
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/all");
        next(JobHistoryActivity.class).findViewById(R.id.a).performClick();
        CreateJobActivity create = next(CreateJobActivity.class);
        // d submits the form. With the title empty, the only result is a toast.
        create.findViewById(R.id.d).performClick();
        // Runs the posted toast so its text can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());

        String name = "家长会" + id;
        ((EditText) create.findViewById(R.id.p)).setText(name);
        // the project and the executor, of the task and of a sub-task, from the pickers
        Backend.post("/project/add", "projectId", "-1", "name", "全部", "children", "[{\"projectId\":" + id + ",\"name\":\"项目" + id + "\"}]");
        // personCount 1 is what the picker adds after the department name. For an id of 42, it
        // shows "部42(1)".
        Backend.post("/department/add", "departmentId", "" + id, "organizeId", "" + id, "parentId", "1", "type", "100",
                "personCount", "1", "name", "部" + id);
        Backend.post("/staff/add", "staffId", "" + id, "personId", "" + id, "name", "钱" + id, "departmentId", "" + id);
        create.findViewById(R.id.O).performClick();
        ProjectChooseActivity projects = next(ProjectChooseActivity.class);
        Ui.shown(projects.getWindow().getDecorView(), "项目" + id).performClick();
        // Returns to the create screen, which picks up the chosen project.
        Session.back(create, projects);
        create.findViewById(R.id.N).performClick();
        pickMember(create);
        // C0 adds a sub-task row. The short idle lets the list lay that row out before it is read.
        create.findViewById(R.id.C0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View son = ((RecyclerView) create.findViewById(R.id.a0)).getChildAt(0);
        // The sub-task row has its own N button for the executor picker, separate from the task's.
        son.findViewById(R.id.N).performClick();
        pickMember(create);
        // The task's project, the task's executor and the sub-task's executor must each show what
        // was picked.
        assertEquals("项目" + id, ((TextView) create.findViewById(R.id.N0)).getText().toString());
        assertEquals("钱" + id, ((TextView) create.findViewById(R.id.M0)).getText().toString());
        assertEquals("钱" + id, ((TextView) son.findViewById(R.id.M0)).getText().toString());

        create.findViewById(R.id.d).performClick();
        // The name carries id, so once the save arrives exactly one task matches.
        Session.waitFor(() -> found(name) == 1);
        JsonObject task = Backend.post("/mission/list", "name", name).getAsJsonObject("data").getAsJsonArray("array").get(0).getAsJsonObject();
        assertEquals("" + id, task.get("projectId").getAsString());
        assertEquals("" + id, task.get("executorId").getAsString());
        // The sub-task's executor must be the staff member seeded with this id.
        assertEquals(id, task.getAsJsonArray("subMissons").get(0).getAsJsonObject().get("executorId").getAsLong());
    }

    /** Picks the member of the test's department in the organisation the screen opened. */
    private void pickMember(Activity screen) {
        // Every picker opened by N is a SelectOrgStructureActivity. The department is tapped to
        // open it, then the person is tapped.
        SelectOrgStructureActivity picker = next(SelectOrgStructureActivity.class);
        Ui.tap(picker.getWindow().getDecorView(), "部" + id + "(1)");
        Ui.tap(picker.getWindow().getDecorView(), "钱" + id);
        // Goes back to the screen that opened the picker, which receives the selection.
        Session.back(screen, picker);
    }

    /** The teacher's task for 赵园长 opens from their 待办 list with its executor; they submit it (it leaves their 待办), the teacher accepts it from hers: done. */
    @Test
    public void taskIsSubmittedAndAccepted() {
        String name = "园所装修" + id;
        Backend.post("/mission/add", "name", name, "executorId", "2"); // as the task form sends it
        // Logs in as the executor, so the task shows in this user's to-do list.
        assertTrue(Session.login(Backend.PRINCIPAL, Backend.PASSWORD));
        View root = details(name);
        assertEquals("赵园长", ((TextView) root.findViewById(R.id.tv_job_executor)).getText().toString());
        // Submitting changes the status the details show, and the next line waits for it.
        withText(root, "任务提交").performClick();
        await(root, "待完成");
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/index");
        await(next(MyJobListActivity.class).getWindow().getDecorView(), "你的任务都已完成"); // submitted: the sponsor's to do now
        // Logs in as the default user, the sponsor who is the one to accept.
        Session.login();
        View sponsor = details(name);
        withText(sponsor, "验收").performClick();
        await(sponsor, "已完成");
        // Once the task is accepted, the reject action is no longer offered.
        assertNull(withText(sponsor, "驳回"));
    }

    /** The task's details, opened from the user's 待办 list (the row's route). */
    private View details(String name) {
        RouterHelper.open(RuntimeEnvironment.getApplication(), "/android/jobhistory/index");
        // The row is found by the task name and then climbed to its container with id U, the view
        // that opens the details.
        up(await(next(MyJobListActivity.class).getWindow().getDecorView(), name), R.id.U).performClick();
        View root = next(ProjectJobDetailsActivity.class).getWindow().getDecorView();
        // Waits for the name to show, so the details have loaded before the caller reads them.
        await(root, name);
        return root;
    }
}

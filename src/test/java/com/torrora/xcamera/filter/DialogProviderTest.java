/*
 * Drives the dialogs of AndroidDialogProvider under Robolectric and checks what each one hands its
 * callback. Each step opens a dialog, takes the newest one from ShadowDialog or ShadowAlertDialog,
 * works its views the way a user would, and idles the main looper where the outcome arrives later.
 * Every callback appends to one shared list, so the final assertion also checks the order in which
 * the dialogs were answered.
 */
package com.torrora.xcamera.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.yarolegovich.mp.dialog.AndroidDialogProvider;
import com.yarolegovich.mp.dialog.DialogHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.res.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preference dialogs hand what the user chose to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class DialogProviderTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets a freshly set-up
     * activity. It is an AppCompatActivity, which the colour picker accepts because it is a
     * FragmentActivity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Filled only by record() callbacks, in the order they fire. It is compared whole at the end,
     * so one missing or extra result fails the test.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Callers pick T with an explicit type witness so the callback fits each show method's
     * signature. The result is stored without any check of its type.
     */
    private <T> DialogHandler.Callback<T> record() {
        return new DialogHandler.Callback<T>() {
            public void onResult(T result) {
                results.add(result);
            }
        };
    }

    /**
     * Runs the work queued on the main looper. The checks that follow list clicks and the colour
     * picker only see the dialog's closing or its result after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourDialogsHandTheirResultsToTheirCallbacks() {
        AndroidDialogProvider provider = new AndroidDialogProvider(activity);
        CharSequence[] labels = {"Red", "Green", "Blue"};
        CharSequence[] values = {"r", "g", "b"};

        // The field is prefilled with "old". Confirm passes the edited text to the callback and
        // closes the dialog.
        provider.showEditTextDialog("k", "Name", "old", this.<String>record());
        android.app.Dialog text = ShadowDialog.getLatestDialog();
        EditText input = text.findViewById(R.id.mp_text_input);
        assertEquals("old", input.getText().toString());
        input.setText("new name");
        text.findViewById(R.id.mp_btn_confirm).performClick();
        assertFalse(text.isShowing());

        // Item 0 is checked at first. Clicking row 2 reports values[2], "b", not the label "Blue".
        provider.showSingleChoiceDialog("k", "Pick", labels, values, 0, this.<String>record());
        android.support.v7.app.AlertDialog single = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = single.getListView();
        // performItemClick needs a row view, so the adapter builds one. Position and id are both
        // 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        assertFalse(single.isShowing());

        // Red starts checked. Clicking row 0 unchecks it and clicking row 1 checks Green, so the
        // reported set is {"g"}.
        boolean[] selection = {true, false, false};
        provider.showMultiChoiceDialog("k", "Pick", labels, values, selection, this.<java.util.Set<String>>record());
        android.support.v7.app.AlertDialog multi = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        list = multi.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        multi.cancel();   // Back still reports the toggled choices
        idle();

        // 0xFF808080 is shown as "#FF808080", alpha included. Typing "#FF112233" and pressing OK
        // reports the int 0xFF112233.
        provider.showColorPicker("k", "Colour", 0xFF808080, this.<Integer>record());
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's content view is the hex EditText itself.
        EditText hex = (EditText) shadowOf(picker).getView();
        assertEquals("#FF808080", hex.getText().toString());
        hex.setText("#FF112233");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Arrays.<Object>asList("new name", "b", new HashSet<>(Arrays.asList("g")), 0xFF112233), results);
    }

    @Test
    public void editTextClosedWithoutConfirmReportsNothingAndPickerNeedsFragmentActivity() {
        // A null starting text shows as an empty field. Cancelling never calls the callback, so
        // results stays empty.
        new AndroidDialogProvider(activity).showEditTextDialog("k", "Name", null, this.<String>record());
        android.app.Dialog text = ShadowDialog.getLatestDialog();
        assertEquals("", ((EditText) text.findViewById(R.id.mp_text_input)).getText().toString());
        text.cancel();
        assertTrue(results.isEmpty());

        String error = null;
        // Given only an Application context, showColorPicker throws an AssertionError carrying
        // this string resource. If nothing is thrown, error stays null and the comparison fails.
        try {
            new AndroidDialogProvider(RuntimeEnvironment.getApplication())
                    .showColorPicker("k", "Colour", 0, this.<Integer>record());
        } catch (AssertionError e) {
            error = e.getMessage();
        }
        assertEquals(activity.getString(R.string.exc_not_frag_activity_subclass), error);
    }
}

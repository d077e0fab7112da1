/*
 * Checks two dialogs on a bare Activity. LoadingDialog must count nested show() and dismiss()
 * calls, and an EditDialog built with positive and negative buttons must pass the positive button
 * id to its listener when confirm_btn is tapped.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.callerix.cloudclassroom_gxygwypx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogStaysOpenUntilTheLastNestedDismiss() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        loading.show();

        // Two shows need two dismisses, so the first dismiss leaves the dialog showing.
        loading.dismiss();
        assertTrue(loading.isShowing());
        loading.dismiss();
        assertFalse(loading.isShowing());

        // 未显示时多余的 dismiss 不影响下一次
        loading.dismiss();
        loading.show();
        assertTrue(loading.isShowing());
    }

    @Test
    public void editDialogButtonCallsItsListener() {
        final List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
                // The listener closes the dialog itself, which the last assertion relies on.
                dialog.dismiss();
            }
        };
        Dialog dialog = new EditDialog.Builder(activity)
                .setMessage("确定删除？")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .create();
        dialog.show();

        // confirm_btn is expected to be wired to the positive button.
        dialog.findViewById(R.id.confirm_btn).performClick();

        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }
}

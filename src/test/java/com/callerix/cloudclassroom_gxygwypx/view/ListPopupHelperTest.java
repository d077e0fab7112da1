/*
 * Checks ListPopupHelper on a bare activity. The popup lists three labels, and tapping a row
 * reports its position and closes the popup. On the next show() the picked row has the main tone
 * while the other rows turn dark grey. showingList() runs the main looper and takes the list from
 * the latest popup window, and textColour() reads a row's label colour.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListPopupHelperTest {

    @Test
    public void pickingCallsBackAndMovesTheHighlight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's content view serves as the popup's anchor.
        View anchor = activity.findViewById(android.R.id.content);
        final List<Integer> picked = new ArrayList<>();
        ListPopupHelper helper = new ListPopupHelper(activity, Arrays.asList("全部", "未完成", "已完成"), anchor,
                new ListPopupHelper.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        picked.add(position);
                    }
                });

        helper.show();
        RecyclerView list = showingList();
        // Before any pick, the first row is the highlighted one.
        assertEquals(colour(R.color.colorMainTone), textColour(list, 0));

        // These view holders exist only because showingList() let the list lay out first.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList(2), picked);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        helper.show();
        // The list is fetched again, since the popup now showing may be a new window.
        list = showingList();
        assertEquals(colour(R.color.colorDarkGrey), textColour(list, 0));
        assertEquals(colour(R.color.colorMainTone), textColour(list, 2));
    }

    private static RecyclerView showingList() {
        // Lets the popup's list lay out its rows before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.rl_list);
    }

    private static int textColour(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    private static int colour(int id) {
        return MyApplication.getResColor(id);
    }
}

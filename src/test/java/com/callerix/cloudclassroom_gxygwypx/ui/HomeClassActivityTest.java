/*
 * A Robolectric test that opens the class list screen with a class_title extra, checks that this
 * title and the back button show in the title bar, and waits until the server's classes fill the
 * list with three rows.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeClassActivityTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void showsTheClassListUnderTheHomeBlocksTitle() throws Exception {
        HomeClassActivity activity = Robolectric.buildActivity(HomeClassActivity.class,
                new Intent(MyApplication.getAppContext(), HomeClassActivity.class).putExtra("class_title", "推荐班级")).setup().get();
        assertEquals("推荐班级", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The lambda serves as the Callable that the other tests write out in full.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}

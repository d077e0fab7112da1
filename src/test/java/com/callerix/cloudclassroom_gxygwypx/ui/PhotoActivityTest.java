/*
 * Robolectric tests for the photo album of class 301 and its full-screen viewer, backed by the
 * TestApp rule's server, whose db the tests change and inspect while holding its lock. openAlbum()
 * builds the album and waits for an expected row count. openPhoto() taps a row, keeps the started
 * intent in lastStarted and builds the viewer from it. returnToAlbum() hands the viewer's result
 * back to the album with that same intent, so it needs openPhoto to run first. layout() must
 * follow any change in the data before rows can be found by position.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public TestApp app = new TestApp();

    private PhotoActivity album;
    private RecyclerView grid;

    /**
     * Waits for the expected count before the first layout, so the rows bound are those of the
     * loaded list.
     */
    private void openAlbum(final int expected) throws Exception {
        album = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(MyApplication.getAppContext(), PhotoActivity.class).putExtra("clazz_id", "301")).setup().get();
        grid = album.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == expected);
        layout();
    }

    private void layout() {
        // Exact 1080 by 1920 specs so the grid lays out and binds its visible rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private String likesAt(int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_photo_likes)).getText().toString();
    }

    /**
     * Maps adapter data to photo ids for order checks.
     */
    private List<Integer> ids(List<?> photos) {
        List<Integer> ids = new ArrayList<>();
        for (Object p : photos) {
            ids.add(((JPhotosBean.Photo) p).id);
        }
        return ids;
    }

    /** Taps a photo in the grid and opens the viewer with the intent the album started. */
    private PhotoDetailActivity openPhoto(int position) {
        // The album starts the viewer for a result, so the intent is read from the
        // started-for-result record.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PhotoDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        lastStarted = started;
        return Robolectric.buildActivity(PhotoDetailActivity.class, started.intent).setup().get();
    }

    /**
     * Written by openPhoto and read by returnToAlbum.
     */
    private ShadowActivity.IntentForResult lastStarted;

    /** The viewer's result goes back to the album. */
    private void returnToAlbum(PhotoDetailActivity detail) {
        ShadowActivity shadow = shadowOf(detail);
        // The viewer must have set result code 256 before its result is handed back.
        assertEquals(256, shadow.getResultCode());
        shadowOf(album).receiveResult(lastStarted.intent, shadow.getResultCode(), shadow.getResultIntent());
        layout();
    }

    @Test
    public void listsTheClassPhotosAndARefreshShowsOneAddedMeanwhile() throws Exception {
        openAlbum(4);
        // 新的在前：4, 3, 2, 1
        assertEquals(ids(((com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter) grid.getAdapter()).getData()),
                java.util.Arrays.asList(4, 3, 2, 1));
        // Photo 4 comes first with one like.
        assertEquals("1", likesAt(0));

        JsonObject added = new JsonObject();
        added.addProperty("id", 6);
        added.addProperty("clazz_id", "301");
        added.addProperty("user_id", 2);
        // The db keeps addresses with the {base} prefix, as the avatar check further down also
        // shows.
        added.addProperty("photo", "{base}files/photo/6.jpg");
        added.addProperty("likes", 7);
        added.add("liked_by", new JsonArray());
        added.addProperty("title", "新照片");
        added.addProperty("create_time", "2019-07-01 09:00:00");
        // Changed while holding the db's own lock, as every access in these tests is.
        synchronized (app.server.db) {
            app.server.db.list("photos").add(added);
        }

        // 下拉：刷新布局把下拉交给页面的监听
        SwipeRefreshLayout refresh = album.findViewById(R.id.eas_refresh);
        // mListener is private in SwipeRefreshLayout; reading it by reflection lets the test call
        // the album's onRefresh the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        layout();
        // Photo 6 is the newest, so it heads the list with its 7 likes.
        assertEquals("7", likesAt(0));
        // The refresh indicator must be cleared once the new list is shown.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void likingAFriendsPhotoShowsTheServersNewCount() throws Exception {
        openAlbum(4);
        PhotoDetailActivity detail = openPhoto(0); // 照片 4，王芳的，1 个赞

        detail.findViewById(R.id.iv_right).performClick();
        assertEquals(View.GONE, detail.getActionSheet().getItem(2).getView().getVisibility()); // 不是自己的，不能删
        assertEquals(View.VISIBLE, detail.getActionSheet().getItem(0).getView().getVisibility());
        // Menu item 0 likes the photo; the toast shows once the server has answered.
        detail.getActionSheet().getItem(0).getView().performClick();
        TestApp.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.iv_back).performClick();
        returnToAlbum(detail);
        // The album shows the count returned from the viewer, one more than before.
        assertEquals("2", likesAt(0));
    }

    @Test
    public void savingAPageThatShowsNoPictureToastsTheError() throws Exception {
        openAlbum(4);
        PhotoDetailActivity detail = openPhoto(0);
        detail.findImageViewAt(0).setImageDrawable(null); // 图片还没加载出来
        detail.findViewById(R.id.iv_right).performClick();
        // Menu item 1 saves the picture; with no drawable the error text is toasted.
        detail.getActionSheet().getItem(1).getView().performClick();
        assertEquals(detail.getString(R.string.hint_save_photo_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingOwnPhotoReturnsTheListWithoutIt() throws Exception {
        openAlbum(4);
        final PhotoDetailActivity detail = openPhoto(1); // 照片 3，自己的

        detail.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, detail.getActionSheet().getItem(2).getView().getVisibility());
        // Menu item 2 deletes; the viewer finishes once the deletion completes.
        detail.getActionSheet().getItem(2).getView().performClick();
        TestApp.waitFor(detail::isFinishing);

        returnToAlbum(detail);
        // Photo 3 is gone from the list the album rebuilt from the returned result.
        assertEquals(java.util.Arrays.asList(4, 2, 1),
                ids(((com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter) grid.getAdapter()).getData()));
        synchronized (app.server.db) {
            assertEquals(4, app.server.db.list("photos").size());
        }
    }

    /**
     * Bytes served through the content resolver as the picked image and compared after upload.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};

    /** Opens the screen's menu, picks 从相册选择 and answers the gallery with PICTURE. */
    private void pickFromGallery(BasePhotoActivity screen) {
        // Menu item 1 starts a pick from the gallery.
        screen.findViewById(R.id.iv_right).performClick();
        screen.getActionSheet().getItem(1).getView().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Registers the bytes under a media URI so the screen can open the returned data as it
        // would a real pick.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PICTURE));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aGalleryPickJoinsTheAlbumAsTheUsersOwnPhoto() throws Exception {
        openAlbum(4);
        pickFromGallery(album);
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        layout();
        // The uploaded photo heads the list.
        JPhotosBean.Photo added = (JPhotosBean.Photo) ((com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter) grid.getAdapter()).getData().get(0);
        assertEquals(Integer.parseInt(TestApp.USER_ID), added.user_id);
        // Downloads the stored file; ISO-8859-1 maps each byte to one char, so equal strings mean
        // equal bytes.
        try (InputStream in = new URL(added.photo).openStream()) {
            assertEquals(new String(PICTURE, "ISO-8859-1"), new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next());
        }
        synchronized (app.server.db) {
            // The server row for the new id belongs to class 301.
            assertEquals("301", app.server.db.find("photos", "id", added.id).get("clazz_id").getAsString());
        }

        PhotoDetailActivity detail = openPhoto(0);
        detail.findViewById(R.id.iv_right).performClick();
        // The viewer offers deletion, since the photo is the user's own.
        assertEquals(View.VISIBLE, detail.getActionSheet().getItem(2).getView().getVisibility()); // 自己的，可删
    }

    @Test
    public void aGalleryPickUploadsAndStoresTheNewAvatar() throws Exception {
        // The viewer is opened on a single avatar URL at index 0.
        ArrayList<String> urls = new ArrayList<>(Collections.singletonList(app.server.getBaseUrl() + "files/avatar/1.png"));
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
                PhotoDetailActivity.createIntentFromUrls(MyApplication.getAppContext(), "头像", urls, 0)).setup().get();
        pickFromGallery(detail);

        // Polls until the user's avatar points to a new file under files/avatar/1_.
        TestApp.waitFor(() -> MyApplication.getUserBean().avatar.contains("files/avatar/1_"));
        String avatar = MyApplication.getUserBean().avatar;
        // The new avatar is also written to the stored userbean preference.
        assertTrue(PrefsManager.getInstance().getString("userbean", "").contains(avatar));
        synchronized (app.server.db) {
            // The server stores the address with the base URL replaced by {base}.
            assertEquals(avatar.replace(app.server.getBaseUrl(), "{base}"),
                    app.server.db.find("users", "user_id", "1").get("avatar").getAsString());
        }
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
    }
}

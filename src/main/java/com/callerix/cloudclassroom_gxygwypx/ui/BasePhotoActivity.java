/*
 * Base for screens that offer a bottom action sheet and get one image from the system camera or
 * picker. onActivityResult writes the picked or captured image to a JPEG in the cache directory.
 * For its own request codes it then reports exactly one of onTakeSuccess, onTakeFail or
 * onTakeCancel. Subclasses supply the sheet through createActionSheet, which is called lazily, and
 * start a capture with takeFromCamera or pickFromGallery.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.callerix.cloudclassroom_gxygwypx.view.ActionSheet;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 带底部菜单和拍照/相册选图的页面基类；拍照和相册用系统的界面，结果交给 onTakeSuccess
 */
public abstract class BasePhotoActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult pass over results that belong to other requests of
     * the activity.
     */
    private static final int CODE_CAMERA = 0x201;
    private static final int CODE_GALLERY = 0x202;

    /** 菜单弹出时依附的内容根视图 */
    protected View mContentView;
    /**
     * Created on the first getActionSheet call and reused after that.
     */
    private ActionSheet actionSheet;

    public abstract ActionSheet createActionSheet();

    public abstract void onTakeSuccess(TResult result);

    public abstract void onTakeFail(TResult result, String msg);

    public abstract void onTakeCancel();

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Refreshed whenever the content view changes, so it follows the current content root.
        mContentView = findViewById(android.R.id.content);
    }

    public ActionSheet getActionSheet() {
        if (actionSheet == null) {
            actionSheet = createActionSheet();
        }
        return actionSheet;
    }

    public void showActionSheet() {
        getActionSheet().show();
    }

    public void dismissActionSheet() {
        // Stays null until the sheet is first requested, so dismissing before any show does
        // nothing.
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
    }

    // 系统相机：返回的预览图存为文件
    public void takeFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_CAMERA);
    }

    // 系统相册：一次选一张
    public void pickFromGallery(int limit) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CODE_CAMERA && requestCode != CODE_GALLERY) {
            return;
        }
        // Any result other than OK, including the user backing out, is reported as a cancel and no
        // file is written.
        if (resultCode != RESULT_OK) {
            onTakeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        TResult result = new TResult(images);
        try {
            // The timestamp in the name (take_<millis>.jpg) keeps successive picks from
            // overwriting one another in the cache directory.
            File file = new File(getCacheDir(), "take_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            if (requestCode == CODE_CAMERA) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // The bitmap comes from the intent's "data" extra and is written at JPEG quality
                // 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                copy(getContentResolver().openInputStream(data.getData()), out);
            }
            out.close();
            images.add(new TImage(file.getAbsolutePath(), null));
        } catch (Exception e) {
            // On failure the result still wraps the image list, which is empty at this point, and
            // the exception message goes alongside it.
            onTakeFail(result, e.getMessage());
            return;
        }
        onTakeSuccess(result);
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read reports no more bytes, then closes the input; the
        // caller closes the output.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
    }
}

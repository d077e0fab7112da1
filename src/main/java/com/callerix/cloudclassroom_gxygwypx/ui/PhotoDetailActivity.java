/*
 * Shows a swipeable pager of photos passed in the starting intent, with a per-photo action sheet
 * whose items depend on the intent's type. For type 0 the sheet takes or picks a new image or
 * saves the shown one. A new image is uploaded with request code 0, and the reply is applied as
 * the user's avatar. For type 1 the sheet likes, saves or deletes the current photo with request
 * codes 1 and 2. onNetSuccess applies like and delete replies to the shared photos list, and on
 * finish a type 1 screen hands that list back to its caller.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PhotoPagerAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JphotoZanBean;
import com.callerix.cloudclassroom_gxygwypx.bean.UserBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.view.ActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 照片动态
 */

public class PhotoDetailActivity extends BasePhotoActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private PhotoPagerAdapter adapter;
    /**
     * Replaced by the intent's list in initViewPager. That same list object backs the adapter, is
     * edited after like and delete replies, and is returned from finish.
     */
    private ArrayList<JPhotosBean.Photo> photos = new ArrayList<>();
    /**
     * Kept in step with the pager by onPageSelected, and by initViewPager for the starting page;
     * onViewClicked reads its owner id and like flag.
     */
    private JPhotosBean.Photo currentPhoto;//当前的照片
    /**
     * Set by requestLikeOrDelete just before a request, so the reply handler knows which photo the
     * new like count or the deletion applies to.
     */
    private int currentPhotoId = 0;//当前的照片id
    private int type;//类型，0个人的照片，1好友可见的照片
    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void onTakeCancel() {
    }

    @Override
    public void initViewData() {
        initTitleBar();
        initViewPager();
    }

    void initTitleBar() {
        ivRight.setImageResource(R.mipmap.iv_main_more);
        ivRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        // Read here so the type is known before initViewPager builds the adapter and before any
        // action sheet is created.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initViewPager() {
        photos = (ArrayList<JPhotosBean.Photo>) getIntent().getSerializableExtra("images");
        // Defaults to 0 when the caller gave no index. The value must be a valid position in the
        // list, or photos.get below throws IndexOutOfBoundsException.
        int currentIndex = getIntent().getIntExtra("index", 0);
        adapter = new PhotoPagerAdapter(
                photos,
                type
        );
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPhoto = photos.get(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        viewPager.setCurrentItem(currentIndex);
        // Set directly because setCurrentItem fires no page-selected callback when the pager is
        // already on that item, as with index 0.
        currentPhoto = photos.get(currentIndex);
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View v) {
    	switch (v.getId()) {
    		case R.id.iv_back:
    			finish();
    			break;
    		case R.id.iv_right:
    			// For friend photos the sheet is reshaped on each open. Item 2 (delete) shows only
    			// when the logged-in user id equals the photo's user_id as text, and item 0 (like)
    			// shows only while like is 0. Example: user "42" viewing a photo with user_id 42
    			// and like 1 sees download and delete but not like.
    			if(type==1){
    				ActionSheet actionSheet = getActionSheet();
    				if(MyApplication.getCurrentUserId().equals(currentPhoto.user_id+""))
    					actionSheet.getItem(2).getView().setVisibility(View.VISIBLE);
    				else
    					actionSheet.getItem(2).getView().setVisibility(View.GONE);
    				if(currentPhoto.like==0){
    					actionSheet.getItem(0).getView().setVisibility(View.VISIBLE);
					}else{
						actionSheet.getItem(0).getView().setVisibility(View.GONE);
					}
    			}
    			// A type 0 sheet opens unchanged.
    			showActionSheet();
    			break;
    	}
    }

    /**
     * 处理选择头像并修改
     * @param result
     */
    private void handleTakeResult(TResult result) {
        // Only the first image is used; a missing or empty list ends here without a request.
        ArrayList<TImage> files = result.getImages();
        if (files == null || files.size() <= 0) {
            return;
        }
        TImage file = files.get(0);
        String compressPath = file.getCompressPath();
        String originalPath = file.getOriginalPath();
        // The compressed file is uploaded when the picker produced one; with an empty compress
        // path the original path is used.
        final String fileUrl = !TextUtils.isEmpty(compressPath) ? compressPath : originalPath;
        // Request code 0 routes the reply to updateAvatar in onNetSuccess.
        HttpClient.getInstance().request(0, RequestFactory.createUploadRequest( interfacesBean.user,fileUrl),this);

    }

    /**
     * The request code also picks the action: 1 means like and 2 means delete, which
     * matches the cases in onNetSuccess.
     */
    private void requestLikeOrDelete(int requestCode){
        // The photo is taken from the pager's current item at the moment of the request.
        JPhotosBean.Photo  photo = photos.get(viewPager.getCurrentItem());
        currentPhotoId = photo.id;
        // Any code other than 2 uses the like endpoint.
        String url=requestCode==2? interfacesBean.toolbox_album_delete:interfacesBean.toolbox_album_zan;
        HttpClient.getInstance().request(requestCode, RequestFactory.createIdRequest(url,photo.id),this);
    }
    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        LogUtil.e(result.body);
        // The request code tells which request this reply answers: 0 avatar upload, 1 like, 2
        // delete.
        switch (result.requestCode){
            case 0://跟新用户头像
                updateAvatar(result.body);
                break;
            case 1://点赞
                // The server's like count replaces the local value instead of being added to it.
                JphotoZanBean jphotoZanBean = GsonUtil.getGson().fromJson(result.body, JphotoZanBean.class);
                int likes = jphotoZanBean.likes;
                ToastUtil.show(jphotoZanBean.message);
                // Every entry with the matching id takes the new like count from the server and is
                // marked liked, so duplicate entries stay in agreement.
                for (int i = 0; i < photos.size(); i++) {
                    if(photos.get(i).id==currentPhotoId){
                        photos.get(i).likes = likes;
                        photos.get(i).like = 1;
                    }
                }
                break;
            case 2://删除
                BaseBean baseBean = GsonUtil.getGson().fromJson(result.body, BaseBean.class);
                ToastUtil.show(baseBean.message);
                // The entry is removed before finish because finish returns this list to a type 1
                // caller, which then no longer sees the deleted photo.
                photos.remove(findPhotoById(currentPhotoId));
                finish();
                break;
        }

    }

    @Override
    public void onNetError(NetResult.ErrorResult error) {
        super.onNetError(error);
        // Errors only show the server message; the photo list stays as it was.
        ToastUtil.show(error.message);
    }
    /**
    * 按id查找照片
    */
    JPhotosBean.Photo findPhotoById(int photoId) {
        // Linear search: with duplicate ids the first match wins, and null is returned when none
        // matches.
        for (JPhotosBean.Photo  photo: photos) {
            if (photo.id == photoId) {
               return photo;
            }
        }
        return null;
    }

    /**
     * 修改头像
     * @param response
     */
    private void updateAvatar(String response) {
        try {
            JSONObject mJSONObject = new JSONObject(response);
            String mMessage = mJSONObject.optString("message");
            int mStatus = mJSONObject.optInt("status");
            // Status 1 means success; any other status only shows the message.
            if (mStatus == 1) {
                String imgpath = mJSONObject.optString("avatar");
                UserBean data = MyApplication.getUserBean();
                // The in-memory user bean is changed, then stored as JSON under "userbean" so
                // later reads of that key get the new avatar.
                data.avatar = imgpath;
                String json = GsonUtil.getGson().toJson(data);
                sharedPreUtil.putString("userbean", json);
                // The new avatar is drawn into the current page only if that page's image view can
                // be found.
                ImageView mImageHead = findImageViewAt(viewPager.getCurrentItem());
                if (mImageHead != null) {
                    ImageLoader.loadImage(imgpath, mImageHead);
                }
                ToastUtil.show(mMessage);
            } else {
                ToastUtil.show(mMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ActionSheet createActionSheet() {
        ActionSheet actionSheet = null;
        // The item order fixes the indices used by the listeners below and by onViewClicked, so
        // reordering items breaks those checks. For any other type no sheet is built and null is
        // returned.
        switch (type) {
            case 0://个人相册
                ActionSheet.ActionSheetItem[] items = new ActionSheet.ActionSheetItem[]{
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_camera)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_photo)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_save_photo)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.btn_cancel)).setType(ActionSheet.ActionSheetItem.TYPE_CANCEL)
                };
                actionSheet = ActionSheet.create(this, mContentView)
                        .setItems(
                        items,
                        new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet.ActionSheetItem item) {
                                // The sheet is closed before the chosen action starts.
                                dismissActionSheet();
                                switch (item.getIndex()) {
                                    case 0:
                                        // Camera and gallery results come back through
                                        // onTakeSuccess, which uploads them as the avatar.
                                        takeFromCamera();
                                        break;
                                    case 1:
                                        pickFromGallery(1);
                                        break;
                                    case 2:
                                        saveImage();
                                }
                            }

                            @Override
                            public void onCancelClick(ActionSheet.ActionSheetItem item) {
                            }
                        }
                );
                break;
            //好友动态
            case 1:
                ActionSheet.ActionSheetItem[] friendItems = new ActionSheet.ActionSheetItem[]{
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_likes)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_download_local)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.tv_delete)),
                        ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.btn_cancel)).setType(ActionSheet.ActionSheetItem.TYPE_CANCEL)
                };
                actionSheet = ActionSheet.create(this, mContentView)
                        .setItems(
                        friendItems,
                        new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemClick(ActionSheet.ActionSheetItem item) {
                                dismissActionSheet();
                                switch (item.getIndex()) {
                                    case 0:
                                        // Codes 1 and 2 choose both the endpoint and the matching
                                        // branch in onNetSuccess.
                                        requestLikeOrDelete(1);//请求点赞
                                        break;
                                    case 1:
                                        saveImage();//请求保存图片
                                        break;
                                    case 2:
                                        requestLikeOrDelete(2);//请求删除
                                        break;
                                }
                            }

                            @Override
                            public void onCancelClick(ActionSheet.ActionSheetItem item) {
                            }
                        }
                );
                break;
        }
        return actionSheet;
    }


    @Override
    public void onTakeSuccess(TResult result) {
        // Picked images are used only in the personal album; a type 1 screen ignores them.
        if (type==0){
            handleTakeResult(result);
        }
    }

    @Override
    public void onTakeFail(TResult result, String msg) {
        ToastUtil.show(getString(R.string.hint_select_photo_error));
    }

    void saveImage() {
        ToastUtil.show(getString(R.string.hint_save_photo_in));
        // Looks up the image view of the page currently shown.
        ImageView imgTouch = findImageViewAt(viewPager.getCurrentItem());
        if (imgTouch != null) {
            try {
                // This assumes the page shows a BitmapDrawable. Any other drawable, or none, throws
                // inside the try, and the catch turns that into the error toast.
                Bitmap bitmap = ((BitmapDrawable) imgTouch.getDrawable()).getBitmap();
                saveBitmap(bitmap);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the page's image view is not found, or when reading or writing the bitmap
        // throws.
        ToastUtil.show(getString(R.string.hint_save_photo_error));
    }


    void saveBitmap(Bitmap bitmap) throws IOException {
        // The current time in milliseconds names the file, so saves made in different milliseconds
        // get different names.
        String filename = System.currentTimeMillis() + ".jpg";
        File fileDcim = new File(
                Environment.getExternalStorageDirectory(),
                "DCIM/" + getString(R.string.app_name)
        );//存储位置
        if (!fileDcim.exists()) {
            fileDcim.mkdirs();
        }
        File file = new File(fileDcim, filename);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // JPEG quality 100 is the highest setting. The finally block closes the stream even
            // when compress or flush fails, and the exception then reaches saveImage.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        // The media scanner broadcast makes the new file show up in gallery apps.
        sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
        );
        ToastUtil.show(getString(R.string.hint_save_photo_success) + file);
    }

    ImageView findImageViewAt(int position) {
        // findViewWithTag compares tags with equals, so a page must be tagged with its Integer
        // position to be found; pages not currently attached give null.
        View itemPager = viewPager.findViewWithTag(position);
        if (itemPager != null) {
            return itemPager.findViewById(R.id.img_touch);
        } else {
            return null;
        }
    }

    @Override
    public void finish() {
        // Only friend photos report back: the list, possibly edited by likes or a deletion, goes
        // under "images" with result code 256, which the caller has to check for.
        if (type == 1){
            Intent intent = new Intent();
            intent.putExtra("images",photos);
            setResult(256,intent);
        }
        super.finish();
    }

    /**
     * Builds the start intent: the list travels as a Serializable extra, index chooses the first
     * page shown, and type chooses the action sheet.
     */
    public static Intent createIntent(Context context, String moduleName, ArrayList<JPhotosBean.Photo> photos, int index,int type) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("images", photos);
        intent.putExtra("index", index);
        intent.putExtra("type",type);
        intent.putExtra("moduleName", moduleName);//标题
        return intent;
    }

    public static Intent createIntentFromUrls(Context context, String moduleName, ArrayList<String> paths, int type) {
        ArrayList<JPhotosBean.Photo> photos = new ArrayList<>();
        // Each path becomes a Photo with only its photo field set, so id, likes and like keep
        // their defaults, and the pager starts at index 0.
        for (String path : paths) {
            JPhotosBean.Photo photo = new JPhotosBean.Photo();
            photo.photo = path;
            photos.add(photo);
        }
        return createIntent(context, moduleName,photos , 0,type);
    }
}

/*
 * Shows the signed-in user's avatar, nickname and ID, and lets the user replace the avatar. Each
 * onResume requests camera and storage permissions with code 1 and reloads the profile from
 * PersonalCenter/GetUserInfo into mUserInfo, which toChangeNickNameLayout reads later. Tapping the
 * avatar opens a bottom popup whose camera and album buttons request the same permissions with
 * codes 2 and 3, and permissionSuccess turns those codes into takePhoto or getPhoto. Their results
 * return to onActivityResult, which sends the picture through a 1:1, 500 by 500 crop and then
 * uploads the cropped file. The value the server returns is saved as the head portrait, and the
 * screen closes with RESULT_OK.
 */
package com.zennelor.activity.mySelf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.eventbus;
import com.zennelor.utils.CircleImageView;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.ImageLoad.GlideCircleTransform;
import com.zennelor.view.PhotoUtils;
import com.google.gson.Gson;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置中的个人设置页面
 */
public class SettingPersonActivity extends BaseActivity {

    protected final String TAG = getClass().getSimpleName();

    // 保存获得的头像的文件路径
    public static final String HEAD_ICON_DIC = Environment.getExternalStorageDirectory() + File.separator + "headIcon";
    // 保存的缓存的头像的文件对象
    private File headIconFile = null;
    /**
     * Set by initHeadIconFile to clipIcon.jpg inside HEAD_ICON_DIC, just as headIconFile ends up
     * pointing at headIcon.jpg there.
     */
    private File headClipFile = null;

    private String headFileNameStr = "headIcon.jpg";
    private String clipFileNameStr = "clipIcon.jpg";
    private String headFileSuffix = ".jpg";

    /**
     * MIME filter for the ACTION_GET_CONTENT picker in choosePhoto; it matches any image subtype.
     */
    private final String IMAGE_TYPE = "image/*";
    //request code
    private final int CHOOSE_PHOTO_REQUEST_CODE = 0;
    private final int TAKE_PHOTO_REQUEST_CODE = 1;
    private final int CLIP_PHOTO_BY_SYSTEM_REQUEST_CODE = 2;
    private final int CLIP_PHOTO_BY_SELF_REQUEST_CODE = 3;

    private CircleImageView headerView;
    private TextView mNickNameView;
    private TextView mNickIDView;

    @Override
    public int setLayout() {
        return R.layout.setting_person;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        headerView = findViewById(R.id.headerView);
        mNickNameView = findViewById(R.id.nick_name);
        mNickIDView = findViewById(R.id.nick_ID);
    }

    /**
     * Passes the current nickname as the "nickname" extra, or an empty string while the profile
     * has not loaded, so the extra is always present.
     */
    public void toChangeNickNameLayout(View v) {
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        if (mUserInfo != null) {
            intent.putExtra("nickname", mUserInfo.getNick_name());
        } else {
            intent.putExtra("nickname", "");
        }
        startActivity(intent);
    }

    /**
     * Builds a popup from popwindow_carmera that is as wide as the display and 300dp tall, and
     * dims this activity's window to 0.4 alpha while it is up; cancel, camera, album, the back key
     * and dismissal each restore alpha 1.
     */
    public void toSelectImage(View v) {
        View contentView = LayoutInflater.from(SettingPersonActivity.this).inflate(
                R.layout.popwindow_carmera, null);
        WindowManager wm = SettingPersonActivity.this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                width, ToolUtil.dip2px(SettingPersonActivity.this, 300), false);
        backgroundAlpha(0.4f);

        // Focusable plus outside-touchable lets a tap outside the popup dismiss it; on older
        // Android versions PopupWindow only reacts to outside touches when a background drawable
        // is set, hence the empty BitmapDrawable.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //绑定事件
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View mView) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View mView) {
                // Code 2 is routed to takePhoto by permissionSuccess; the popup closes at once and
                // does not wait for the permission result.
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermission(permission, 2);
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View mView) {
                // Requests the same three permissions as the camera button, but code 3 sends the
                // grant to getPhoto instead.
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermission(permission, 3);
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        // Also catches dismissals by an outside touch, which none of the button handlers see.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                        backgroundAlpha(1f);
                    }
                }
                // Returning false leaves the back key event unconsumed, so other handlers still
                // receive it.
                return false;
            }
        });
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); the popup
     * uses it as a dim layer.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 上传拍照/系统相册
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Code 1 comes from onResume, code 2 from the camera button and code 3 from the album
        // button; any other code does nothing here beyond the base class call.
        switch (requestCode) {
            case 1://初始化文件夹
                initHeadIconFile();
                return;
            case 2://拍照
                takePhoto();
                break;
            case 3://相册
                getPhoto();
                break;
        }
    }

    /**
     * Camera output location, kept from takePhoto until the CODE_CAMERA_REQUEST result, where it
     * becomes the crop input.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Named with the current milliseconds, as in photo<millis>.jpg at the external storage root,
     * so each shot gets a new file.
     */
    private File photoFile;
    private File cropFile;

    /**
     * The picked image comes back to onActivityResult under CODE_GALLERY_REQUEST.
     */
    public void getPhoto() {
        PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
    }

    /**
     * onActivityResult switches on these three codes, so they must stay distinct from each other.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    public void takePhoto() {
        if (hasSdcard()) {
            photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(photoFile);
            //通过FileProvider创建一个content类型的Uri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            }
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);

        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }
    }

    /**
     * True only when external storage is mounted read-write; MEDIA_MOUNTED_READ_ONLY and every
     * other state give false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从相册中取图片
     */
    private void choosePhoto() {
        // Does nothing, and shows no message, when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intentToPickPic = new Intent(Intent.ACTION_GET_CONTENT);
            intentToPickPic.setType(IMAGE_TYPE);
            startActivityForResult(intentToPickPic, CHOOSE_PHOTO_REQUEST_CODE);
        }
    }



    //初始化文件夹
    private void initHeadIconFile() {
        // headIconFile first holds the directory so it can be created, then is reassigned to
        // headIcon.jpg inside it; mkdirs also creates missing parents, and a false result is only
        // logged.
        headIconFile = new File(HEAD_ICON_DIC);
        Log.e(TAG, "initHeadIconFile()---headIconFile.exists() : " + headIconFile.exists());
        if (!headIconFile.exists()) {
            boolean mkdirs = headIconFile.mkdirs();
            Log.e(TAG, "initHeadIconFile()---mkdirs : " + mkdirs);
        }
        headIconFile = new File(HEAD_ICON_DIC, headFileNameStr);
        headClipFile = new File(HEAD_ICON_DIC, clipFileNameStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop size in pixels, passed together with a 1:1 aspect ratio to every crop call below.
        int output_X = 500;
        int output_Y = 500;
        // Cancelled results are ignored, so backing out of the camera, gallery or crop uploads
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://图库
                    if (hasSdcard()) {
                        // Each pick gets a new crop file. cropFile keeps it so the
                        // CODE_RESULT_REQUEST branch can upload it.
                        cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                        cropImageUri = Uri.fromFile(cropFile);
                        // PhotoUtils.getPath turns the picked Uri into a file path; on N and later
                        // that path is wrapped in a FileProvider Uri for the crop activity, while
                        // older versions pass the picker's Uri unchanged.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, data.getData(), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST://相机
                    // No storage check here; it reuses the gallery branch's crop steps but reads
                    // from the imageUri that takePhoto stored.
                    cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    cropImageUri = Uri.fromFile(cropFile);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST://结果
                    // Uploads whichever file the most recent gallery or camera branch stored in
                    // cropFile.
                    uploadFile(cropFile);
                    break;
            }
        }
    }

    /**
     * First of two requests: posts the file to xFile/UploadHeadPortrait, passes the returned
     * string to saveheader on success, and shows the server message on a false result.
     */
    private void uploadFile(File file) {
        HttpUtil.postFileRequest(SettingPersonActivity.this, "xFile/UploadHeadPortrait", file, new RequestCallback() {
            @Override
            public void onSuccess(String message, String retobjectstr) {
                saveheader(retobjectstr);
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(SettingPersonActivity.this, message);
            }

            @Override
            public void onFailure(Throwable arg0) {
            }
        });
    }

    private void saveheader(String backStr) {
        // Second request: the upload result goes into the head_portrait parameter, so a returned
        // value abc becomes "&head_portrait=abc".
        String headerStr = "&head_portrait=" + backStr;
        HttpUtil.getRequest(this, "PersonalCenter/HeadPortrait", headerStr, new RequestCallback() {
            @Override
            public void onSuccess(String message, String retobjectstr) {
                ToolUtil.showTip(SettingPersonActivity.this, retobjectstr);
                Intent intent = new Intent();
                // Sets RESULT_OK with an empty intent for any caller that started this screen for
                // a result, then closes it.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(SettingPersonActivity.this, message);
            }

            @Override
            public void onFailure(Throwable arg0) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera, crop and nickname screens,
        // so permissions are requested and the profile is reloaded each time.
        String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermission(permission, 1);
        toGetHuiYuan();
    }

    /**
     * Null until the first GetUserInfo success; toChangeNickNameLayout handles that null case.
     */
    private GetUserInfo mUserInfo;

    private void toGetHuiYuan() {

        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "",
                new RequestCallback() {
                    @Override
                    public void onSuccess(String message, String retobjectstr) {
                        mUserInfo = new Gson().fromJson(retobjectstr, GetUserInfo.class);

                        // asBitmap with GlideCircleTransform draws the avatar as a centre-cropped
                        // circle, and defalut_header shows until it loads.
                        Glide.with(SettingPersonActivity.this).load(mUserInfo.getAvatar()).asBitmap().placeholder(R.mipmap.defalut_header)
                                .centerCrop().transform(new GlideCircleTransform(SettingPersonActivity.this)).into(headerView);
                        mNickNameView.setText(mUserInfo.getNick_name());
                        // Appending "" makes the argument a String whatever type getId returns, so
                        // the ID is shown as text and not passed to the setText overload that
                        // takes a resource ID.
                        mNickIDView.setText(mUserInfo.getId() + "");
                    }

                    @Override
                    public void onSuccessFalse(String message) {
                        // A message containing 请先登录 counts as a lost session: a tip is shown,
                        // LoginActivity opens and a "guanbi" event goes to the default EventBus,
                        // but this branch does not finish the screen; any other message is shown
                        // and the screen closes.
                        if (message.contains("请先登录")) {
                            ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                            Intent intent = new Intent(SettingPersonActivity.this, LoginActivity.class);
                            startActivity(intent);
                            EventBus.getDefault().post(new eventbus("guanbi"));
                        } else {
                            ToolUtil.showTip(SettingPersonActivity.this, message);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                    }
                });

    }
}

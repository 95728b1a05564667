/*
 * Lets the user publish a new vehicle listing or edit an existing one. InitUI reads the "type" and
 * "id" extras and starts getCarType, whose success handler fills the type grid and, when id is
 * non-empty, calls getDetail so that setdata can fill the form. Pictures go through a popup, a
 * permission request, the camera or the gallery, a square crop and an upload in updateFile, with
 * each result coming back through onActivityResult, which reads the URIs and files the step before
 * stored in fields. Each upload adds a display URI to imageList and a server aid to aidList at the
 * same index, and toDelect removes both by index. tijiao validates the text fields and sends
 * everything, including the comma-joined aids, to Vehicle/PublishVehicle.
 */
package com.zennelor.activity.Publish;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridImageAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.CarTypeBean;
import com.zennelor.model.CheLiangDetailBean;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.MyGridView;
import com.zennelor.view.PhotoUtils;
import com.zennelor.view.addressselector.AddressSelector;
import com.zennelor.view.addressselector.BottomDialog;
import com.zennelor.view.addressselector.OnAddressSelectedListener;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiFaBuXinXiActivity extends BaseActivity implements View.OnTouchListener {
    private MyGridView mClassfiyGridView;
    private GridAdapter mGridAdapter;
    private MyGridView mImageGridView;
    private GridImageAdapter mGridImageAdapter;
    /**
     * imageUri is the camera's output URI, set in takePhoto and read when the camera result
     * arrives; fileCropUri and cropImageUri name the crop output, set just before each crop
     * request and read when the crop result arrives and by the upload callback.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private File fileUri;
    private File fileCropUri;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick, a camera shot and a crop
     * result apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    CheLiangDetailBean bean;
    EditText ed_biaoti;
    EditText ed_jiage;
    TextView ed_shifadi;
    TextView ed_mudidi;
    EditText ed_shuliang;
    EditText ed_phone;
    EditText ed_miaoshu;
    TextView submit;

    TextView title;
    /**
     * True for a new listing, false when editing the listing named by id; set in InitUI and used
     * by tijiao to choose which request to build.
     */
    boolean tianjiaxiugai;
    TextView tv_chexing;
    /**
     * Server picture ids, kept index-aligned with imageList: entry i of each list describes the
     * same picture.
     */
    private List<String> aidList = new ArrayList<>();
    /**
     * type comes from the intent and picks the upload category in updateFile; id is empty for a
     * new listing.
     */
    private String type = "";
    private String id = "";

    public int setLayout() {
        return R.layout.activity_cai_fa_bu_xin_xi;
    }


    /**
     * Returns false, so touches are not consumed and pass on to normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Vehicle types copied into the shape GridAdapter takes; a grid position is an index into this
     * list.
     */
    List<BaseFoodType.RowsBean> typeList = new ArrayList<>();

    /**
     * Uses mImageGridView and ed_mudidi, so InitUI must have assigned them before this runs.
     */
    @Override
    public void BindView() {
        super.BindView();
        mGridImageAdapter = new GridImageAdapter(this, imageList);
        mImageGridView.setAdapter(mGridImageAdapter);
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the slot just past the last picture opens the picker: with 3 pictures,
                // position 3 does, while positions 0 to 2 do nothing here.
                if (position == imageList.size()) {
                    // At 8 pictures the picker is refused and a tip is shown instead.
                    if (imageList.size() == 8) {
                        ToolUtil.showTip(CaiFaBuXinXiActivity.this, "图片最多上传8张");
                    } else {
                        toSelectImage(view);
                    }
                }
            }
        });
        mGridImageAdapter.setOnClickImageListener(new GridImageAdapter.onClickImageListener() {
            @Override
            public void onClickImage(int i) {
                // Tapping a picture's delete control removes it on the server first; see toDelect.
                toDelect(i);
            }
        });
        ed_mudidi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.show(CaiFaBuXinXiActivity.this, new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, District county, Street street) {
                        // The destination is stored as province, city and district names joined by
                        // commas, and is sent in that form.
                        ed_mudidi.setText(province.name + "," + city.name + "," + county.name);
                        BottomDialog.dismisss();
                    }
                }, AddressSelector.Level.THREE);
            }
        });

    }

    @Override
    public void InitUI() {
        super.InitUI();
        ed_biaoti = (EditText) findViewById(R.id.ed_biaoti);
        ed_jiage = (EditText) findViewById(R.id.ed_jiage);
        ed_shifadi = (TextView) findViewById(R.id.ed_shifadi);
        ed_mudidi = (TextView) findViewById(R.id.ed_mudidi);
        ed_shuliang = (EditText) findViewById(R.id.ed_shuliang);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_chexing = (TextView) findViewById(R.id.tv_chexing);
        ed_miaoshu = (EditText) findViewById(R.id.ed_miaoshu);
        submit = (TextView) findViewById(R.id.submit);
        title = (TextView) findViewById(R.id.title);
        mClassfiyGridView = (MyGridView) findViewById(R.id.publish_classfiy_gridview);
        mImageGridView = (MyGridView) findViewById(R.id.publish_gridview);
        //分类
        getCarType();
        // The launching intent is expected to carry both "type" and "id"; an empty id selects
        // new-listing mode, and any other value selects edit mode.
        if (this.getIntent() != null) {
            type = getIntent().getExtras().getString("type");
            id = getIntent().getExtras().getString("id");
            if (!id.equals("")) {
                tianjiaxiugai = false;
                title.setText("编辑发布");
                submit.setText("保存修改");
            } else {
                tianjiaxiugai = true;
                title.setText("信息发布");
                submit.setText("立即发布");
            }
        }

        mClassfiyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position indexes typeList, which mirrors the grid's adapter data; its
                // id becomes the category sent on submit.
                category_id = typeList.get(position).getId() + "";
                tv_chexing.setText(typeList.get(position).getTitle());
                mGridAdapter.setClassfiy(typeList.get(position).getTitle());
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao();
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first empty one with a tip, so only one message
     * shows per tap; the description field is optional.
     */
    public void tijiao() {
        String biaoti = ed_biaoti.getText().toString().trim();
        String jiage = ed_jiage.getText().toString().trim();
        String shifadi = ed_shifadi.getText().toString().trim();
        String mudidi = ed_mudidi.getText().toString().trim();
        String xshuliang = ed_shuliang.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        if (biaoti.equals("")) {
            ToolUtil.showTip(this, "请输入标题");
        } else if (jiage.equals("")) {
            ToolUtil.showTip(this, "请输入价格");
        } else if (shifadi.equals("")) {
            ToolUtil.showTip(this, "请输始发地");
        } else if (mudidi.equals("")) {
            ToolUtil.showTip(this, "请输入目的地");
        } else if (xshuliang.equals("")) {
            ToolUtil.showTip(this, "请输入数量");
        } else if (phone.equals("")) {
            ToolUtil.showTip(this, "请输入电话号码");
        } else {
            String imageStr = "";
            // Joins the aids with commas: ["7","9"] gives "7,9", and no pictures gives an empty
            // picids value.
            for (int i = 0; i < aidList.size(); i++) {
                if (imageStr.length() > 0) {
                    imageStr = imageStr + "," + aidList.get(i).toString();
                } else {
                    imageStr = aidList.get(i).toString();
                }
            }
            String url = "";
            // An edit sends the existing listing id as aid. A new listing sends aid=0. Typed values
            // are URL-encoded, so that an "&" or "=" in them stays part of the value.
            if (!tianjiaxiugai) {
                url = "&aid=" + id + "&title=" + PublishInfoActivity.encodeParam(biaoti) + "&price=" + PublishInfoActivity.encodeParam(jiage) + "&num=" + PublishInfoActivity.encodeParam(xshuliang) + "&origin=" + PublishInfoActivity.encodeParam(shifadi) + "&destination=" + PublishInfoActivity.encodeParam(mudidi) + "&phone=" + PublishInfoActivity.encodeParam(phone) + "&content=" + PublishInfoActivity.encodeParam(ed_miaoshu.getText().toString()) + "&category_id=" + category_id + "&picids=" + imageStr;
            } else {
                url = "&aid=0&title=" + PublishInfoActivity.encodeParam(biaoti) + "&price=" + PublishInfoActivity.encodeParam(jiage) + "&num=" + PublishInfoActivity.encodeParam(xshuliang) + "&origin=" + PublishInfoActivity.encodeParam(shifadi) + "&destination=" + PublishInfoActivity.encodeParam(mudidi) + "&phone=" + PublishInfoActivity.encodeParam(phone) + "&content=" + PublishInfoActivity.encodeParam(ed_miaoshu.getText().toString()) + "&category_id=" + category_id + "&picids=" + imageStr;
            }

            // On success the server's message is shown and the screen closes; a refusal shows the
            // message and leaves the form open for correction.
            HttpUtil.getRequest(CaiFaBuXinXiActivity.this, "Vehicle/PublishVehicle", url, new RequestCallback() {
                @Override
                public void onSuccess(String response, String message) {
                    ToolUtil.showTip(CaiFaBuXinXiActivity.this, message);
                    finish();
                }

                @Override
                public void onSuccessFalse(String message) {
                    ToolUtil.showTip(CaiFaBuXinXiActivity.this, message);
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }


    }

    private String category_id = "";
    List<CarTypeBean.RowsBean> carTypeList = new ArrayList<>();

    /**
     * Fetches the vehicle types, mirrors them into typeList and preselects the first, so a
     * category is set even if the user never taps one.
     */
    public void getCarType() {
        HttpUtil.getPageListRequest(this, "Vehicle/GetVehicleType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                carTypeList.clear();
                typeList.clear();
                // The parsed rows replace carTypeList, and typeList is rebuilt from them with only
                // id and title copied.
                carTypeList = new Gson().fromJson(response, CarTypeBean.class).getRows();
                for (int i = 0; i < carTypeList.size(); i++) {
                    BaseFoodType.RowsBean bean = new BaseFoodType.RowsBean();
                    bean.setId(carTypeList.get(i).getId());
                    bean.setTitle(carTypeList.get(i).getTitle());
                    typeList.add(bean);
                }
                mGridAdapter = new GridAdapter(CaiFaBuXinXiActivity.this, typeList, false);
                mClassfiyGridView.setAdapter(mGridAdapter);
                // Index 0 is read directly, so the response must hold at least one type.
                mGridAdapter.setClassfiy(typeList.get(0).getTitle());
                tv_chexing.setText(typeList.get(0).getTitle());
                mClassfiyGridView.setSelection(0);
                category_id = "" + typeList.get(0).getId();
                // The listing being edited is fetched only now: setdata needs the type grid.
                if (!id.equals("")) {
                    getDetail(id);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request shows the exception text as a toast.
                Toast.makeText(CaiFaBuXinXiActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Shows a bottom popup, as wide as the screen and 300dp tall, with camera, gallery and cancel
     * choices, and dims the activity window to 0.4 while it is open.
     */
    public void toSelectImage(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_carmera, null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        final PopupWindow mPopupWindow = new PopupWindow(contentView, width, ToolUtil.dip2px(CaiFaBuXinXiActivity.this, 300), false);
        backgroundAlpha(0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 leads to takePhoto through permissionSuccess once the permissions
                // are granted; the popup closes right away either way.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 2);
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 leads to getPhoto through permissionSuccess once the permissions
                // are granted.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 3);
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        // Any way of closing the popup restores full opacity, including outside taps that bypass
        // the button handlers.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    backgroundAlpha(1f);
                }
                return false;
            }
        });

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets the alpha of this activity's whole window: 0.4 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Maps the request codes used in toSelectImage to the action the user chose; other codes only
     * reach the base class.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 2:
                takePhoto();
                break;
            case 3:
                getPhoto();
                break;
        }

    }

    public void takePhoto() {
        if (hasSdcard()) {
            // Each shot gets a new file in the external storage root, named with the current time
            // in milliseconds, so earlier shots are not overwritten.
            fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(fileUri);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", fileUri);
            }
            // imageUri stays in the field because the crop step in onActivityResult reads it from
            // there.
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            Toast.makeText(CaiFaBuXinXiActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }

    }

    public void getPhoto() {
        PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crops use a 1:1 aspect ratio and are output at 500 by 500 pixels.
        final int output_X = 500;
        final int output_Y = 500;
        // Cancelled or failed results fall through with nothing done.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked URI is resolved to a file path. On 7.0 and later that path is
                        // wrapped in a FileProvider URI, as in takePhoto; earlier versions pass
                        // the picked URI directly.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(newUri.getPath()));
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, data.getData(), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        }
                    } else {
                        Toast.makeText(CaiFaBuXinXiActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case CODE_CAMERA_REQUEST:
                    // The camera case does not check hasSdcard again, because takePhoto already
                    // required it before the shot.
                    fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:
                    // Uploads the crop output file that the gallery or camera case named before it
                    // started the crop.
                    updateFile(fileCropUri);
                    break;
            }
        }
    }

    /**
     * True only for Environment.MEDIA_MOUNTED; a read-only mount, MEDIA_MOUNTED_READ_ONLY, counts
     * as absent.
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
     * Deletes the picture at index i on the server by its aid. Entry i is removed from both lists
     * only after success, so the lists stay aligned.
     */
    private void toDelect(final int i) {

        String url = "&aid=" + aidList.get(i).toString();
        HttpUtil.getRequest(CaiFaBuXinXiActivity.this, "PersonalCenter/DelPublishPictures", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                aidList.remove(i);
                imageList.remove(i);
                mGridImageAdapter.setImageAdapter(imageList);
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(CaiFaBuXinXiActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private List<String> imageList = new ArrayList<>();

    /**
     * Uploads one picture tagged with the publish type. Type "13" is sent as "14", and any other
     * value, such as "5", is sent unchanged.
     */
    private void updateFile(File file) {
        String typepublish;
        if (type.equalsIgnoreCase("13")) {
            typepublish = "14";
        } else {
            typepublish = type;
        }

        HttpUtil.postFileTypeRequest(CaiFaBuXinXiActivity.this, "xFile/PublishPictures", file, typepublish, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {
                // The grid shows the local crop URI, while the aid used on submit comes from the
                // "aid" field of the JSON in message.
                imageList.add(cropImageUri + "");
                mGridImageAdapter.setImageAdapter(imageList);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    aidList.add(jsonObject.get("aid").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(CaiFaBuXinXiActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {
                ToolUtil.showTip(CaiFaBuXinXiActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Works like the destination picker, but fills the origin field; the result is province, city
     * and district names joined by commas.
     */
    public void toSelectLocation(View view) {
        BottomDialog.show(this, new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, District county, Street street) {
                ed_shifadi.setText(province.name + "," + city.name + "," + county.name);
                BottomDialog.dismisss();
            }
        }, AddressSelector.Level.THREE);
    }

    /**
     * Loads the listing for editing and fills the form; it is reached only from getCarType's
     * success handler.
     */
    private void getDetail(String aid) {
        String url = "&aid=" + aid;
        HttpUtil.getRequest(CaiFaBuXinXiActivity.this, "Vehicle/GetVehicleDetail", url, new RequestCallback() {
            @Override
            public void onSuccess(String response, String message) {

                // The detail JSON is read from message, not from response.
                bean = new Gson().fromJson(message, CheLiangDetailBean.class);
                setdata(bean);
            }

            @Override
            public void onSuccessFalse(String message) {

                // A login-required reply sends the user to LoginActivity and posts
                // eventbus("guanbi") on the default EventBus; any other refusal shows the message
                // and closes this screen.
                if (message.contains("请先登录")) {
                    ToolUtil.showTip(getApplication(), "您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(CaiFaBuXinXiActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                } else {
                    ToolUtil.showTip(CaiFaBuXinXiActivity.this, message);
                    finish();
                }


            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Copies the detail into the form and marks its category in the type grid. Albums are appended
     * in order to aidList and imageList, so index j in both lists refers to the same picture,
     * which toDelect and tijiao rely on; these pictures show their server path rather than a local
     * URI.
     */
    public void setdata(CheLiangDetailBean bean) {
        ed_biaoti.setText(bean.getTitle());
        ed_jiage.setText(bean.getVehicleprice());
        ed_shifadi.setText(bean.getOrigin());
        ed_mudidi.setText(bean.getDestination());
        ed_shuliang.setText(bean.getStock_quantity());
        ed_phone.setText(bean.getPhone());
        ed_miaoshu.setText(bean.getContent());
        tv_chexing.setText(bean.getCategory_Name());
        category_id = bean.getCategory_id() + "";
        mGridAdapter.setClassfiy(bean.getCategory_Name());
        for (int j = 0; j < bean.getAlbums().size(); j++) {
            aidList.add(bean.getAlbums().get(j).getId() + "");
            imageList.add(bean.getAlbums().get(j).getOriginal_path());
        }
        mGridImageAdapter.setImageAdapter(imageList);


    }


}

/*
 * Lets the user choose a kind of post to publish, and gates most kinds on the user's group. On
 * start it fetches the user profile asynchronously into mUserInfo. toPublish, wired to tagged
 * views, reads that field and opens a publishing screen chosen by the tapped view's tag. Until the
 * profile arrives, or if it never does, mUserInfo stays null and taps are ignored.
 */
package com.zennelor.activity;

import android.content.Intent;
import android.view.View;

import com.zennelor.R;
import com.zennelor.activity.Publish.CaiFaBuXinXiActivity;
import com.zennelor.activity.Publish.PublishInfoActivity;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.GetUserInfo;
import com.zennelor.model.eventbus;
import com.zennelor.utils.ToolUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends BaseActivity {

    /**
     * Profile parsed from the PersonalCenter/GetUserInfo response; it is null until that request
     * succeeds, and toPublish does nothing while it is null.
     */
    private GetUserInfo mUserInfo;

    @Override
    public int setLayout() {
        return R.layout.publish_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        toGetHuiYuan();
    }
    /**
     * The clicked view must carry a tag, and its string picks the branch. Tags 13 and 14 forward
     * that tag to PublishInfoActivity only when the group id is 5, and otherwise show a tip. Tag
     * 15 forwards with no group check. Tag 16 opens CaiFaBuXinXiActivity with type 20 and an empty
     * id, under the same group check. Any other tag does nothing.
     */
    public void toPublish(View v){

        String type=v.getTag().toString();
        if(mUserInfo!=null){
            if(type.equalsIgnoreCase("13")){
                if(mUserInfo.getGroup_id()==5) {
                    Intent intent = new Intent(this, PublishInfoActivity.class);
                    intent.putExtra("type", v.getTag().toString());
                    this.startActivity(intent);
                }else
                    ToolUtil.showTip(this,"请先购买粮食会员");
            }
            if(type.equalsIgnoreCase("14")){
                if(mUserInfo.getGroup_id()==5) {
                    Intent intent = new Intent(this, PublishInfoActivity.class);
                    intent.putExtra("type", v.getTag().toString());
                    this.startActivity(intent);
                }else
                    ToolUtil.showTip(this,"请先购买粮食会员");
            }
            if(type.equalsIgnoreCase("15")){
                Intent intent = new Intent(this, PublishInfoActivity.class);
                intent.putExtra("type", v.getTag().toString());
                this.startActivity(intent);
            }
            if(type.equalsIgnoreCase("16")){
                if(mUserInfo.getGroup_id()==5){
                    Intent intent=new Intent(this,CaiFaBuXinXiActivity.class);
                    intent.putExtra("type","20");
                    intent.putExtra("id","");
                    this.startActivity(intent);
                }else{
                    ToolUtil.showTip(this,"请先购买粮食会员");
                }
            }
        }
    }

    /**
     * 获取用户信息，用于判断会员身份
     */
    private void toGetHuiYuan(){
        HttpUtil.getRequest(this, "PersonalCenter/GetUserInfo", "", new RequestCallback() {
            @Override
            public void onSuccess(String mCode, String mInfo) {

                // Replaces the whole profile, so later taps see the new group id.
                mUserInfo=new Gson().fromJson(mInfo,GetUserInfo.class);
            }

            @Override
            public void onSuccessFalse(String mCode) {
                // A login-required message sends the user to LoginActivity and posts the guanbi
                // event on the default EventBus. Any other message is shown as a tip and this
                // screen closes.
                if(mCode.contains("请先登录")){
                    Intent intent = new Intent(PublishActivity.this, LoginActivity.class);
                    PublishActivity.this.startActivity(intent);
                    EventBus.getDefault().post(new eventbus("guanbi"));
                }
                else {
                    ToolUtil.showTip(PublishActivity.this, mCode);
                    PublishActivity.this.finish();
                }
            }

            // A network failure leaves mUserInfo unchanged, so taps stay ignored if no profile was
            // ever loaded.
            @Override
            public void onFailure(Throwable mThrowable) {

            }
        });
    }
}

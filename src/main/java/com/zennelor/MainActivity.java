/*
 * Hosts the app's five-tab main screen: each tab runs its own activity inside a TabHost, and
 * custom bottom buttons switch between them through setTabSelect, which also repaints their icons
 * and text colors. The same switch can be triggered from elsewhere by a broadcast with one of four
 * action strings, and the screen closes itself on a matching EventBus message. On creation it also
 * copies saved login flags into SysConstant and starts a version check that, when an upgrade is
 * reported, hands the download to the update library. Back presses are intercepted so the activity
 * finishes only on a second press within two seconds.
 */
package com.zennelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.zennelor.activity.AskBuyPageActivity;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.PublishActivity;
import com.zennelor.activity.SellPageActivity;
import com.zennelor.activity.mySelfPageActivity;
import com.zennelor.base.BaseTabActivity;
import com.zennelor.base.CheckVersionTask;
import com.zennelor.base.SysConstant;
import com.zennelor.model.eventbus;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.PathUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for the update library's button and download callbacks, which is why it
 * implements both interfaces; they are handed to the library through UpdateConfiguration in
 * onCreate.
 */
public class MainActivity extends BaseTabActivity implements OnButtonClickListener, OnDownloadListener {
    /**
     * 底部标签
     */
    private TabHost tabHost;
    /**
     * 标签组件
     */
    private TabWidget tabWidget;
    /**
     * 首页标签
     */
    private LinearLayout tabButton1;
    /**
     * 发布标签
     */
    private RelativeLayout tabButton2;
    /**
     * 出售信息标签
     */
    private LinearLayout tabButton3;
    /**
     * 求购信息标签
     */
    private LinearLayout tabButton4;
    /**
     * 我的标签
     */
    private LinearLayout tabButton5;

    //首次按返回键的时间(毫秒)
    private long firstBackKeyDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered here and unregistered in onDestroy, so onDataSynEvent can receive events for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        //登录逻辑
        if (DataUtil.getBoolean(this, "isFirstLogin", false)) {
            // Saved credentials and flags are read only when the stored isFirstLogin flag is true;
            // otherwise SysConstant keeps whatever values it already holds.
            String userName = DataUtil.getString(this, "username");
            String pass = DataUtil.getString(this, "password");
            SysConstant.isAutoLogin = DataUtil.getBoolean(this, "isAutoLogin", false);
            SysConstant.isWXAutoLogin = DataUtil.getBoolean(this, "isWXAutoLogin", false);
            // The isLogin value copied here is what toUserMain checks to choose between the
            // publish and login screens.
            SysConstant.isLogin = DataUtil.getBoolean(this, "isLogin", false);
            if (SysConstant.isAutoLogin && (userName.equalsIgnoreCase("") || pass.equalsIgnoreCase(""))
                    && SysConstant.isWXAutoLogin) {
            }
        }
        tabHost = getTabHost();
        tabWidget = getTabWidget();
        // 去掉tab分割线
        tabWidget.setStripEnabled(false);

        // Tab标签1
        Intent intent1 = new Intent();
        intent1.setClass(this, DefaultPageActivity.class);
        // Tabs are added in this order so their indexes 0 to 4 match the positions used by
        // setTabSelect, TestRevice and OnTabChangeListener; reordering these calls would put those
        // indexes out of step.
        tabHost.addTab(tabHost.newTabSpec("app_1").setIndicator("首页").setContent(intent1));

        // Tab标签2
        Intent intent2 = new Intent();
        intent2.setClass(this, PublishActivity.class);
        tabHost.addTab(tabHost.newTabSpec("app_2").setIndicator("发布").setContent(intent2));

        // Tab标签3
        Intent intent3 = new Intent();
        intent3.setClass(this, SellPageActivity.class);
        tabHost.addTab(tabHost.newTabSpec("app_3").setIndicator("出售信息").setContent(intent3));

        // Tab标签4
        Intent intent4 = new Intent();
        intent4.setClass(this, AskBuyPageActivity.class);
        tabHost.addTab(tabHost.newTabSpec("app_4").setIndicator("求购信息").setContent(intent4));

        // Tab标签5
        Intent intent5 = new Intent();
        intent5.setClass(this, mySelfPageActivity.class);
        tabHost.addTab(tabHost.newTabSpec("app_5").setIndicator("我的").setContent(intent5));

        // 获取底部Tab按钮并添加事件
        tabButton1 = (LinearLayout) findViewById(R.id.tabButton1);
        tabButton2 = (RelativeLayout) findViewById(R.id.tabButton2);
        tabButton3 = (LinearLayout) findViewById(R.id.tabButton3);
        tabButton4 = (LinearLayout) findViewById(R.id.tabButton4);
        tabButton5 = (LinearLayout) findViewById(R.id.tabButton5);


        // Each button gets its own listener instance; the listener picks the tab from the clicked
        // view's id, not from which instance it is.
        tabButton1.setOnClickListener(new OnTabChangeListener());
        tabButton3.setOnClickListener(new OnTabChangeListener());
        tabButton4.setOnClickListener(new OnTabChangeListener());
        tabButton5.setOnClickListener(new OnTabChangeListener());

        // 默认第一个被选中
        setTabSelect(tabButton1, 0);
        // Other screens can switch tabs by sending a broadcast with one of these actions;
        // TestRevice maps each one to a tab index.
        IntentFilter filter = new IntentFilter();
        filter.addAction("defult");
        filter.addAction("sell");
        filter.addAction("ask");
        filter.addAction("account");
        TestRevice revice = new TestRevice();
        registerReceiver(revice, filter);
        //检查版本号
        new CheckVersionTask(MainActivity.this, new CheckVersionTask.ILoadComplete() {
            @Override
            public void onComplete(String NeedUpgrade, String VersionName, String VersionDescription, String VersionURL, String Size, int VersionCode) {
                // The task reports the upgrade flag as a string, so only the exact text "true"
                // starts an update.
                if (NeedUpgrade.equals("true")) {
                    // Non-forced upgrade with notification progress, resumable download and an
                    // automatic jump to the install page once done.
                    UpdateConfiguration configuration = new UpdateConfiguration()
                            //输出错误日志
                            .setEnableLog(true)
                            //下载完成后自动跳转安装页面
                            .setJumpInstallPage(true)
                            //设置断点续传
                            .setBreakpointDownload(true)
                            //设置是否显示通知栏进度
                            .setShowNotification(true)
                            //设置强制更新
                            .setForcedUpgrade(false)
                            .setButtonClickListener(MainActivity.this)
                            //设置下载过程的监听
                            .setOnDownloadListener(MainActivity.this);

                    DownloadManager manager = DownloadManager.getInstance(MainActivity.this);
                    // The APK is saved under an AppUpdate folder beneath PathUtil's root path with
                    // a fixed file name, and the version code, name, size and description from the
                    // check are passed through for the library to use.
                    manager.setApkName("foodfield.apk")
                            .setApkUrl(VersionURL)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setShowNewerToast(true)
                            .setConfiguration(configuration)
                            .setDownloadPath(PathUtil.getRootPath() + "AppUpdate" + File.separator)
                            .setApkVersionCode(VersionCode)
                            .setApkVersionName(VersionName)
                            .setApkSize(Size)
                            .setApkDescription(VersionDescription)
                            .download();

                }
            }
        });

    }


    /**
     * Download lifecycle callbacks required by OnDownloadListener; each one takes no action here.
     */
    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {

    }

    @Override
    public void done(File apk) {

    }

    @Override
    public void error(Exception e) {

    }

    @Override
    public void onButtonClick(int id) {

    }

    /**
     * Its View parameter matches the signature of a layout click handler; it opens the publish
     * screen when SysConstant.isLogin is set, else the login screen.
     */
    public void toUserMain(View view) {
        if (SysConstant.isLogin) {
            Intent intent_user = new Intent(this, PublishActivity.class);
            startActivity(intent_user);
        } else {
            Intent intent_login = new Intent(this, LoginActivity.class);
            startActivity(intent_login);
        }
    }

    /**
     * Receives the four tab-switch actions registered in onCreate and selects the matching tab:
     * defult to 0, sell to 2, ask to 3, account to 4.
     */
    class TestRevice extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case, and each check is independent, so exactly one
            // branch runs for a registered action.
            if (intent.getAction().equalsIgnoreCase("defult")) {
                setTabSelect(tabButton1, 0);
            }
            if (intent.getAction().equalsIgnoreCase("sell")) {
                setTabSelect(tabButton3, 2);
            }
            if (intent.getAction().equalsIgnoreCase("ask")) {
                setTabSelect(tabButton4, 3);
            }
            if (intent.getAction().equalsIgnoreCase("account")) {
                setTabSelect(tabButton5, 4);
            }
        }
    }

    class OnTabChangeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids map to the same indexes the tabs were added with; a view with any other id is
            // ignored.
            if (v.getId() == R.id.tabButton1) {
                setTabSelect(v, 0);
            } else if (v.getId() == R.id.tabButton2) {
                setTabSelect(v, 1);
            } else if (v.getId() == R.id.tabButton3) {
                setTabSelect(v, 2);
            } else if (v.getId() == R.id.tabButton4) {
                setTabSelect(v, 3);
            } else if (v.getId() == R.id.tabButton5) {
                setTabSelect(v, 4);
            }
        }
    }

    /**
     * Selecting a tab first returns the four LinearLayout buttons to their normal icon and gray
     * text, then highlights v and switches the TabHost. For example, position 2 gives v the
     * sell_press icon and tab_text color and shows the third added tab, the sell activity.
     */
    private void setTabSelect(View v, int position) {
        resetTab(tabButton1, R.mipmap.defalut_normal);
        resetTab(tabButton3, R.mipmap.sell_normal);
        resetTab(tabButton4, R.mipmap.ask_normal);
        resetTab(tabButton5, R.mipmap.self_normal);
        // v is cast to LinearLayout and is expected to hold an ImageView at child 0 and a TextView
        // at child 1; resetTab assumes the same layout.
        LinearLayout btn = (LinearLayout) v;
        TextView txt = (TextView) btn.getChildAt(1);
        txt.setTextColor(getResources().getColor(
                R.color.tab_text));
        // Pre-set to the home icon, so a position outside 0 to 4 falls through the default case
        // keeping that icon.
        int drawable = R.mipmap.defalut_press;
        switch (position) {
            case 0:
                drawable = R.mipmap.defalut_press;
                break;
            case 1:
                drawable = R.mipmap.release;
                break;
            case 2:
                drawable = R.mipmap.sell_press;
                break;
            case 3:
                drawable = R.mipmap.ask_press;
                break;
            case 4:
                drawable = R.mipmap.self_press;
                break;
            default:
                break;
        }
        ((ImageView) btn.getChildAt(0)).setImageDrawable(getResources()
                .getDrawable(drawable));

        // position is used directly as the TabHost index, so it must be one of the five indexes
        // added in onCreate.
        tabHost.setCurrentTab(position);
    }

    private void resetTab(View v, int drawable) {
        LinearLayout btn = (LinearLayout) v;
        ((ImageView) btn.getChildAt(0)).setImageDrawable(getResources()
                .getDrawable(drawable));
        ((TextView) btn.getChildAt(1)).setTextColor(getResources().getColor(
                R.color.gray));
        // An empty BitmapDrawable replaces any background, so no button keeps a highlight from an
        // earlier selection.
        btn.setBackground(new BitmapDrawable());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half of a back press is handled, so one physical press counts once;
        // returning true consumes it and the default back handling never runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return exitApplication();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Double-press exit: firstBackKeyDown is 0 when no press is pending. A press at 1000 ms
     * records it and shows a toast; a press at 2500 ms is 1500 ms later, within 2000, so the
     * activity finishes; a press at 4000 ms instead is 3000 ms later, so the timer is cleared and
     * that press becomes a new first press.
     */
    private boolean exitApplication() {
        if (firstBackKeyDown == 0) {
            firstBackKeyDown = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            if (System.currentTimeMillis() - firstBackKeyDown <= 2000) {
                finish();
            } else {
                firstBackKeyDown = 0;
                // After the reset the recursive call always takes the first branch, so the
                // recursion is one level deep and restarts the timer with a fresh toast.
                exitApplication();
            }
        }
        // Always true, so the back key event is consumed in every case.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread whichever thread posted
     * the event.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(eventbus event) {
        // Only a message equal to this exact string closes the screen; other messages are ignored.
        if (event.getMsg().equals("guanbi")) {
            this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate so the bus stops delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

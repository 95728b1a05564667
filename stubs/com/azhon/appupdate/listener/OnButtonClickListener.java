// Stand-in for the app-update library's button listener (com.azhon.appupdate): told which button
// of the update offer was tapped.
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {

    /** The "升级" button. */
    int UPDATE = 0;
    /** The "取消" button. */
    int CANCEL = 1;

    void onButtonClick(int id);
}

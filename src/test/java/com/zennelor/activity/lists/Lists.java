package com.zennelor.activity.lists;

import com.zennelor.Wait;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;

/** List answers of the stand-in, asked through the app's HttpUtil (what a list screen would get). */
public class Lists {
    public static String page(String endpoint, String params) {
        final String[] answer = new String[1];
        HttpUtil.getPageListRequest(RuntimeEnvironment.getApplication(), endpoint, params, new PageListRequestCallback() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Throwable t) {
                answer[0] = "";
                fail(endpoint + ": " + t);
            }
        });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }
}

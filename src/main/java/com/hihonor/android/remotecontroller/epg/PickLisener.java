/*
 * Handles a tap in a picker list by putting the tapped province, city, EPG provider or remote
 * controller into the calling activity's result, then passing that activity to
 * CommonUtils.activityFinish. The element's type decides the header_postion value (0 to 3) and
 * which fields go into the result intent.
 */
package com.hihonor.android.remotecontroller.epg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.android.remotecontroller.util.CommonUtils;
import com.hihonor.android.remotecontroller.wrapper.RemoteController;
import com.hihonor.remotecontroller.appfeature.City;
import com.hihonor.remotecontroller.appfeature.EpgProvider;
import com.hihonor.remotecontroller.appfeature.LogUtils;
import com.hihonor.remotecontroller.appfeature.Province;

/**
 * PickLisener class
 *
 */
public class PickLisener implements AdapterView.OnItemClickListener {
    public Activity mActivity;

    /**
     * A null activity leaves mActivity null, which makes onItemClick return at once.
     */
    public PickLisener(Activity activity) {
        if (activity == null) {
            return;
        }

        mActivity = activity;
    }

    // 根据选中项的类型，将对应的结果返回给调用方并关闭当前页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null || view == null || mActivity == null) {
            return;
        }

        // 获取ListView组件的Adapter的值
        Object obj = parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // Province and City each send a display name, a record id and a second region id;
        // EpgProvider sends only its name and id.
        if (obj instanceof Province) {

            // 一级结构
            Province temp = (Province) obj;
            intent.putExtra("header_postion", 0);
            intent.putExtra("extra_string", temp.getName());
            intent.putExtra("result_params_key",
                    temp.getId());
            intent.putExtra("result_params_key_id",
                    temp.getProvinceId());
            mActivity.setResult(Activity.RESULT_OK, intent);
        } else if (obj instanceof City) {

            // 二级结构
            City temp = (City) obj;
            intent.putExtra("header_postion", 1);
            intent.putExtra("extra_string", temp.getName());
            intent.putExtra("result_params_key", temp.getId());
            intent.putExtra("result_params_key_id", temp.getCityId());
            mActivity.setResult(Activity.RESULT_OK, intent);

        } else if (obj instanceof EpgProvider) {

            // 三级结构
            EpgProvider temp = (EpgProvider) obj;
            intent.putExtra("header_postion", 2);
            intent.putExtra("extra_string", temp.getName());
            intent.putExtra("result_params_key", temp.getId());
            mActivity.setResult(Activity.RESULT_OK, intent);
        } else if (obj instanceof RemoteController) {

            // 遥控器
            RemoteController temp = (RemoteController) obj;
            // A remote controller sends its id under extra_id_string and its creation time as the
            // display string.
            intent.putExtra("extra_id_string", temp.getId());
            intent.putExtra("extra_string", temp.getCreateTime());
            intent.putExtra("header_postion", 3);
            mActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            // Any other type sets no result, but the activity is still passed on below.
            LogUtils.i("do nothing");
        }

        // Reached for every row that passes the guard, whether or not a result was set.
        CommonUtils.activityFinish(mActivity);
    }
}

/*
 * Timer task that keeps re-requesting data until the situation screen has it: the section while
 * the item list is empty, and the situation while the name field is empty. It cancels refreshTimer
 * once a run makes no request.
 */
package net.zalvelix.smarthome;

import android.util.Log;

import java.util.TimerTask;

/**
 * 共享信息刷新定时器事件
 */
public class SituationCheckTimerTask extends TimerTask {
    final ActSituationSetting setting;

    public SituationCheckTimerTask(ActSituationSetting setting) {
        super();
        this.setting = setting;
    }

    @Override
    public void run() {
        // Counts the requests sent in this run. Zero means nothing is missing, or the missing part
        // has no sectionId of 0 or more or no situSerial above 0 to request with.
        int flag = 0;
        // 判断情景列表是否有数据
        if (setting.itemList.size() < 1) {
            if (setting.sectionId >= 0) {
                setting.requestSection(setting.sectionId);
                flag++;
            }
        }
        // 检查情景数据
        if (setting.situNameEdit.getText().toString().length() < 1) {
            if (setting.situSerial > 0) {
                setting.requestSituation(setting.situSerial);
                flag++;
            }
        }

        if (flag == 0) {
            Log.v("timer", "timer stoped");
            setting.refreshTimer.cancel();
        }
    }

}

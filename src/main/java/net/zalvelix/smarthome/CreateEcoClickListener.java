/*
 * Drives the manual device-creation screen of CreateECOManual. The back and close buttons unbind
 * the device and finish the screen. The two search buttons clear the found-device list and send
 * request 240 to the selected device, with a leading value of 0 or 1. Save checks the chosen
 * device, the name and the password, then compares the device's three-byte address with the
 * entries held by ActivityLiveView_v3.currentDevice2, and finally asks for confirmation. The
 * confirmation goes to CreateEcoConfirmListener, and activity.devices is refilled by
 * EcoManualHandler as type-241 messages arrive.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

import java.util.Arrays;

class CreateEcoClickListener implements View.OnClickListener
{

    /**
     * The owning screen. Its selectedDevice, edit fields, devices list and adapter are read and
     * changed here.
     */
    final CreateECOManual activity;

    CreateEcoClickListener(CreateECOManual activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        int ret;
        switch (v.getId())
        {
        case R.id.btn_back:
            activity.unbindDevice();
            activity.finish();
            break;

        case R.id.yc_btn_save:
            // The checks run in a fixed order: no device, empty name, bad password length,
            // duplicate address. Each failure shows one alert and stops the save.
            if (activity.selectedDevice == null)
            {
                // 没有设备被选择提示
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.dev_not_selected);
                builder.setNeutralButton(activity.getText(R.string.btn_ok),
                        new NoDeviceSelectedOkListener(this));
                builder.show();
                break;
            }

            // 从编辑框中读取名称和密码
            String password = activity.passwordEdit.getText().toString().trim();
            // The length is taken before trimming, so a name made only of spaces passes.
            if (activity.nameEdit.getText().toString().length() == 0)
            {
                // 名字为空提示
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setMessage(R.string.dev_name_empty);

                builder.setNeutralButton(activity.getText(R.string.btn_ok),
                        new EcoDevNameEmptyOkListener(this));

                builder.show();
                break;
            }
            // The untrimmed text must have 4 to 6 characters. For example "1234" and "123456"
            // pass, while "123" and "1234567" are refused. The trimmed password above is not the
            // value measured here.
            if (activity.passwordEdit.getText().toString().length() < 4
                    || activity.passwordEdit.getText().toString().length() > 6)
            {
                // 密码位数超出限制
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(activity.getText(R.string.fsk_pass_error_title));
                builder.setMessage(activity
                        .getText(R.string.fsk_pass_length_not_qualified));
                builder.setNeutralButton(activity.getText(R.string.btn_ok),
                        new PassLengthOkListener(this));

                builder.show();
                break;
            }
            // 判断地址是否重复
            boolean addr_duplicated = false;
            // When there is no current device, the address check is skipped and the address counts
            // as new.
            if (null != ActivityLiveView_v3.currentDevice2)
            {
                for (Response e : ActivityLiveView_v3.currentDevice2.schedule)
                {
                    // Only schedule entries with code 0 are cast to DeviceSettings and compared.
                    // Other entries are passed over.
                    if (e.code == 0)
                    {
                        DeviceSettings ds = (DeviceSettings) e.data;
                        byte byts[] = ds.getCode();
                        for (int i = 0; i < 3; i++)
                        {
                            // A match needs all three address bytes to be equal. The break leaves
                            // only the inner loop, but the flag stays set, so the later lists are
                            // skipped.
                            if (byts[0] == activity.selectedDevice.address[0]
                                    && byts[1] == activity.selectedDevice.address[1]
                                    && byts[2] == activity.selectedDevice.address[2])
                            {
                                addr_duplicated = true;
                                break;
                            }
                        }
                    }
                }

                if (!addr_duplicated)
                {
                    for (DeviceSettings e : ActivityLiveView_v3.currentDevice2.taskList)
                    {
                        byte byts[] = e.getCode();
                        for (int i = 0; i < 3; i++)
                        {
                            if (byts[0] == activity.selectedDevice.address[0]
                                    && byts[1] == activity.selectedDevice.address[1]
                                    && byts[2] == activity.selectedDevice.address[2])
                            {
                                addr_duplicated = true;
                                break;
                            }
                        }
                    }
                }
                if (!addr_duplicated)
                {
                    for (DeviceSettings e : ActivityLiveView_v3.currentDevice2.logList)
                    {
                        byte byts[] = e.getCode();
                        for (int i = 0; i < 3; i++)
                        {
                            if (byts[0] == activity.selectedDevice.address[0]
                                    && byts[1] == activity.selectedDevice.address[1]
                                    && byts[2] == activity.selectedDevice.address[2])
                            {
                                addr_duplicated = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (addr_duplicated)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setMessage(R.string.add_fsk_ret_addr_duplicated);
                builder.setNeutralButton(activity.getText(R.string.btn_ok),
                        new AddressDuplicateOkListener(this));

                builder.show();
                break;
            }

            // 提示确认添加设备
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity
                    .getText(R.string.fsk_create_eco_device_title));
            builder.setMessage(activity.getText(R.string.fsk_create_eco_device));
            builder.setNegativeButton(activity.getText(R.string.btn_ok),
                    new CreateEcoConfirmListener(this));
            builder.setPositiveButton(R.string.btn_cancel,
                    new CreateEcoCancelListener(this));
            builder.create().show();
            break;
        case R.id.tv_lv_search:
            // The search request goes to the entry of ActivityMain.allDevices at the selected
            // index.
            int selIdx = ActivityMain.selectedIndex;
            P2PDevice selDev;
            selDev = ActivityMain.allDevices.get(selIdx);

            // The request is eight zero bytes with the int 0 from ByteUtils.intToBytes copied to
            // the front. The search-all case below is the same except that it sends 1.
            byte[] data = new byte[8];
            Arrays.fill(data, (byte) 0);
            int index = 0;

            byte[] byte_index = ByteUtils.intToBytes(0);
            System.arraycopy(byte_index, 0, data, index, byte_index.length);
            index += byte_index.length;

            // The list is emptied and redrawn before sending, so only devices reported after this
            // search appear.
            activity.devices.clear();
            activity.adapter.notifyDataSetChanged();

            ret = selDev.sendIoCtrl(240,
                    data, data.length);

            // A negative send result opens IOS_Dialog and unbinds the device, while this screen
            // stays open.
            if (ret < 0)
            {

                Intent intent = new Intent();
                intent.setClass(activity, IOS_Dialog.class);
                activity.startActivity(intent);
                activity.unbindDevice();
            }
            break;

        case R.id.tv_lv_search_all:

            int selIdx1 = ActivityMain.selectedIndex;
            P2PDevice selDev1 = ActivityMain.allDevices.get(selIdx1);

            byte[] data1 = new byte[8];
            Arrays.fill(data1, (byte) 0);
            int index1 = 0;

            // The value 1 here is the only difference from the single-search request above.
            byte[] byte_index1 = ByteUtils.intToBytes(1);
            System.arraycopy(byte_index1, 0, data1, index1, byte_index1.length);
            index1 += byte_index1.length;

            activity.devices.clear();
            activity.adapter.notifyDataSetChanged();

            // 发送自动发现关联指令
            ret = selDev1.sendIoCtrl(240,
                    data1, data1.length);

            if (ret < 0)
            {

                Intent intent = new Intent();
                intent.setClass(activity, IOS_Dialog.class);
                activity.startActivity(intent);
                activity.unbindDevice();
            }
            break;
        case R.id.yc_btn_close:
            activity.unbindDevice();
            activity.finish();

            break;
        default:
            break;
        }
    }
}

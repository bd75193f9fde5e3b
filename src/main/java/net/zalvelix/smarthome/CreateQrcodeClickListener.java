/*
 * Handles the buttons of the QR-code add screen. Close and back unbind the device and finish the
 * screen. Save turns the scanned code and the typed name into a request to the device at
 * ActivityMain.selectedIndex. When scanType is 1, the whole code goes into a DeviceDescriptor sent
 * as type 212; otherwise fixed character ranges of the code fill a DeviceSetting sent as type 132.
 * Both paths check the code with refusesCode and require a name, showing an alert and stopping on
 * failure, and a failed send opens IOS_Dialog and unbinds.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceDescriptor;
import com.p2p.frame.DeviceSetting;

/** general btn click handler */
class CreateQrcodeClickListener implements View.OnClickListener
{

    final CreateAnyQrcode activity;

    CreateQrcodeClickListener(CreateAnyQrcode activity)
    {
        this.activity = activity;
    }

    /**
     * A code must be 28 characters, with digits at 0-4 and 18-27 and hex of at most 7FFFFFFF at
     * 10-17; any other shows the error dialog, and true is returned.
     */
    private boolean refusesCode(String code)
    {
        // matches must fit the whole string, so the code is exactly 28 characters: five digits,
        // five of any character, a digit 0-7, seven hex digits, then ten digits. The 0-7 lead
        // keeps the hex part at most 7FFFFFFF, so "7FFFFFFF" passes and "80000000" fails.
        if (code.matches("[0-9]{5}.{5}[0-7][0-9A-Fa-f]{7}[0-9]{10}"))
        {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.not_Correct_QRcodr);
        builder.setNeutralButton(activity.getText(R.string.btn_ok), new QrcodeErrorOkListener(this));
        builder.show();
        return true;
    }

    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.btn_close:
            activity.unbindDevice();
            activity.finish();
            break;
        case R.id.btn_back:
            activity.unbindDevice();
            activity.finish();
            break;

        case R.id.btn_save:
            // In this branch the code is checked before the name, so a bad code is reported even
            // when the name is empty.
            if (activity.scanType == 1)
            {
                if (refusesCode(activity.scanResult))
                {
                    break;
                }
                DeviceDescriptor dd = new DeviceDescriptor(
                        activity.scanResult, 0);

                // A name is required here. An empty name shows the fsk_name_tip alert and sends
                // nothing.
                if (!(activity.devNameEdit.getText().toString().length() == 0))
                {
                    // 设置标题
                    dd.setHeader(activity.devNameEdit.getText().toString());
                    if (activity.scanResult.length() != 28)
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setMessage(R.string.not_Correct_QRcodr);
                        builder.setNeutralButton(
                                activity.getText(R.string.btn_ok),
                                new QrcodeErrorOkListener(this));

                        builder.show();
                        break;
                    }
                    else
                    {
                        System.out
                                .println("--alarm, m_strQrCode="
                                        + activity.scanResult);
                    }
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setMessage(activity.getText(R.string.fsk_name_tip));
                    builder.setNeutralButton(
                            activity.getText(R.string.btn_ok),
                            new NameTipOkListener(this));

                    builder.show();
                    break;
                }

                byte[] payload = dd.toBytes();

                int index = ActivityMain.selectedIndex;
                if (index < 0)
                {
                    ToastHelper.show(activity, activity.getResources()
                            .getString(R.string.yc_err_invalid_index));
                    // return ends onClick with the same effect as break: nothing is sent.
                    return;
                }
                int ret = ActivityMain.allDevices.get(index).sendIoCtrl(
                        212,
                        payload, payload.length);

                if (ret < 0)
                {

                    Intent intent = new Intent();
                    intent.setClass(activity, IOS_Dialog.class);
                    activity.startActivity(intent);
                    activity.unbindDevice();
                }
                break;
            }
            else
            {
                DeviceSetting ds = new DeviceSetting();

                // In this branch the name is checked first, so an empty name shows dev_name_empty
                // before the code is looked at.
                if (!(activity.devNameEdit.getText().toString().length() == 0))
                {
                    // 设置标题
                    ds.setName(activity.devNameEdit.getText().toString());

                    // Only the first 28 characters are read, so a longer code passes when they do.
                    String m_strQrCode = activity.scanResult;
                    // A code shorter than 28 characters fails the regex. So every substring below,
                    // up to index 28, stays in range, and characters 0-4 are digits, so the
                    // parseInt calls cannot throw.
                    if (refusesCode(m_strQrCode.length() < 28 ? m_strQrCode : m_strQrCode.substring(0, 28)))
                    {
                        break;
                    }

                    int portB = Integer.parseInt(m_strQrCode.substring(0, 1));
                    portB = Integer.parseInt(m_strQrCode.substring(1, 2));
                    // The code maps onto fields as follows: character 1 goes to portB, character 2
                    // to dataB, characters 7-9 as bytes to addrA, 10-17 to timeA, 18-19 to portA,
                    // and 20-27 to addrB.
                    ds.setPortB(m_strQrCode.substring(1, 2));
                    portB = Integer.parseInt(m_strQrCode.substring(2, 3));
                    ds.setDataB(m_strQrCode.substring(2, 3));
                    portB = Integer.parseInt(m_strQrCode.substring(3, 5));

                    m_strQrCode.substring(7, 10);

                    // getBytes uses the platform default charset. The regex places no limit on
                    // characters 7-9.
                    byte[] byteArr = m_strQrCode.substring(7, 10).getBytes();
                    ds.setAddrA(byteArr);

                    m_strQrCode.substring(10, 18);
                    ds.setTimeA(m_strQrCode.substring(10, 18));

                    m_strQrCode.substring(18, 20);
                    ds.setPortA(m_strQrCode.substring(18, 20));

                    m_strQrCode.substring(20, 28);
                    ds.setAddrB(m_strQrCode.substring(20, 28));

                    // stateC is set to 0x02 for every code.
                    ds.setStateC((byte) 0x02);
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
                    builder.setMessage(R.string.dev_name_empty);
                    builder.setNeutralButton(
                            activity.getText(R.string.btn_ok),
                            new DevNameEmptyOkListener(this));
                    builder.show();
                    break;
                }

                byte[] payload = ds.toBytes();

                int index = ActivityMain.selectedIndex;
                if (index < 0)
                {
                    ToastHelper.show(activity, activity.getResources()
                            .getString(R.string.yc_err_invalid_index));
                    return;
                }
                int ret = ActivityMain.allDevices.get(index).sendIoCtrl(
                        132,
                        payload, payload.length);

                if (ret < 0)
                {

                    Intent intent = new Intent();
                    intent.setClass(activity, IOS_Dialog.class);
                    activity.startActivity(intent);
                    activity.unbindDevice();
                }
                break;
            }

        // Every path through btn_save ends in break or return, so none of them reaches default.
        default:
            break;
        }
    }

}

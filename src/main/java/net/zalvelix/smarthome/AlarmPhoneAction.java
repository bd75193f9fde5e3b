/*
 * Five enum constants naming alarm-phone list, add and delete actions and two app-enable actions.
 */
package net.zalvelix.smarthome;

enum AlarmPhoneAction {
    appGetAlarmPhones,
    appAddAlarmPhone,
    appDelAlarmPhone,
    appEnableAppSetting,
    appEnableAppCheck
}

/*
 * Remembers, per verification type and phone number, when an SMS code was last sent, and turns
 * that time into a 60-second resend window. saveSendTime writes the time into an in-memory
 * SendRecord and into SpUtils under the key built by buildKey. getRemainingMillis and
 * isResendAllowed load the stored value only while the record holds 0, then compare it with the
 * current clock. clearSendTime zeroes the record and deletes the stored entry, so the next read
 * finds no send time.
 */
package com.solvano.account.smsverify;

import android.support.v4.util.ArrayMap;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.SpUtils;

import java.util.Map;

/**
 * 管理验证码发送时间
 */
public class SmsCodeTimeManager {

    private static SmsCodeTimeManager instance;

    /**
     * Memory cache in front of SpUtils. Stored times outlive the process, so a countdown
     * survives a restart.
     */
    private Map<String, SendRecord> sendRecords = new ArrayMap<>();

    /**
     * Creates the single instance on the first call; every caller then shares the same sendRecords
     * cache.
     */
    public static SmsCodeTimeManager getInstance() {
        if (instance == null) {
            instance = new SmsCodeTimeManager();
        }

        return instance;
    }

    /**
     * 保存验证码发送时间
     *
     * @param type   验证码类型
     * @param mobile 手机号
     * @param time   发送时间
     */
    public void saveSendTime(String type, String mobile, long time) {
        String key = buildKey(type, mobile);
        SendRecord record = sendRecords.get(key);
        if (record == null) {
            record = new SendRecord();
            sendRecords.put(key, record);
        }

        // Memory is updated along with storage because a cached nonzero time is never reloaded, so
        // an old value would otherwise keep hiding the new one.
        record.sendTime = time;
        SpUtils.getDefault().putString(key, String.valueOf(time));
    }

    /**
     * 获取剩余的毫秒， 用于倒计时
     *
     * @param type   验证码类型
     * @param mobile 手机号
     * @return 剩余毫秒
     */
    public long getRemainingMillis(String type, String mobile) {
        String key = buildKey(type, mobile);
        SendRecord record = sendRecords.get(key);
        if (record == null) {
            record = new SendRecord();
            sendRecords.put(key, record);
        }

        // Zero means the time was never loaded or was cleared; with nothing stored, the default
        // "0" keeps it at zero.
        if (record.sendTime == 0) {
            record.sendTime = Long.parseLong(SpUtils.getDefault().getString(key, "0"));
        }

        // Example: a code sent at 100000 and a clock reading of 115000 give used 15000 and
        // remaining 45000, logged as 15 s and 45 s.
        long used = System.currentTimeMillis() - record.sendTime;
        CommonUtils.log(SmsCodeTimeManager.class, String.format("已经过去 %s s", used / 1000));
        long remaining = 60 * 1000 - used;
        CommonUtils.log(SmsCodeTimeManager.class, String.format("当前倒计时 %s s", remaining / 1000));
        // Once the window has passed, the stored entry and the cached time are dropped, and a full
        // 60000 is returned rather than zero.
        if (remaining <= 0) {
            SpUtils.getDefault().remove(key);
            record.sendTime = 0;
            return 60 * 1000;
        }
        return remaining;
    }

    /**
     * 判断是否可以重新发送验证码
     *
     * @param type   验证码类型
     * @param mobile 手机号
     * @return 是否可以重新发送
     */
    public boolean isResendAllowed(String type, String mobile) {
        String key = buildKey(type, mobile);
        SendRecord record = sendRecords.get(key);
        if (record == null) {
            record = new SendRecord();
            sendRecords.put(key, record);
        }

        if (record.sendTime == 0) {
            record.sendTime = Long.parseLong(SpUtils.getDefault().getString(key, "0"));
        }

        // A record with no send time holds 0, so the elapsed time is the whole clock value and
        // resending is allowed.
        long remaining = 60 * 1000 - (System.currentTimeMillis() - record.sendTime);
        return remaining <= 0;
    }

    /**
     * 清除该验证码类型的发送时间
     *
     * @param type   验证码类型
     * @param mobile 手机号
     */
    public void clearSendTime(String type, String mobile) {
        String key = buildKey(type, mobile);
        SendRecord record = sendRecords.get(key);
        if (record != null) {
            record.sendTime = 0;
        }

        SpUtils.getDefault().remove(key);
    }

    /**
     * Type "REG" and mobile "123" give "REG-123"; a null part is written as "null".
     */
    private static String buildKey(String type, String mobile) {
        return type + '-' + mobile;
    }

    private static class SendRecord {

        long sendTime;
    }
}

/*
 * Static helpers turn strings into numbers with zero as the fallback, format money, durations,
 * dates and file sizes, mask phone, name and card strings, and look up a file path for a content
 * Uri. The money formatters wrap their text together with the source double in Amount, which can
 * travel in a Parcel or be serialized. Five shared DecimalFormat fields back the number
 * formatting. Some methods set a rounding mode on them that stays for every later caller, so the
 * output of formatFileSize depends on whether a round-down method ran before it.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 常用功能的集合类：
 */
public class ConvertUtils {

    /**
     * "#.##" drops trailing zero decimals, "0.00" always shows two, and the grouping patterns add
     * thousands separators. Rounding is HALF_EVEN until a method below sets DOWN on
     * fixedTwoDecimalFormat or groupingFormat, and that mode then stays for all later calls.
     */
    private static final DecimalFormat optionalTwoDecimalFormat = new DecimalFormat("#.##");
    private static final DecimalFormat fixedTwoDecimalFormat = new DecimalFormat("0.00");
    private static final DecimalFormat groupingFormat = new DecimalFormat("###,###.##");
    private static final DecimalFormat integerFormat = new DecimalFormat("#");
    private static final DecimalFormat groupingTwoDecimalFormat = new DecimalFormat("#,##0.00");

    public static final int SECOND_MILLIS = 1000;//一秒值
    public static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;//一分钟
    public static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;//一小时

    /**
     * Receives the object already cast to the checked type; castIfInstance calls it at most once.
     */
    public interface CastCallback<T> {
        void onCast(T cast);
    }

    /**
     * Class.cast returns null for a null object and throws ClassCastException when the object is
     * of another type.
     */
    public static <T, R> R castTo(T object, Class<R> type) throws ClassCastException {
        return type.cast(object);

    }

    /**
     * The callback runs only when the object is an instance of type; null and other types are
     * skipped without a call, and a cast done after isInstance succeeds does not throw.
     */
    public static <T, R> void castIfInstance(T object, Class<R> type, CastCallback<R> callback) throws ClassCastException {
        if (type.isInstance(object)) {
            callback.onCast(type.cast(object));
        }
    }

    //API 19获取图片路径 、
    public static String getRealPathFromUri(Uri uri, Context con) {
        // uri.getPath() is the result whenever neither lookup yields a DATA value; the document
        // branch needs API 19, where DocumentsContract first appears.
        int sdkVersion = Build.VERSION.SDK_INT;
        String data = uri.getPath();
        // The document id has the form "prefix:id", and the part after the colon is looked up as
        // an _ID in the external media table the prefix names (images unless video or audio); an
        // id without a colon is not looked up.
        if (sdkVersion >= 19 && DocumentsContract.isDocumentUri(con, uri)) {
            String uriId = DocumentsContract.getDocumentId(uri);
            String[] split = uriId.split(":");
            String id = split.length > 1 ? split[1] : null;
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // The DATA column name is the same for the image, video and audio tables, so the
            // images constant serves all three.
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = id == null ? null : con.getContentResolver().query(contentUri,
                                                           column, sel, new String[]{id}, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    data = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            //如果是file类型的Uri,直接获取图片对应的路径
            String[] proj = {MediaStore.Images.Media.DATA};
            // Other Uris are queried directly; a null cursor also leaves the fallback path.
            Cursor cursor = con.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                // With no DATA column or no row, data keeps the value of uri.getPath().
                int actual_image_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (actual_image_column_index >= 0 && cursor.moveToFirst()) {
                    data = cursor.getString(actual_image_column_index);
                }
                cursor.close();
            }
        }

        return data;
    }

    /**
     * Empty text gives 0.0, and any parse failure also gives 0.0; otherwise the parsed value goes
     * through roundToDecimals, so "2.345678" with 3 gives 2.346.
     */
    public static Double parseRoundedDouble(String number, int afterPointNum) {
        try {
            Double aDouble;
            if (TextUtils.isEmpty(number)) {
                aDouble = 0.0;
                return roundToDecimals(aDouble,afterPointNum);
            }
            aDouble = Double.parseDouble(number);
            return roundToDecimals(aDouble,afterPointNum);
        } catch (Exception ex) {
            return 0.0;
        }
    }

    public static long parseLongOrZero(String number) {
        // isDigitsOnly rejects signs and points, so "-5" and "1.0" give 0; digits past the long
        // range still reach parseLong and throw NumberFormatException.
        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
            return Long.parseLong(number);
        } else {
            return 0;
        }
    }

    public static Double roundToDecimals(Double number, int afterPointNum) {
        // A negative digit count rounds to a whole number.
        if (afterPointNum < 0) {
            return (double) Math.round(number);
        }
        // Scales, rounds half up and scales back: 3.14159 with 2 gives round(314.159) = 314, then
        // 3.14.
        double p = Math.pow(10, afterPointNum);
        double tmp = Math.round(number * p);
        return tmp / p;

    }

    public static double parseGroupedDouble(String number) {
        try {
            // Parsing reads as far as the text is a number, so "1,234.56" gives 1234.56 and
            // "12abc" gives 12; text that starts with no number lands in the catch and gives 0.0.
            Number parse = groupingFormat.parse(number);
            CommonUtils.log(ConvertUtils.class, String.format("金额为 ： %s", parse));
            return parse.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0.0;

    }

    public static Amount toOptionalAmount(double amount){
        // No forced decimals: 3.10 gives "3.1" and 2.0 gives "2".
        return new Amount(optionalTwoDecimalFormat.format(amount),amount);
    }

    public static Amount toGroupedAmountRoundDown(double amount){
        // Sets DOWN on the shared format for good, so 1234.567 gives "1,234.56" here and in any
        // later formatting with groupingFormat.
        groupingFormat.setRoundingMode(RoundingMode.DOWN);

        String format = groupingFormat.format(amount);
        return new Amount(format,amount);
    }

    public static Amount toFixedAmountRoundDown(double amount){
        // DOWN stays on fixedTwoDecimalFormat after this call, which also changes formatFileSize;
        // 1.999 gives "1.99".
        fixedTwoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        return new Amount(fixedTwoDecimalFormat.format(amount),amount);
    }
    public static Amount toFixedAmountFromInt(int amount){
        // The int is widened to double, so 5 gives "5.00"; setting DOWN changes nothing for a
        // whole number, but it stays on the shared format.
        fixedTwoDecimalFormat.setRoundingMode(RoundingMode.DOWN);
        return new Amount(fixedTwoDecimalFormat.format(amount),amount);
    }
    public static Amount toIntegerAmount(double amount) {
        // Uses HALF_EVEN rounding: 2.5 gives "2" and 3.5 gives "4".
        return new Amount(integerFormat.format(amount), amount);
    }

    /**
     * More than two digits after the point in the double's plain decimal string are cut, not rounded, and get no
     * grouping: 1.239 gives "1.23". Otherwise grouping with two decimals applies: 1234.5 gives
     * "1,234.50".
     */
    public static Amount toTruncatedAmount(double value){
        // Concatenation uses Double.toString, which writes E notation below 0.001 and from ten
        // million up, as in 1.0E7. toPlainString turns that into "10000000", which has no point
        // and is therefore grouped as "10,000,000.00".
        String str = value + "";
        if (str.contains("E")) {
            str = BigDecimal.valueOf(value).toPlainString();
        }
        int pointPosition = str.indexOf(".");
        // The substring keeps the sign and two digits after the point: -1.239 gives "-1.23".
        if (pointPosition >= 0 && str.length() - (pointPosition + 1) > 2) {
            //三位小数及三位小数以后，应该舍掉
            return new Amount(str.substring(0, pointPosition + 3),value);
        }else{
            return new Amount(groupingTwoDecimalFormat.format(value),value);
        }
    }

    public static float parseFloatOrZero(String number) {
        try {
            // Empty text and any text that parseFloat rejects both give 0f.
            if (TextUtils.isEmpty(number)) {
                return 0f;
            }
            return Float.parseFloat(number);
        } catch (Exception ex) {
            return 0f;
        }
    }

    public static int parseIntOrZero(String number) {
        try {
            if (TextUtils.isEmpty(number)) {
                return 0;
            }
            // Decimal or out-of-range text such as "1.5" throws inside the try and gives 0.
            return Integer.parseInt(number);
        } catch (Exception ex) {
            return 0;
        }
    }

    public static String formatDurationHms(Long time) {
        // Only whole seconds of the int value count. 3,725,000 ms gives 3725 s, then 62 min and 5
        // s, then 1 h and 2 min, so "01:02:05"; hours are not capped at 24.
        int min = 0, sec = time.intValue()/1000;
        int hour = 0;
        if (sec >= 60) {
            min = sec / 60;
            sec = sec % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        StringBuffer result = new StringBuffer();
        result.append(padTwoDigits(hour)).append(":").append(padTwoDigits(min)).append(":").append(padTwoDigits(sec));
        return result.toString();
    }

    /**
     * 功能描述：把指定指定的时间转换为倒计时时间
     *
     * @param date
     */
    public static String formatCountdownFromDate(String date) {
        // Parses date in the default time zone, adds 16 hours, subtracts the current time and
        // formats that millisecond value showing only HH:mm:ss, so whole days drop out. An
        // unparseable date returns the empty string.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String Zero_hour = "";
        try {
            Date begin = dfs.parse(date);
            Zero_hour = df.format(16 * 60 * 60 * 1000 - System.currentTimeMillis() + begin.getTime());
        } catch (Exception ex) {
        }
        return Zero_hour;
    }

    /**
     * 功能描述：把毫秒转化为时分秒
     *
     * @param second
     */
    public static String formatSecondsHms(long second) {
        // The input is taken as milliseconds and cut to whole seconds: 3,725,000 gives "01:02:05".
        // The "00" pattern pads but does not cut, so 100 hours prints "100".
        second = second / 1000;
        DecimalFormat dcmFmt = new DecimalFormat("00");
        String formatHMS = "00:00:00";
        try {
            formatHMS = dcmFmt.format(second / 3600) + ":" + dcmFmt.format((second % 3600) / 60) + ":"
                    + dcmFmt.format((second % 3600) % 60);
        } catch (Exception ex) {

        }
        return formatHMS;
    }

    /**
     * 功能描述：把毫秒转化为时分秒
     *
     * @param millisecond
     */
    public static String formatMillisHms(long millisecond) {
        // Each unit is what remains after the larger ones are removed: 90,061,000 gives 25, 1 and
        // 1, so "25:01:01". Only values below 10 get a leading zero.
        long hour = millisecond / (60 * 60 * 1000);
        long minute = (millisecond - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millisecond - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }

    /**
     * 功能描述：把毫秒转化为年月日时分秒
     *
     * @param millisecond
     */
    public static String formatDateTime(long millisecond) {
        // Zero and negative times give "", so an unset timestamp shows nothing; other values use
        // the default time zone.
        if (millisecond <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(millisecond);
    }


    public static String formatDateMinute(long millisecond) {
        if (millisecond <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(millisecond);
    }

    public static String formatDateMinuteGmt(long millis) {
        if (millis <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Fixing GMT makes the text independent of the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(millis);
    }

    /**
     * 0 to 9 get a leading zero; larger values print as they are.
     */
    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * 格式化超时时间，为日期格式
     *
     * @param time
     */
    public static List<Integer> toDurationDigits(Long time) {
        // Returns six single digits: day tens, day units, hour tens, hour units, minute tens and
        // minute units, with no seconds. 90,061,000 ms is 1 day, 1 hour and 1 minute, giving
        // [0,1,0,1,0,1]. Days from 100 up keep only their last two digits.
        List<Integer> resultList = new ArrayList<>();
        int min = 0, sec = time.intValue()/1000,dot = 0;
        if (sec >= 60) {
            min = sec / 60;
            dot = sec % 60;
        }
        int hour = 0;
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        int day = 0;
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }
        resultList.add((day / 10) % 10);
        resultList.add(day % 10);
        resultList.add((hour / 10) % 10);
        resultList.add(hour % 10);
        resultList.add((min / 10) % 10);
        resultList.add(min % 10);

        return resultList;
    }

    /**
     * 隐藏手机号的中间四位
     *
     * @param mobileNumber
     */
    public static String maskMiddleDigits(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return "";
        }
        if (mobileNumber.length() <= 3) {
            return mobileNumber;
        }
        // Lengths 4 to 7 keep the first three characters and always add four stars, so "12345"
        // becomes "123****". From 8 characters up, the 4th to 7th are replaced: "13812345678"
        // gives "138****5678".
        if (mobileNumber.length() <= 7) {
            return mobileNumber.substring(0, 3) + "****";
        }
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7);
    }

    public static String maskMiddleWithStars(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Seven or fewer characters come back unchanged. Longer strings keep three characters at
        // the front and four at the end, with one star per hidden character, so the length is
        // kept: 11 characters give 3 + 4 stars + 4.
        if (mobileNumber.length() <= 7) {
            stringBuilder.append(mobileNumber);
            return stringBuilder.toString();
        }

        stringBuilder.append(mobileNumber.substring(0, 3));
        int count = mobileNumber.length() - 7;
        for (int i = 0; i < count; i++) {
            stringBuilder.append("*");
        }

        stringBuilder.append(mobileNumber.substring(mobileNumber.length() - 4, mobileNumber.length()));
        return stringBuilder.toString();
    }

    /**
     * 隐藏姓名
     *
     * @param name
     * @deprecated 隐藏所有字符的第一个跟最后一个字符，用于姓名隐藏
     */
    @Deprecated
    public static String maskExceptFirstAndLast(String name) {


        if (TextUtils.isEmpty(name)) {
            return "";
        }

        // Lengths 2 and 3 hide only the first character, so "abc" gives "*bc". From 4 up, the
        // first and last characters stay and each middle one becomes a star: "abcd" gives "a**d".
        if (name.length() == 2) {
            return "*" + name.substring(1, 2);
        }

        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 3) {
            return "*" + name.substring(1);
        }
        String tem = "";
        for (int i = 0; i < name.length() - 2; i++) {
            tem += "*";
        }

        return name.substring(0, 1) + tem + name.substring(name.length() - 1);


    }

    /**
     * 隐藏名字
     * 如果是两个字的则隐藏第一个字，如果是3个字的则隐藏中间一个字，
     * 如果是2个字以上的隐藏中间的字
     */
    public static String maskExceptEnds(String name) {


        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (name.length() == 2) {
            return "*" + name.substring(1, 2);
        }

        if (name.length() == 1) {
            return name;
        }
        // Unlike maskExceptFirstAndLast, length 3 keeps both ends: "abc" gives "a*c".
        if (name.length() == 3) {
            return name.substring(0, 1) + "*" + name.substring(2, 3);
        }
        String tem = "";
        for (int i = 0; i < name.length() - 2; i++) {
            tem += "*";
        }

        return name.substring(0, 1) + tem + name.substring(name.length() - 1);


    }

    /**
     * 隐藏银行卡卡号的中间部分
     *
     * @param cardNo
     */
    public static String maskCardNumber(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }

        // Needs at least six characters, or substring throws. The first six and last four are kept
        // with exactly eight stars between them, whatever the length.
        return String.format("%s********%s", cardNo.substring(0, 6), cardNo.substring(cardNo.length() - 4, cardNo.length()));
    }

    public static String maskCardNumberSpaced(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }

        // Same as maskCardNumber with a space on each side of the stars.
        return String.format("%s ******** %s", cardNo.substring(0, 6), cardNo.substring(cardNo.length() - 4, cardNo.length()));
    }

    /**
     * 除最后四位，其他4位全部隐藏
     *
     * @param cardNo
     */
    public static String maskAllButLastFour(String cardNo) {

        // There is no empty check, so a value with fewer than four characters throws in substring;
        // the prefix is fourteen stars whatever the length.
        return String.format("**************%s", cardNo.substring(cardNo.length() - 4, cardNo.length()));

    }

    public static String formatCardNumberGroups(String cardNumbers) {
        // Splits the text into groups of 6, 8 and 4 characters, each followed by a space, and
        // drops characters past the 18th: "1234567890123456789" gives "123456 78901234 5678 ".
        // Fewer than six characters come back as they are, with no space.
        StringBuilder sb = new StringBuilder();
        int len = cardNumbers.length();
        if (len >= 6) {
            sb.append(cardNumbers.substring(0, 6));
            sb.append(" ");
        } else if (len < 6) {
            sb.append(cardNumbers);
        }
        if (len >= 6 && len < 14) {
            sb.append(cardNumbers.substring(6, len));
            sb.append(" ");
        }
        if (len >= 14) {
            sb.append(cardNumbers.substring(6, 14));
            sb.append(" ");
        }
        if (len >= 14 && len < 18) {
            sb.append(cardNumbers.substring(14, len));
            sb.append(" ");
        }
        if (len >= 18) {
            sb.append(cardNumbers.substring(14, 18));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * @param fileSize 文件大小
     * @return 格式化结果
     * @功能描述 格式化文件大小 ：先把Byte 转换成M，超过1024M 的文件转换成G
     */
    public static String formatFileSize(long fileSize) {

        // Sizes below 1 GiB are shown in MiB, so 1,572,864 bytes gives "1.50M"; from 1,073,741,824
        // up the unit is GiB. Zero alone gives "0M" with no decimals. Rounding follows whatever
        // mode fixedTwoDecimalFormat currently has.
        return fileSize == 0
                ? "0M"
                : fileSize < 1024 * 1024 * 1024
                ? fixedTwoDecimalFormat.format(fileSize / (1024.0 * 1024.0)) + "M"
                : fixedTwoDecimalFormat.format(fileSize / (1024.0 * 1024.0 * 1024.0)) + "G";
    }

    /**
     * Pairs a display string with the value it came from; toString returns the string so the
     * amount can be shown directly.
     */
    public static class Amount implements  Parcelable,Serializable{

        public String format ;
        public double real;

        public Amount(String format, double real) {
            this.format = format;
            this.real = real;
        }

        public Amount(){

        }

        @Override
        public String toString() {
            return this.format;
        }

        /**
         * Reads in the order writeToParcel writes, format then real; changing one order without
         * the other mixes up the fields.
         */
        protected Amount(Parcel in) {
            this.format = in.readString();
            this.real = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(format);
            dest.writeDouble(real);
        }


        /**
         * Android uses this creator to rebuild Amount objects and arrays of them from a Parcel.
         */
        public static final Creator<Amount> CREATOR = new Creator<Amount>() {
            @Override
            public Amount createFromParcel(Parcel in) {
                return fromParcel(in);
            }

            @Override
            public Amount[] newArray(int size) {
                return newAmountArray(size);
            }

            public Amount fromParcel(Parcel in){
                return new Amount(in);
            }

            public Amount[] newAmountArray(int size){
                return new Amount[size];

            }
        };

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Amount)){
                return false;
            }

            Amount amount = (Amount) obj;

            // Equality looks only at real, so two amounts with different text but the same value
            // are equal, which matches hashCode, built from real alone.
            return amount.real == this.real || amount == this;
        }

        @Override
        public int hashCode() {

            return Arrays.hashCode(new double[]{this.real});
        }
    }
}

/*
 * Holds shared date formats, image-type codes and five code-to-description lookup tables. Dates
 * are formatted and parsed with FILE_TIME_FORMAT, whose time fields are dash-separated and whose
 * zone is GMT+08. Each table value starts with a three-character order prefix such as "0--" or
 * "10-". descOf and findCode strip that prefix to map a code to its description and back, and
 * sortedDescriptions uses the prefix number to order the description lists before stripping it.
 * The relation, industry, occupation, education and marital getters are thin wrappers that pick a
 * table and call one of those three helpers.
 */
package com.solvano.lib.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * 工具类
 */

public class DictUtils {

    public static final String IMAGE_DIR = "/vmoney/image/";
    /**
     * image文件类型
     */
    public static final int IMAGE_FRONT = 4011;

    public static final int IMAGE_BACK = 4012;

    public static final int IMAGE_HAND = 4013;

    private static final int TYPE_THREE = 3;

    public static final int TYPE_ZERO = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final SimpleDateFormat FILE_TIME_FORMAT;

    public static final SimpleDateFormat DATE_TIME_FORMAT;

    public static final SimpleDateFormat TIME_FORMAT;
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT;
    public static final SimpleDateFormat DATE_FORMAT;
    public static final String REFRESH_ACTION = "refresh";


    static {
        FILE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
        DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm",Locale.getDefault());
        DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Only FILE_TIME_FORMAT and TIME_FORMAT get fixed zones, GMT+08 and UTC. The other three
        // follow the device default zone, so the same Date can print different clock times in
        // different formats.
        FILE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }



    /**
     * Formats in GMT+08 with dashes in the time part, which is the same shape parseDate reads
     * back.
     */
    public static String formatDate(Date date) {
        return FILE_TIME_FORMAT.format(date);
    }

    public static Date parseDate(String timeStr) {
        // Null or empty input throws NullPointerException instead of returning a default.
        if (TextUtils.isEmpty(timeStr)) {
            throw new NullPointerException("timeTemp is null");
        }
        // Every character that is not a digit or whitespace becomes '-', so '/' or ':' separators
        // still match the "yyyy-MM-dd HH-mm-ss" pattern.
        timeStr = timeStr.replaceAll("[^0-9\\s]", "-");
        try {
            return FILE_TIME_FORMAT.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that still fails to match the pattern, for example because fields are missing,
            // falls back to the current time instead of throwing, so the caller always receives a
            // Date.
            return new Date();
        }
    }


    public static boolean isBeforeNow(Date date) {
        Date now = new Date();
        // The comparison is strict: a date equal to the current instant returns false.
        return date.before(now);
    }

    public static int getImageType(String imageName) {
        // Matching ignores case, so "front" and "Front" give the same code; a null imageName
        // throws NullPointerException.
        if (imageName.equalsIgnoreCase("FRONT")) {
            return IMAGE_FRONT;
        }
        if (imageName.equalsIgnoreCase("BACK")) {
            return IMAGE_BACK;
        }
        if (imageName.equalsIgnoreCase("HAND")) {
            return IMAGE_HAND;
        }
        // Unknown names return TYPE_ZERO, which is 0. Neither name lookup has a case for 0, so
        // both return an empty string for it.
        return TYPE_ZERO;
    }

    /**
     * Lowercase names for the three image codes. HAND maps to similarity_person rather than to its
     * constant name, and unknown codes give an empty string.
     */
    public static String getImageTypeName(int i) {
        String name = "";
        switch (i) {
            case IMAGE_FRONT:
                name = "front";
                break;
            case IMAGE_BACK:
                name = "back";
                break;
            case IMAGE_HAND:
                name = "similarity_person";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Inverse of getImageType: its three codes come back as the uppercase names, while 0 or any
     * other code yields "".
     */
    public static String getImageTypeConstant(int i) {
        String name = "";
        switch (i) {
            case IMAGE_FRONT:
                name = "FRONT";
                break;
            case IMAGE_BACK:
                name = "BACK";
                break;
            case IMAGE_HAND:
                name = "HAND";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * ArrayMap iterates in key-hash order, not insertion order, so list order comes from the value
     * prefixes rather than from the order of the put calls.
     */
    private static final Map<String, String> OCCUPATION_MAP = new ArrayMap<String, String>();
    private static final Map<String, String> INDUSTRY_MAP = new ArrayMap<String, String>();
    private static final Map<String, String> EDUCATION_MAP = new ArrayMap<String, String>();
    private static final Map<String, String> MARITAL_MAP = new ArrayMap<String, String>();
    private static final Map<String, String> RELATION_MAP = new ArrayMap<String, String>();

    static {

        // 职业（4）
        OCCUPATION_MAP.put("ZY/QYZ", "0--企业主");
        OCCUPATION_MAP.put("ZY/SY", "1--私营业主");
        OCCUPATION_MAP.put("ZY/SB", "2--上班族");
        OCCUPATION_MAP.put("ZY/QT", "3--其他");


        // 行业（15）
        INDUSTRY_MAP.put("HY/PLM", "0--批发/零售/贸易");
        INDUSTRY_MAP.put("HY/TIR", "1--通讯/IT/软件");
        INDUSTRY_MAP.put("HY/FJ", "2--房地产/建筑");
        INDUSTRY_MAP.put("HY/ZC", "3--住宿/餐饮");
        INDUSTRY_MAP.put("HY/WTY", "4--文化/体育/娱乐");
        INDUSTRY_MAP.put("HY/YCY", "5--运输/仓储/邮政");
        INDUSTRY_MAP.put("HY/Z", "6--制造业");
        INDUSTRY_MAP.put("HY/SDR", "7--水/电/燃气业");
        INDUSTRY_MAP.put("HY/SH", "8--水利/环境管理");
        INDUSTRY_MAP.put("HY/CN", "9--采矿/农林牧渔");
        INDUSTRY_MAP.put("HY/JR", "10-金融");
        INDUSTRY_MAP.put("HY/JY","11-教育");
        INDUSTRY_MAP.put("HY/KJ", "12-科研/技术服务");
        INDUSTRY_MAP.put("HY/ZFS", "13-政府机关/卫生/社会组织");
        INDUSTRY_MAP.put("HY/ZQT", "14-其他");

        // 教育(9)
        EDUCATION_MAP.put("ssjys", "0--硕士及以上");
        EDUCATION_MAP.put("bk", "1--本科");
        EDUCATION_MAP.put("dz", "2--大专");
        EDUCATION_MAP.put("gz", "3--高中");
        EDUCATION_MAP.put("zz", "4--中专");
        EDUCATION_MAP.put("jx", "5--技校");
        EDUCATION_MAP.put("cz", "6--初中");
        EDUCATION_MAP.put("xx", "7--小学");
        EDUCATION_MAP.put("qt", "8--其他");


        // 婚姻（5）
        MARITAL_MAP.put("yh", "0--已婚");
        MARITAL_MAP.put("wh", "1--未婚");
        MARITAL_MAP.put("lh", "2--离异");
        MARITAL_MAP.put("so", "3--丧偶");
        MARITAL_MAP.put("wsmhyzk", "4--未说明婚姻状况");

        // 联系人关系(6)
        RELATION_MAP.put("fm", "0--父母");
        RELATION_MAP.put("zn", "1--子女");
        RELATION_MAP.put("po", "2--配偶");
        RELATION_MAP.put("xdjm", "3--兄弟姐妹");
        RELATION_MAP.put("py", "4--朋友");
        RELATION_MAP.put("ts","5--同事");
    }

    public static String getRelation(String key) {
        return descOf(RELATION_MAP, key);
    }

    public static List<String> getRelationList() {
        return sortedDescriptions(RELATION_MAP);
    }

    public static String getRelationCode(String value) {
        return findCode(RELATION_MAP, value);
    }

    public static String getIndustry(String key) {
        return descOf(INDUSTRY_MAP, key);
    }

    public static List<String> getIndustryList() {
        return sortedDescriptions(INDUSTRY_MAP);
    }

    public static String getOccupation(String key) {
        return descOf(OCCUPATION_MAP, key);
    }

    public static List<String> getOccupationList() {
        return sortedDescriptions(OCCUPATION_MAP);
    }

    public static String getIndustryCode(String value) {
        return findCode(INDUSTRY_MAP, value);
    }

    public static String getOccupationCode(String value) {
        return findCode(OCCUPATION_MAP, value);
    }

    public static String getEducation(String key) {
        return descOf(EDUCATION_MAP, key);
    }

    public static String getEducationCode(String value) {
        return findCode(EDUCATION_MAP, value);
    }

    public static List<String> getEducationList() {
        return sortedDescriptions(EDUCATION_MAP);
    }

    public static String getMarital(String key) {
        return descOf(MARITAL_MAP, key);
    }

    public static String getMaritalCode(String value) {
        return findCode(MARITAL_MAP, value);
    }

    public static List<String> getMaritalList() {
        return sortedDescriptions(MARITAL_MAP);
    }

    /**
     * substring(3) drops the order prefix, so "10-" or "2--" is removed and only the description
     * remains. An unknown key makes get return null, and the result stays "".
     */
    private static String descOf(Map<String, String> map, String value) {
        String desc = map.get(value);
        String result = "";
        if (!TextUtils.isEmpty(desc)) {
            result = desc.substring(3);
        }
        return result;
    }

    /**
     * Builds a new list on every call, so callers can change it without affecting the table.
     */
    private static List<String> sortedDescriptions(Map<String, String> map) {
        List<String> list = new ArrayList<String>();
        list.addAll(map.values());
        // Sorts by the numeric prefix rather than by text. With this order "10-" comes after
        // "9--", whereas plain string order would place it right after "1--".
        Collections.sort(list, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareKeys((String) lhs, (String) rhs);
            }

            public int compareKeys(String lhs, String rhs) {
                if (sortKey(lhs) > sortKey(rhs)) return 1;
                if (sortKey(lhs) == sortKey(rhs)) return 0;
                return -1;
            }
        });
        int size = list.size();
        for (int i = 0; i < size; i ++) {
            // Prefixes are stripped only after sorting, because sortKey reads them during the
            // comparison.
            list.set(i, list.get(i).substring(3));
        }
        return list;
    }

    private static int sortKey(String str) {
        // Keeps the first two characters; the chained substrings come to substring(0, 2). Example:
        // "10-" gives "10", which is all digits, so the key is 10. "3--" gives "3-", which fails
        // the digit test, so the key is parsed from its first character and is 3.
        str = str.substring(0, 3).substring(0, 2);
        if (TextUtils.isDigitsOnly(str)) {
            return Integer.parseInt(str);
        } else {
            return Integer.parseInt(str.substring(0, 1));
        }
    }

    /**
     * Linear reverse lookup that compares each description with its prefix removed.
     * TextUtils.equals accepts a null value, and when nothing matches the method returns null.
     */
    private static String findCode(Map<String, String> map, String value) {
        Set<Map.Entry<String, String>> mapSet = map.entrySet();
        for (Map.Entry<String, String> entry : mapSet) {
            if (TextUtils.equals(entry.getValue().substring(3), value)) {
                return entry.getKey();
            }
        }
        return null;
    }


}

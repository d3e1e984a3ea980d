package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garreria.kerkrstudent.kerkrstudent.R;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.model.CityBean;
import com.garreria.kerkrstudent.kerkrstudent.model.ProvinceAndCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtil {

    /**
     * Empty检测
     *
     * @param str
     * @return
     */
    public static String parseEmpty(String str) {
        // Null, or the text "null" once trimmed, becomes ""; anything else comes back trimmed, so
        // " null " gives "" and " ab " gives "ab".
        if (str == null || "null".equals(str.trim())) {
            str = "";
        }
        return str.trim();
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Only the exact text "null" counts as empty here: "null" gives true, while " null" and "
        // " give false.
        return (str == null || str.isEmpty() || "null".equals(str));
    }

    /**
     * 获取字符串中中文字符的长度 注意这与类中的strLength不同 这里每个中文字符计为2 其他字符不计
     *
     * @param value
     * @return
     */
    public static int chineseLength(String value) {
        // Only characters in the range add anything: "ab中" gives 2.
        int valueLength = 0;
        if (!isEmpty(value)) {
            for (int i = 0; i < value.length(); i++) {
                /* 获取一个字符 */
                String temp = value.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches("[\u0391-\uffe5]")) {
                    /* 中文字符长度为2 */
                    valueLength += 2;
                }
            }
        }
        return valueLength;
    }

    public static int strLength(String value) {
        // Every character counts here: "ab中" gives 1 + 1 + 2 = 4.
        int valueLength = 0;
        if (!isEmpty(value)) {

            for (int i = 0; i < value.length(); i++) {
                /* 获取一个字符 */
                String temp = value.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches("[\u0391-\uffe5]")) {
                    /* 中文字符长度为2 */
                    valueLength += 2;
                } else {
                    /* 其他字符长度为1 */
                    valueLength += 1;
                }
            }
        }
        return valueLength;
    }

    /**
     * 获取截取的字符串长度 注意这与上面的chineseLength不同 这里中文输出两个字长度 字符输出1个字符长度 用于字符串截取长度比较
     *
     * @param value
     * @param length
     * @return
     */
    public static int subStringLength(String value, int length) {
        int valueLength = 0;
        // Returns the index of the character at which the running width first reaches length. For
        // "ab中d" with length 3, the widths run 1, 2, 4, so it returns 2. A string that never
        // reaches length also returns 0, the same as when the first character reaches it. A null
        // value throws NullPointerException.
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches("[\u0391-\uffe5]")) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
            if (valueLength >= length) {
                return i;
            }
        }
        return 0;
    }

    public static boolean isMobileNo(String mobiles) {
        if (isEmpty(mobiles)) {
            return false;
        } else {
            // 去除空格
            mobiles = mobiles.replaceAll(" ", "");
            // The pattern takes 1 followed by 3 to 9, one more digit, an optional hyphen, then
            // five digits and either three digits or three asterisks.
            String telRegex = "^((?:13\\d|14[\\d]|15[\\d]|16[\\d]|17[\\d]|18[\\d]|19[\\d])-?\\d{5}(\\d{3}|\\*{3}))$";
            return Pattern.compile(telRegex).matcher(mobiles).matches();
        }
    }

    /**
     * 只能是数字或字母
     *
     * @param text
     * @return
     */
    public static Boolean isNumberLetter(String text) {
        Boolean isNumberLetter = false;
        String regex = "^[A-Za-z0-9]+$";
        // A null text throws NullPointerException, and the + makes the empty string false; the
        // same holds in isNumber.
        if (text.matches(regex)) {
            isNumberLetter = true;
        }
        return isNumberLetter;
    }

    /**
     * 只能是数字
     *
     * @param text
     * @return
     */
    public static Boolean isNumber(String text) {
        Boolean isNumber = false;
        String regex = "^[0-9]+$";
        if (text.matches(regex)) {
            isNumber = true;
        }
        return isNumber;
    }

    /**
     * 邮箱
     *
     * @param text
     * @return
     */
    public static Boolean isEmail(String text) {
        Boolean isEmail = false;
        // The lookahead requires at least two non-@ characters at the start. The domain needs one
        // or more dot-terminated labels and a final part of two or more letters.
        String expr = "^(?=[^@]{2})[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (text.matches(expr)) {
            isEmail = true;
        }
        return isEmail;
    }

    /**
     * 中文验证
     *
     * @param str
     * @return
     */
    public static Boolean isChinese(String str) {
        // Starts true, so a null or empty string counts as all-Chinese; any one character outside
        // the range makes it false.
        Boolean bool = true;
        if (!isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                /* 获取一个字符 */
                String temp = str.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (!temp.matches("[\u0391-\uffe5]")) {
                    /* 含有非中文字符则将标识符置为false */
                    bool = false;
                }
            }
        }
        return bool;
    }

    /**
     * 包含中文验证字
     *
     * @param str
     * @return
     */
    public static Boolean isContainChinese(String str) {
        // Starts false and turns true at the first character in the range; null or empty gives
        // false.
        Boolean bool = false;
        if (!isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                /* 获取一个字符 */
                String temp = str.substring(i, i + 1);
                /* 判断是否为中文字符 */
                if (temp.matches("[\u0391-\uffe5]")) {
                    /* 存在中文字符则将标识符置为true */
                    bool = true;
                }
            }
        }
        return bool;
    }

    /**
     * 将InputStream转换成String
     *
     * @param is
     * @return
     */
    public static String convertStreamToString(InputStream is) {
        // Each line gets a \n appended, and the final one is removed, so "a\nb\n" read in comes
        // back as "a\nb". The stream is closed in finally. On an IOException the text read so far
        // is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            // 去除字符串中最后一个'\n'
            if (sb.indexOf("\n") != -1 && sb.lastIndexOf("\n") == sb.length() - 1) {
                sb.delete(sb.lastIndexOf("\n"), sb.lastIndexOf("\n") + 1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 时间日期格式化
     *
     * @return
     */
    public static String getDateTime() {
        // The date is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 不足两位时前面补0
     *
     * @return
     */
    public static String strFormat2(String str) {
        // "5" gives "05" and "" gives "0". A null str throws inside the try, is caught, and null
        // is returned.
        try {
            if (str.length() <= 1) {
                return "0" + str;
            } else {
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 对字符串进行截取，截取字节长度maxLen,并忽略字符的大小
     *
     * @param content 原字符串
     * @param maxLen  最大显示字节长度, 注意一个汉字字符占两个字节
     * @return
     */
    public static String cutString(String content, int maxLen) {
        // Truncates without adding any suffix.
        return cutString(content, maxLen, "");
    }

    /**
     * 对字符串进行截取，截取字节长度maxLen,并忽略字符的大小
     *
     * @param content 原字符串
     * @param maxLen  最大显示字节长度, 注意一个汉字字符占两个字节
     * @return
     */
    public static String cutString(String content, int maxLen, String endmark) {
        String result = content;
        // Whether to cut is decided by GBK byte length, but the loop counts a char above 256 as 2
        // and any other as 1. Characters are appended until that count reaches maxLen, so the last
        // wide character can overshoot by one. For example, "ab中文" with maxLen 3 runs 1, 2, 4 and
        // gives "ab中" plus endmark.
        if (strlen(content, "GBK") > maxLen) {
            StringBuffer tmp = new StringBuffer(maxLen);
            int len = 0;
            for (char c : content.toCharArray()) {
                tmp.append(c);
                len += c > 256 ? 2 : 1;
                if (len >= maxLen) {
                    if (endmark != null) {
                        tmp.append(endmark);
                    }
                    break;
                }
            }
            result = tmp.toString();
        }
        return result;
    }

    /**
     * @param content 原字符串
     * @param subStr  截取字符串
     */
    public static String cutStringFromChar(String content, String subStr, int addLen) {
        if (isEmpty(content)) {
            return "";
        }
        // Returns the text starting addLen characters after the start of subStr. "key=value" with
        // "=" and 1 gives "value". The result is "" when subStr is absent or nothing would remain.
        int index = content.indexOf(subStr);
        if (index != -1 && content.length() > index + addLen) {
            return content.substring(index + addLen);
        } else {
            return "";
        }
    }

    /**
     * 获取指定编码格式下的字符串字节数
     *
     * @return
     */
    public static int strlen(String value, String encode) {
        if (value == null || value.length() == 0) {
            return 0;
        }
        int len = 0;
        try {
            // An unsupported encoding is caught and leaves len at 0, so cutString would then never
            // cut.
            len = value.getBytes(encode).length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 返回文件大小的描述字符串
     *
     * @param size
     * @return
     */
    public static String getSizeDesc(long size) {
        String desc = "B";
        // Each step shifts right by 10 and drops any remainder: 1536 gives "1K" and 5 * 1024 *
        // 1024 gives "5M". G is the largest unit, so larger sizes show as many G.
        if (size >= 1024) {
            desc = "K";
            size = size >> 10;
            if (size >= 1024) {
                desc = "M";
                size = size >> 10;
                if (size >= 1024) {
                    desc = "G";
                    size = size >> 10;
                }
            }
        }
        return size + desc;
    }

    public static long ip2int(String ip) {
        String parts[] = ip.replace(".", ",").split(",");
        return (Long.valueOf(parts[0]) << 24) | (Long.valueOf(parts[1]) << 16) | (Long.valueOf(parts[2]) << 8)
                | Long.valueOf(parts[3]);
    }

    public static String getContent(String str) {
        // Drops the first dot-separated part and puts a newline after each later part: "a.b.c"
        // gives "b\nc\n".
        String parts[] = str.replace(".", ",").split(",");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i != 0) {
                sb.append(parts[i] + "\n");
            }
        }
        return sb.toString();
    }

    /**
     * 生成新密码
     *
     * @param password
     * @param salt
     * @return
     */
    public static String passwrodMaker(String password, String salt) {
        // Concatenates salt, the fixed literal and the password in that order before hashing with
        // Md5Util.md5. Changing the order or the literal changes the input for every password.
        return Md5Util.md5(salt + "bayan" + password);
    }

    public static void main(String[] args) {

    }

    public static String join(Object[] array, String separator) {

        // A null array is rejected, while an empty one gives "".
        if (array == null)
            throw new IllegalArgumentException();
        if (array.length == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object object : array) {
                // Every element gets the separator after it, and the trailing one is cut off
                // below: ["a","b"] with ", " gives "a, b". A null element throws
                // NullPointerException.
                sb.append(object.toString() + separator);
            }
            sb.delete(sb.length() - separator.length(), sb.length());
            return sb.toString();
        }
    }

    public static String join(List list, String separator) {

        if (list == null)
            throw new IllegalArgumentException();

        // Delegates to the array form, so a null element also throws there.
        return join(list.toArray(), separator);
    }

    /**
     * 从教练金卡转化教学数目
     *
     */
    public static Integer getCoachTime(String coachs) {
        Integer _num = 1;
        // "10年以上" maps to 11 and "不足1年" to 0. Any other value is parsed from the text before the
        // last 年, so "5年" gives 5; text without 年 makes substring throw.
        if (coachs.equals("10年以上"))
            _num = 11;
        else if (coachs.equals("不足1年"))
            _num = 0;
        else
            _num = Integer.parseInt(coachs.substring(0, coachs.lastIndexOf("年")));
        return _num;
    }

    /**
     * 转化教学数目
     *
     */
    public static String setCoachTime(Integer index) {
        // This is the inverse of getCoachTime for 0 to 11: 11 or more gives the "10年以上" literal, 0
        // gives "不足1年", and n gives n followed by 年. A null index throws when unboxed.
        if (index >= 11)
            return "10年以上";
        else if (index == 0)
            return "不足1年";
        else return index + "年";
    }

    /**
     * Group 1 captures everything after the last src= in an img tag, up to the next '>', including
     * any later attributes.
     */
    public final static Pattern PATTERN = Pattern.compile("<img\\s+(?:[^>]*)src\\s*=\\s*([^>]+)",
            Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    public static List<String> getImgSrc(String htmlCode) {
        // 去除剩余的此类字符串 this.src
        htmlCode = htmlCode.replace("this.src", "");
        Matcher m = PATTERN.matcher(htmlCode);
        List<String> allImgSrcArray = new ArrayList<String>();
        String q = "";
        String tempSrc = "";
        while (m.find()) {
            tempSrc = m.group(1);
            // A quoted value is cut at its matching closing quote, and an unquoted one at the
            // first whitespace. For example, src="a.png" width=1 yields a.png. A quoted value with
            // no closing quote makes indexOf return -1 and substring throw.
            if (tempSrc != null) {
                if (tempSrc.startsWith("'")) {
                    q = "'";
                    allImgSrcArray.add(tempSrc.substring(1, tempSrc.indexOf(q, 1)));
                } else if (tempSrc.startsWith("\"")) {
                    q = "\"";
                    allImgSrcArray.add(tempSrc.substring(1, tempSrc.indexOf(q, 1)));
                } else {
                    allImgSrcArray.add(tempSrc.split("\\s")[0]);
                }
            }
        }
        return allImgSrcArray;
    }

    public static void showToast(String msg) {
        // Uses the application context. Callers that may be off the main thread go through
        // showToastForce instead.
        Context context = MyApplication.getContext();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastForce(final String msg) {
        // Shown from the main thread, whichever thread calls.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    /**
     * 转化年级
     *
     * @param string
     */

    public static String getUserGrade(String string, Context context) {
        String gradeStr;
        // Codes "01" to "06" map to the matching grade string. Any other code falls back to
        // Grade_one, and a null string throws NullPointerException in the switch.
        switch (string) {
            case "01":
                gradeStr = context.getString(R.string.Grade_one);
                break;
            case "02":
                gradeStr = context.getString(R.string.Grade_two);
                break;
            case "03":
                gradeStr = context.getString(R.string.Grade_three);
                break;
            case "04":
                gradeStr = context.getString(R.string.Grade_four);
                break;
            case "05":
                gradeStr = context.getString(R.string.Grade_five);
                break;
            case "06":
                gradeStr = context.getString(R.string.Grade_six);
                break;
            default:
                gradeStr = context.getString(R.string.Grade_one);
                break;
        }
        return gradeStr;
    }

    public static String getUserLocation(String prov, String city) {
        StringBuilder stringBuilder = new StringBuilder();
        // Reparses the asset on every call. The province matching prov is appended, and so is
        // every city whose id equals city in any province, with no separator: prov "1" and city
        // "11" give "A" followed by "B".
        ArrayList<ProvinceAndCityBean> provinceAndCityBeanList = JsonUtils.getProvinceList();
        if(provinceAndCityBeanList!=null) {
            for (ProvinceAndCityBean province : provinceAndCityBeanList) {
                if (province.getId().equals(prov)) {
                    stringBuilder.append(province.getName());
                }
                if(province.getCityList()!=null) {
                    for (CityBean cityBean : province.getCityList()) {
                        if (cityBean.getId().equals(city)) {
                            stringBuilder.append(cityBean.getName());
                        }
                    }
                }
            }
        }
        // When nothing matched or the list couldn't be loaded, the fixed "中国大陆" label is returned.
        if(isEmpty(stringBuilder.toString())){
            stringBuilder.append("中国大陆");
        }
        return stringBuilder.toString();
    }

    /**
     * 判断当前字符串是否是正确的URL
     * @param str
     * @return
     */
    public static boolean isHttpUrl(String str){
        // The pattern is compiled again on each call. The input is trimmed and must match as a
        // whole, and a null str throws NullPointerException.
        Pattern namePattern = Pattern.compile("(((https|http)?://)?([a-z0-9]+[.])|(www.))" +
                "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)".trim());

        Matcher matcher = namePattern.matcher(str.trim());

        return matcher.matches();
    }
}

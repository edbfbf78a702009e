// Stand-in, in stubs/, for the addressselect library's PinyinUtil: only what this app calls.
package com.address.xiaolei.addressselect.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    private PinyinUtil() {
    }

    /**
     * The pinyin of every Chinese character, lower case, without tones or spaces ("ü" as "v"); any
     * other character is kept as it is. For example "张三abc" gives "zhangsanabc". A character with
     * several readings takes its first.
     */
    public static String getPingYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Only tone marks combined with a "v" or "u:" are refused, and no tones are asked for.
                throw new IllegalStateException(e);
            }
            if (readings != null && readings.length > 0) {
                result.append(readings[0]);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}

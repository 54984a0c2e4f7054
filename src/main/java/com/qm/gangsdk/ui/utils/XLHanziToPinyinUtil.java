/*
 * Singleton that turns text into pinyin with pinyin4j through one shared output format: lowercase,
 * no tone marks, and v for ü. getAllPinYin walks the text one char at a time and joins the results
 * with no separator.
 */
package com.qm.gangsdk.ui.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * @description: 汉字转拼音 (pinyin4j)
 */
public class XLHanziToPinyinUtil {

    private static XLHanziToPinyinUtil instance;

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private XLHanziToPinyinUtil() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static XLHanziToPinyinUtil getInstance() {
        if (instance == null) {
            synchronized (XLHanziToPinyinUtil.class) {
                if (instance == null) {
                    instance = new XLHanziToPinyinUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 全拼: 汉字取第一个读音, 其它字符原样, 小写, 去掉空白
     */
    public String getAllPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return sb.toString();
        }
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // Returns null for chars with no pinyin, such as Latin letters and digits; a
                // character with several readings returns all of them.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A bad format is only logged, and the char is then handled as one with no pinyin.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                // Takes the first reading only; for example "张 三A" becomes "zhangsana", since the
                // space is dropped and A is lowercased.
                sb.append(pinyins[0]);
            } else if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}

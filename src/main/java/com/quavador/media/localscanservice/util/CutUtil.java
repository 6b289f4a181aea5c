/*
 * Cleans and splits text for matching by deleting characters with regular expressions.
 * removeNumBerEnglish removes digits and ASCII letters, and removeSymbol also removes a fixed set
 * of ASCII and full-width punctuation. getCn keeps only characters in the range U+4E00 to U+9FA5.
 * cutFromSymbol walks the text and splits it wherever a character is neither in that range nor an
 * ASCII letter, then passes each piece through getCn and keeps only the pieces that are not empty.
 */
package com.quavador.media.localscanservice.util;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 切割工具
 */

public class CutUtil {
    /**
     * 去除数字和英文字母
     */
    public static String removeNumBerEnglish(String input) {
        // Logs before the empty check, so a null input is logged as the text null.
        AILog.i("CutUtil", "removeNumBerEnglish:" + input);

        if (TextUtils.isEmpty(input)) {
            return "";
        }

        String regEx = "[0-9a-zA-Z]";
        Pattern pattern = Pattern.compile(regEx);//表示数字或英文
        Matcher matcher = pattern.matcher(input);

        // Every match is removed, e.g. "abc歌123" becomes "歌".
        return matcher.replaceAll("");
    }

    /**
     * 去除数字、英文字母和标点符号
     */
    public String removeSymbol(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // The class includes a literal space, so spaces are removed too, while Chinese characters
        // and letters outside ASCII are kept.
        String regEx = "[\\d]|[a-zA-Z]|[`~!@#$%^&*()+=|{}':;',\\[\\].<>《》/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_「」 \\-]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);

        return matcher.replaceAll("");
    }

    /**
     * 只取汉字
     */
    public static String getCn(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Everything outside the range is removed, e.g. "a你1好" yields "你好".
        return str.replaceAll("[^\u4E00-\u9FA5]","");
    }

    /**
     * 从标点符号处切分，每段只保留汉字
     */
    public static List<String> cutFromSymbol(String inputText) {
        AILog.i("CutUtil", "cutFromSymbol:" + inputText);

        if (TextUtils.isEmpty(inputText)) {
            // Empty or null input returns null rather than an empty list, so callers must check
            // for it.
            return null;
        }

        List<String> result = new ArrayList<>();
        char[] array = inputText.toCharArray();
        int lastIndex = 0;  // 上一个切割点

        for (int i = 0; i < array.length; i++) {
            char currentChar = array[i];

            // 如果不是中文或字母，则切分
            if (!((currentChar >= '\u4e00' && currentChar <= '\u9fa5') || (currentChar >= 'a' && currentChar <= 'z') || (currentChar >= 'A' && currentChar <= 'Z'))) {

                // Digits and other symbols end a segment but ASCII letters do not, so letters stay
                // inside a segment and are then dropped by getCn.
                if (i > lastIndex) {
                    String item = inputText.substring(lastIndex, i);
                    try {
                        item = getCn(item);

                        if (!TextUtils.isEmpty(item)) {
                            AILog.i("CutUtil", "item:" + item);
                            result.add(item);
                        }
                    } catch (Exception e) {
                        AILog.i("CutUtil", "cut exception:" + item);
                    }

                }

                // lastIndex points at the separator itself, so the next segment starts with it and
                // getCn strips it. Example: "你好,世界1abc" splits at ',' (i=2), giving "你好", then at
                // '1' (i=5), giving ",世界", which becomes "世界".
                lastIndex = i;
            }
        }

        // Handles the tail after the last separator; in the example the tail "1abc" reduces to
        // empty and is skipped, so the result is ["你好","世界"].
        if (array.length > lastIndex) {
            // 如果最后几个字符不是符号
            String item = inputText.substring(lastIndex);
            item = getCn(item);

            if (!TextUtils.isEmpty(item)) {
                AILog.i("CutUtil", "item:" + item);
                result.add(item);
            }
        }

        return result;
    }
}

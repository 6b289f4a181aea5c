/*
 * Rewrites Chinese numerals inside free text as Arabic digits, leaving every other character in
 * place. parserAiosChineseNumToInt runs three passes in order, each on the previous pass's output:
 * percent phrases, then date phrases, then any remaining numbers. parserChineseNumToInt does the
 * main conversion by summing the 万/千/百/十 place values that parserChineseToInt finds, while
 * chineseStrNumToInt turns strings without place values into digits one character at a time.
 * isMessyCode is independent and flags text whose share of unrecognised symbols is too high.
 */
package com.quavador.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 汉字转阿拉伯数字
 */
public class ChineseRegexUtil {

    /**
     * The alternatives cover place-value numbers with an optional decimal part, forms starting
     * with 十, plain digit strings with a decimal part, and bare digit strings of any length.
     */
    public static String getPercentRegex() {
        return "百分之[一二三四五六七八九幺两]{1}[十百千万]{1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[千]{0,1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[百]{0,1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[十]{0,1}[一二三四五六七八九幺两]{0,1}[点]{0,1}[一二三四五六七八九十零幺两]{0,}" +
                "|百分之十[一二三四五六七八九幺两]{0,1}[点]{1}[一二三四五六七八九十零幺两]{1,}|百分之十[一二三四五六七八九幺两]{1}|" +
                "百分之[零一二三四五六七八九幺两]{1,}[点]{1}[零一二三四五六七八九十幺两]{1,}|百分之[零一二三四五六七八九十幺两]{1,}";
    }

    /**
     * Matches year-month-day or month-day-year phrases, where the year part needs at least two
     * numeral characters.
     */
    public static String getYMDOrMDYRegex() {
        return "[一二三四五六七八九十零两千百]{2,}[年][一二三四五六七八九十零]{1,}[月][一二三四五六七八九十零]{1,}[日]" +
                "|[一二三四五六七八九十零]{1,}[月][一二三四五六七八九十零]{1,}[日][一二三四五六七八九十零两千百]{2,}[年]";
    }

    /**
     * Same shapes as the percent pattern without its prefix, except that the last alternative
     * needs two or more characters, so a lone numeral such as 五 is not matched here.
     */
    private static String getChineseNumRegex() {
        return "[一二三四五六七八九幺两]{1}[十百千万]{1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[千]{0,1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[百]{0,1}[零]{0,1}[一二三四五六七八九幺两]{0,1}[十]{0,1}[一二三四五六七八九幺两]{0,1}[点]{0,1}[一二三四五六七八九十零幺两]{0,}" +
                "|十[一二三四五六七八九幺两]{0,1}[点]{1}[一二三四五六七八九十零幺两]{1,}|十[一二三四五六七八九幺两]{1}|" +
                "[零一二三四五六七八九幺两]{1,}[点]{1}[零一二三四五六七八九十幺两]{1,}|[零一二三四五六七八九十幺两]{2,}";
    }

    private static String getChineseWanRegex() {
        return "[一二三四五六七八九两]{1}万";
    }

    private static String getChineseQianRegex() {
        return "[一二三四五六七八九两]{1}千";
    }

    private static String getChineseBaiRegex() {
        return "[一二三四五六七八九两]{1}百";
    }

    /**
     * A bare 十 also matches, so it counts as 10 in parserChineseToInt.
     */
    private static String getChineseShiRegex() {
        return "[一二三四五六七八九]{1}十|十";
    }

    public static String getChineseGeRegex() {
        return "[零一二三四五六七八九十幺两]{1,}";
    }

    /**
     * Used by parserChineseNumToInt to spot runs of three or more numerals.
     */
    public static String getChineseNumThreeUp() {
        return "[零一二三四五六七八九十幺两]{3,}";
    }

    /**
     * Digits map to 0–9 and place characters multiply preVal, with preVal ≤ 0 treated as 1; any
     * other character gives -1, which callers use to copy the character through unchanged.
     */
    private static int chineseNumToInt(int preVal, char chineseNum) {
        int currentNum;
        switch (chineseNum) {
            case '一':
            case '幺':
                currentNum = 1;
                break;
            case '二':
            case '两':
                currentNum = 2;
                break;
            case '三':
                currentNum = 3;
                break;
            case '四':
                currentNum = 4;
                break;
            case '五':
                currentNum = 5;
                break;
            case '六':
                currentNum = 6;
                break;
            case '七':
                currentNum = 7;
                break;
            case '八':
                currentNum = 8;
                break;
            case '九':
                currentNum = 9;
                break;
            case '零':
                currentNum = 0;
                break;
            case '十':
                // For example, (3, '十') gives 30, while (-1, '十') gives 10.
                currentNum = 10 * (preVal <= 0 ? 1 : preVal);
                break;
            case '百':
                currentNum = 100 * (preVal <= 0 ? 1 : preVal);
                break;
            case '千':
                currentNum = 1000 * (preVal <= 0 ? 1 : preVal);
                break;
            case '万':
                currentNum = 10000 * (preVal <= 0 ? 1 : preVal);
                break;
            default:
                currentNum = -1;
                break;
        }
        return currentNum;
    }

    /**
     * The order matters: percent and date phrases are converted before the general pass can take
     * their numerals apart.
     */
    public static String parserAiosChineseNumToInt(String str) {
        String result = parserPercentChineseToInt(str);
        result = parserChineseDateNum(result);
        return parserChineseNumToInt(result, getChineseNumRegex());
    }

    /**
     * Each phrase is converted by the number pass and then by a digit-by-digit pass for any
     * numerals still left, and every occurrence of the phrase is replaced.
     */
    private static String parserChineseDateNum(String str) {
        Pattern pattern = Pattern.compile(getYMDOrMDYRegex());
        Matcher matcher = pattern.matcher(str);
        String resultStr = str;
        while (matcher.find()) {
            String chineseStrNum = matcher.group();
            String regexResult = chineseStrNumToInt(parserChineseNumToInt(chineseStrNum, getChineseNumRegex()));
            resultStr = resultStr.replace(chineseStrNum, regexResult);
        }
        return resultStr;
    }

    private static String parserChineseNum(String str, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        String resultStr = str;
        while (matcher.find()) {
            String chineseStrNum = matcher.group();
            String regexResult = chineseStrNumToInt(chineseStrNum);
            resultStr = resultStr.replace(chineseStrNum, regexResult);
        }
        return resultStr;
    }


    /**
     * The ge pattern is added to the alternation so single numerals match too: 百分之五 becomes 5%,
     * and 百分之五十 becomes 50%, with the prefix stripped and 点 turned into a dot.
     */
    public static String parserPercentChineseToInt(String str) {
        Pattern pattern = Pattern.compile(getPercentRegex());
        Matcher matcher = pattern.matcher(str);
        String resultStr = str;
        while (matcher.find()) {
            String chineseStrNum = matcher.group();
            String tempString = parserChineseNumToInt(chineseStrNum, getChineseNumRegex() + "|" + getChineseGeRegex())
                    .replaceAll("百分之", "").replaceAll("点", ".");
            resultStr = resultStr.replace(chineseStrNum, tempString + "%");
        }
        return resultStr;
    }


    /**
     * Example 二十五: 二 gives 2; 十 gives 20 and is skipped because a digit precedes it and a numeral
     * follows; 五 gives 5, so the result is "25". A leading 十 followed by a numeral writes 1, so 十五
     * becomes "15".
     */
    private static String chineseStrNumToInt(String chineseStrNum) {
        String regexResult = "";
        int regexInt = -1;
        int preRegexInt = -1;
        for (int i = 0; i < chineseStrNum.length(); i++) {
            regexInt = chineseNumToInt(regexInt, chineseStrNum.charAt(i));
            if (regexInt >= 10) {
                int nextRegexInt = chineseNumToInt(regexInt, chineseStrNum.charAt(i < chineseStrNum.length() - 1 ? i + 1 : i));
                if (i == chineseStrNum.length() - 1) {
                    // A place character at the end, or before a non-numeral, writes 10 if nothing
                    // came before it and 0 otherwise, so 一二十 becomes "120".
                    regexInt = preRegexInt < 0 ? 10 : 0;
                } else {
                    if (nextRegexInt < 0) {
                        regexInt = preRegexInt < 0 ? 10 : 0;
                    } else if (preRegexInt >= 0) {
                        // The continue also skips updating preRegexInt, so the next digit still
                        // sees the place value as preVal.
                        continue;
                    } else {
                        regexInt = 1;
                    }
                }
            }
            preRegexInt = regexInt;

            if (regexInt >= 0) {
                regexResult += regexInt;
            } else {
                regexResult += chineseStrNum.charAt(i);
            }
        }
        return regexResult;
    }

    /**
     * Example 三千五百二十一: 万 gives 0, 千 gives 3000, 百 gives 500 and 十 gives 20, and the trailing 一
     * adds 1, making 3521.
     */
    public static String parserChineseNumToInt(String content, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        String resultStr = content;
        while (matcher.find()) {
            boolean isShortNum = false;
            String matcherString = matcher.group();
            String matcherParserResult = "";
            int pointIndex = matcherString.indexOf("点");
            String parserContent;
            // A 点 at index 0 is not treated as a decimal point.
            if (pointIndex > 0) {
                parserContent = matcherString.substring(0, pointIndex);
            } else {
                parserContent = matcherString;
            }
            int parserInt = parserChineseToInt(parserContent, getChineseWanRegex());
            // A short form such as 三千五 has its implied place appended before matching: 三千五百 gives
            // 500 and isShortNum is set, so the trailing 五 is not added again, giving 3500.
            if (parserContent.length() >= 3
                    && parserContent.charAt(parserContent.length() - 2) == '万') {
                parserInt += parserChineseToInt(parserContent + "千", getChineseQianRegex());
                isShortNum = true;
            } else {
                parserInt += parserChineseToInt(parserContent, getChineseQianRegex());
            }
            if (parserContent.length() >= 3
                    && parserContent.charAt(parserContent.length() - 2) == '千') {
                parserInt += parserChineseToInt(parserContent + "百", getChineseBaiRegex());
                isShortNum = true;
            } else {
                parserInt += parserChineseToInt(parserContent, getChineseBaiRegex());
            }
            if (parserContent.length() >= 3
                    && parserContent.charAt(parserContent.length() - 2) == '百') {
                parserInt += parserChineseToInt(parserContent + "十", getChineseShiRegex());
                isShortNum = true;
            } else {
                parserInt += parserChineseToInt(parserContent, getChineseShiRegex());
            }

            // With no place value at all, for example 三五, the digits are converted one by one,
            // giving "35".
            if (parserInt > 0) {
                if (!isShortNum) {
                    int num = parserChineseToInt(parserContent.charAt(parserContent.length() - 1) + "", getChineseGeRegex());
                    num = num >= 10 || num < 0 ? 0 : num;
                    parserInt += num;
                }
                matcherParserResult += parserInt;
            } else {
                matcherParserResult = parserChineseNum(parserContent, getChineseGeRegex());
            }

            // Short digit runs ending in 十, such as 一二十, would otherwise sum to 20, so they are
            // re-read digit by digit as "120".
            if (parserInt < 100 && Pattern.compile(getChineseNumThreeUp()).matcher(parserContent).find()
                    && pointIndex <= 0 && parserContent.endsWith("十")) {
                matcherParserResult = parserChineseNum(parserContent, getChineseGeRegex());
            }

            if (pointIndex > 0) {
                matcherParserResult += "." + parserChineseNum(matcherString.substring(pointIndex + 1), getChineseGeRegex());
            }

            // Only the first occurrence is replaced, and the matcher keeps scanning the original
            // content, so later matches are still found after resultStr changes.
            resultStr = resultStr.replaceFirst(matcherString, matcherParserResult);
        }
        return resultStr;
    }

    /**
     * Only the last match is kept, and each call is made with one place pattern at a time. A
     * two-character match is digit times place, so 三万 gives 30000, while a single character is
     * read on its own. Longer matches hit neither branch and leave the result unchanged.
     */
    private static int parserChineseToInt(String content, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        int result = 0;
        while (matcher.find()) {
            String matcherString = matcher.group();
            if (matcherString.length() == 2) {
                result = chineseNumToInt(chineseNumToInt(0, matcherString.charAt(0)), matcherString.charAt(1));
            } else if (matcherString.length() == 1) {
                result = chineseNumToInt(0, matcherString.charAt(0));
            }
        }
        return result;
    }

    /**
     * Returns true when more than 40% of the remaining characters are neither letters, digits nor
     * in the blocks accepted by isChinese.
     */
    public static boolean isMessyCode(String strName) {
        Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
        // Whitespace is removed first, then every Unicode punctuation character.
        String temp = p.matcher(strName).replaceAll("").replaceAll("\\p{P}", "");
        char[] ch = temp.trim().toCharArray();
        float chLength = 0;
        float count = 0;
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (!Character.isLetterOrDigit(c)) {
                if (!isChinese(c)) {
                    count = count + 1;
                }
            }
            chLength++;
        }
        // If nothing is left, this is 0/0, which gives NaN, and the method returns false; with 5
        // counted characters out of 10, the result is 0.5 and it returns true.
        float result = count / chLength;
        return result > 0.4;
    }

    /**
     * Besides the CJK ideograph blocks, general punctuation, CJK symbols and full-width forms are
     * accepted, so they never count as garbled.
     */
    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}

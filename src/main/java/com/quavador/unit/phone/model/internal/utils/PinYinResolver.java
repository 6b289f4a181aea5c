/*
 * Turns Chinese text into pinyin in three shapes and widens pinyin words by fuzzy pronunciation
 * rules. hz2py builds every reading combination of a string joined by '$', keeping its working
 * maps in static fields that each call reuses. resolveToPinYin groups readings per character, and
 * combinationOf multiplies those groups into '$'-framed strings. getAllPinYinFuzzyCombine splits a
 * '$'-joined string, expands each word through getOneWordPinYinFuzzyCombine and joins the results
 * in input order through fuzzyPinyinSetCross. The expansion reaches the singleton's spell map
 * through getInstance, which loads it from the assets of the first Context passed in.
 */
package com.quavador.unit.phone.model.internal.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinResolver {
    private static final String TAG = "PinYinResolver";
    private HashMap<String, LinkedList<String>> mHanziToPinyinMap = null;

    /**
     * Asset parsed once by the constructor; each line has the form "py = spell".
     */
    private static final String DIC_PINYIN_SPELL = "py_spell_map.res";

    /**
     * 替换标点符号等
     */
    public static final String REPLACE_REGEX = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？\\-\\s]";

    /**
     * Keys are pinyin words and values their spell units joined by '_'; the keys also serve as the
     * list of valid pinyin when fuzzy variants are checked. Null if the asset could not be opened.
     */
    private Map<String,String> mPinyinSpellMap = null;

    /**
     * Reached only through getInstance, so the asset is parsed on the first call; the Context is
     * used for loading and not kept.
     */
    private PinYinResolver(Context context) {
        if(mPinyinSpellMap == null){
            mPinyinSpellMap = loadPinYinSpellMap(context,DIC_PINYIN_SPELL);
        }
    }

    /**
     * Separator placed between readings by hz2py, combinationOf and fuzzyPinyinSetCross, and split
     * on by getAllPinYinFuzzyCombine.
     */
    public static final char CHAR_BLANK = '$';
    public static final String STRING_BLANK = "$";

    private static PinYinResolver mPinYinResolver = null;

    /**
     * Synchronized so concurrent first calls build a single instance; later calls ignore their
     * Context argument.
     */
    public static synchronized PinYinResolver getInstance(Context context) {
        if (mPinYinResolver == null) {
            mPinYinResolver = new PinYinResolver(context);
        }
        return mPinYinResolver;
    }

    /**
     * Result map of hz2py, where only the keys matter and values stay null. It is static and
     * reused, so a set returned by an earlier call changes when hz2py runs again.
     */
    private static HashMap<String, Object> sentenceMap;
    /**
     * Snapshot of sentenceMap taken before a character's readings are added, so new keys can be
     * built from the old ones while the old ones are removed.
     */
    private static HashMap<String, Object> prevSentenceMap;
    /**
     * Lazily built format for hz2py, dropped by clearHz2pyMap and rebuilt on the next call; its
     * settings match TONELESS_FORMAT.
     */
    private static HanyuPinyinOutputFormat format;
    /**
     * Fixed toneless format with ü written as "v", used by resolveToPinYin so its readings match
     * those hz2py produces.
     */
    private static final HanyuPinyinOutputFormat TONELESS_FORMAT = new HanyuPinyinOutputFormat();

    static {
        TONELESS_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        TONELESS_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 去除标点符号和空白字符
     *
     * @param chines
     * @return
     */
    public static String replaceString(String chines) {
        // Every match of REPLACE_REGEX is removed, so "张 三-A" becomes "张三A"; a null argument
        // throws NullPointerException.
        return chines.replaceAll(REPLACE_REGEX, "");// 去除标点和空白
    }

    /**
     * 将汉字转化成所有可能的拼音组合，各字拼音之间以 '$' 分隔
     *
     * @param chinese
     * @param exPYSize 拼音组合数超过该值时停止展开，不大于 0 时不限制
     */
    public static Set<String> hz2py(String chinese, int exPYSize) {
        AILog.d("PinYinResolver","hz2py  with :  chinese = " + chinese);

        // Null or empty input gives null rather than an empty set.
        if (chinese == null || chinese.length() == 0) {
            return null;
        }

        if (sentenceMap == null) {
            sentenceMap = new HashMap<String, Object>();
        } else {
            // Clearing instead of replacing keeps one map alive, which also empties any key set
            // handed out by the previous call.
            sentenceMap.clear();
        }

        if (prevSentenceMap == null) {
            prevSentenceMap = new HashMap<String, Object>();
        }


        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
        }

        // Stays true until the first character that has a reading, so leading digits or Latin
        // letters do not count as the first word.
        boolean isFirstWord = true;
        for (int index = 0; index < chinese.length(); index++) {
            try {
                // Characters without a Chinese reading yield null here and are skipped entirely.
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chinese.charAt(index), format);//根据每一个字获取汉语拼音
                if (pinyins != null) {
                    prevSentenceMap.clear();

                    // 如果 已有拼音个数，大于 需要扩充的拼音个数
                    if (exPYSize > 0 && sentenceMap.size() > exPYSize) {
                        AILog.d("PinYinResolver","hz2py with :  contact py size > ex py size. stop hz2py");
                        break;
                    }

                    // The size limit is tested before a character is expanded, so the result can
                    // pass it: with exPYSize 2 and three characters of two readings each, the
                    // second character still grows 2 keys to 4, and only the third stops at 4 > 2.
                    prevSentenceMap.putAll(sentenceMap);

                    // For later characters each reading is appended to every snapshot key. For
                    // "重庆" the first character gives {zhong, chong}, and "qing" turns them into
                    // {zhong$qing, chong$qing}; readings that are equal once tones are dropped
                    // collapse into one key.
                    for (String py : pinyins) {
                        if (isFirstWord) {
                            sentenceMap.put(py, null);
                        } else {
                            Set<String> prevSentenceKeySet = prevSentenceMap.keySet();
                            for (String prevSentenceKey : prevSentenceKeySet) {
                                // Removing the old key leaves only full-length combinations; for a
                                // second reading the key is already gone, so the remove does
                                // nothing while the put still adds its own extension.
                                sentenceMap.remove(prevSentenceKey);
                                prevSentenceKey = prevSentenceKey + CHAR_BLANK + py;
                                sentenceMap.put(prevSentenceKey, null);
                            }
                        }
                    }

                    isFirstWord = false;
                    prevSentenceMap.clear();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // The key set is a live view of the static map, not a copy; callers that keep a result
        // across calls must copy it.
        return sentenceMap.keySet();
    }

    /**
     * The next hz2py call allocates fresh objects; prevSentenceMap stays because hz2py clears it
     * before each use. A set returned earlier is no longer tied to the static field.
     */
    public static void clearHz2pyMap() {
        sentenceMap = null;
        format = null;
    }

    /**
     * 将 汉字 --> 拼音，每个汉字的所有读音组成一个组，连续的数字或字母合并为一个组
     *
     * @param context
     * @param chines
     */
    public static ArrayList<ArrayList<String>> resolveToPinYin(Context context, String chines) {
        ArrayList<ArrayList<String>> pinyinList = null;

        // Null gives null, while a string that is empty after stripping gives an empty list.
        if (chines == null) {
            return pinyinList;
        }

        chines = replaceString(chines); // 去除标点和空白
        /**
         * 按字符数预分配容量
         */
        char[] nameChar = chines.toCharArray();
        // At most one group per character, so the character count bounds the list size.
        pinyinList = new ArrayList<ArrayList<String>>(nameChar.length);

        boolean prevIsChinese = false;
        for (int i = 0; i < nameChar.length; i++) {
            // 如果字符是中文,则将中文转为汉语拼音,并去重保存所有读音
            if (nameChar[i] > 128) {
                // Any char above 128 is taken as Chinese; one that pinyin4j cannot read adds no
                // group but still makes a following Latin run start a new group.
                prevIsChinese = true;
                // Same output format as hz2py (no tone, ü as "v"), so the readings compare with
                // the stored ones. Readings that differ only in tone are removed as duplicates.
                String[] pys = null;
                try {
                    pys = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], TONELESS_FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                if (pys != null && pys.length > 0) {
                    ArrayList<String> pinyinForSingleChar = new ArrayList<String>(pys.length);
                    pinyinList.add(pinyinForSingleChar);
                    for (String py : pys) {
                        // pinyin4j can list one syllable several times with different tones; after
                        // dropping tones they are equal and kept once.
                        if (!pinyinForSingleChar.contains(py)) {
                            pinyinForSingleChar.add(py);
                        }
                    }
                }
            } else if (nameChar[i] >= 48 && nameChar[i] <= 122) {// 如果字符是数字或者字母则直接取出
                ArrayList<String> pinyinForSingleChar;
                /**
                 * 前一个字符是汉字或还没有分组时，字母新建一个独立的组
                 */
                if (prevIsChinese || pinyinList.isEmpty()) {
                    pinyinForSingleChar = new ArrayList<String>(1);
                    pinyinList.add(pinyinForSingleChar);
                } else {
                    /**
                     * 前一个字符不是汉字时，字母就和前面的字母拼接在同一个组内
                     */
                    pinyinForSingleChar = pinyinList.get(pinyinList.size() - 1);
                }
                // A Latin group always holds one string that grows by a character at a time:
                // "张ab3李" yields [[zhang], [ab3], [li]].
                if (pinyinForSingleChar.isEmpty()) {
                    pinyinForSingleChar.add(String.valueOf(nameChar[i]));
                } else {
                    String pinyin = pinyinForSingleChar.remove(0);
                    pinyin += nameChar[i];
                    pinyinForSingleChar.add(pinyin);
                }
                prevIsChinese = false;
            }
        }

        return pinyinList;
    }

    /**
     * 将每组的拼音排列组合，拼接成多个拼音组合的一维数组
     *
     * @param listOfList == [ {zhong, chong}, {guo}]
     * @return [$zhong$guo$, $chong$guo$]
     */
    public static String[] combinationOf(List<ArrayList<String>> listOfList) {
        int listCount = listOfList.size();   //list的一维数据量 --> 拼音组（以汉字分组）
        int combinationCount = 1; //每个组拼音的排列组合数
        int[] listSizes = new int[listCount];
        for (int i = 0; i < listCount; i++) {
            List<String> list = listOfList.get(i);
            listSizes[i] = list.size();
            // The product is kept in an int, so one empty group makes it 0 and the result an empty
            // array, while an empty outer list gives 1 and the single string "$".
            combinationCount *= listSizes[i];
        }

        //int[] indexes: 辅助循环取出pinyinGroups组中的每个元素
        int[] indexes = new int[listCount];
        String[] retArray = new String[combinationCount];
        for (int i = 0; i < combinationCount; i++) {
            StringBuffer sb = new StringBuffer();
            sb.append(CHAR_BLANK);
            /**
             * 取每组当前下标的拼音，以 '$' 分隔并在首尾加上 '$'
             */
            for (int n = 0; n < listCount; n++) {
                List<String> list = listOfList.get(n);
                sb.append(list.get(indexes[n]));
                sb.append(CHAR_BLANK);
            }
            retArray[i] = sb.toString();

            //indexes[0], indexes[1], indexes[2] ... 的大小循环依次循环
            for (int n = 0; n < listCount; n++) {
                // The indexes act as a mixed-radix counter with index 0 changing fastest: the
                // first index that can grow is incremented and all lower ones reset. For [{zhong,
                // chong}, {guo}] it goes [0,0] then [1,0]; after the last combination no index can
                // grow and the outer loop ends.
                if (indexes[n] + 1 < listSizes[n]) {
                    indexes[n]++;
                    for (int headColumn = 0; headColumn < n; headColumn++) {
                        indexes[headColumn] = 0;
                    }
                    break;
                }
            }
        }
        return retArray;
    }

    /**
     * 将以 '$' 分隔的拼音按模糊规则展开成所有组合
     *
     * @param context
     * @param pinyin = m$u$fei$hui$fei
     * @return
     */
    public static Set<String> getAllPinYinFuzzyCombine(Context context, String pinyin) {
        Log.d(TAG, "getAllPinYinFuzzyCombine: pinyin = " + pinyin);

        Set<String> fuzzyPinyinRet = null;

        // Whitespace is trimmed only at the ends of the whole string; split drops trailing empty
        // parts, so a final '$' adds no word.
        String[] words = pinyin.trim().split("\\$");   // '$' 在正则中需要转义

        //  三个以上的词时倒序排列
        if (words.length > 2) {
            // fuzzyPinyinSetCross takes its next word from the end of the remaining array, hence
            // the reversal: "m$u$fei" becomes [fei, u, m], m and u form the first pair and fei is
            // appended last, keeping the output in the order m, u, fei.
            for (int i = 0; i < words.length / 2; i++) {
                String temp = words[i];
                words[i] = words[words.length - 1 - i];
                words[words.length - 1 - i] = temp;
            }
        }

        Log.e(TAG, "getAllPinYinFuzzyCombine: the words is ");
        printStringArr(words);

        // A single word returns its own variant set, or null when it is not in the spell map.
        if (words.length == 1) {
             fuzzyPinyinRet =  getOneWordPinYinFuzzyCombine(context,words[0]);
        } else if (words.length == 2) {
           fuzzyPinyinRet = fuzzyPinyinSetCross(context,null,getOneWordPinYinFuzzyCombine(context,words[0]),getOneWordPinYinFuzzyCombine(context,words[1]));
        } else if (words.length > 2) {
            // After reversal the last two slots hold the first two input words; the rest, still
            // reversed, is left for the recursion.
            String[] tmps = Arrays.copyOfRange(words,0,(words.length - 2));
            fuzzyPinyinRet = fuzzyPinyinSetCross(context,tmps,getOneWordPinYinFuzzyCombine(context,words[words.length-1]),getOneWordPinYinFuzzyCombine(context,words[words.length-2]));
        }


        return fuzzyPinyinRet;
    }


    /**
     * Joins every string of s1 with every string of s2 by '$', then recursively joins that result
     * with the variants of the last remaining word until the array is used up. A null set,
     * returned for a word missing from the spell map, is skipped instead of ending the join, so
     * that word just vanishes from the output; the result is null only when every word is missing.
     */
    private static Set<String> fuzzyPinyinSetCross(Context context, String[] words, Set<String> s1, Set<String> s2) {
        if (s1 == null && s2 == null) {
            if (words != null && words.length > 0) {
               s2 = fuzzyPinyinSetCross(context,Arrays.copyOfRange(words, 0, (words.length - 1)),getOneWordPinYinFuzzyCombine(context,words[words.length-1]),null);
            }
        } else if (s1 == null) {
            if (words != null && words.length > 0) {
                s2 = fuzzyPinyinSetCross(context,Arrays.copyOfRange(words, 0, (words.length - 1)),s2,getOneWordPinYinFuzzyCombine(context,words[words.length-1]));
            }
        } else if (s2 == null) {
            if (words != null && words.length > 0) {
                s2 = fuzzyPinyinSetCross(context,Arrays.copyOfRange(words, 0, (words.length - 1)),s1,getOneWordPinYinFuzzyCombine(context,words[words.length-1]));
            } else {
                s2 = s1;
            }
        } else {
            // Sized for the full product, since each pair yields exactly one string.
            Set<String> s = new HashSet<>(s1.size() * s2.size());
            for (String py1 : s1) {
                for (String py2 : s2) {
                    s.add(py1 + CHAR_BLANK + py2);
                }
            }
            if (words != null && words.length >= 1) {
                s2 = fuzzyPinyinSetCross(context,Arrays.copyOfRange(words, 0, (words.length - 1)),s,getOneWordPinYinFuzzyCombine(context,words[words.length-1]));
            } else {
                s2 = s;
            }
        }

        return s2;
    }

    /**
     * Sound-alike rules as "from=to"; isMateInFuzzyPyMap picks those whose left side equals a
     * spell unit, so "l" yields "l=n" and "l=r".
     */
    private static String[] fuzzy_py_unit_matrix = {
            "ing=in", "in=ing",
            "en=eng", "eng=en",
            "an=ang", "ang=an",
            "c=ch", "ch=c",
            "sh=s", "s=sh",
            "zh=z", "z=zh",
            "l=n", "l=r",
            "n=l", "n=r",
            "r=l", "r=n",
    };

    /**
     * Whole-word swaps, applied before the spell lookup; their results are added without checking
     * the spell map.
     */
    private static String[] fuzzy_py_word_matrix = {
            "hui=fei","fei=hui",
            "hua=fa","fa=hua",
            "fu=hu","hu=fu",
            "jue=jie","jie=jue",
            "xue=xie","xie=xue",
    };


    /**
     * 按整词和拼音单元的模糊规则展开单个拼音词，只保留拼写表中存在的组合
     *
     * @param context
     * @param word
     * @return
     */
    private static Set<String> getOneWordPinYinFuzzyCombine(Context context,String word) {
        Log.d(TAG, "getOneWordPinYinFuzzyCombine: word = " + word);
        Set<String> fuzzyComs = new HashSet<>();

        for (String rule : fuzzy_py_word_matrix) {
            String[] parts = rule.split("=");
            if (TextUtils.equals(word, parts[0])) {
                fuzzyComs.add(parts[1]);
            }
        }

        String wordSpell = PinYinResolver.getInstance(context).mPinyinSpellMap.get(word);

        Log.d(TAG, "getOneWordPinYinFuzzyCombine: wordspell = " + wordSpell);

        // A word missing from the spell map yields null even if a whole-word swap matched.
        if(wordSpell == null){
            return null;
        }

        // 拼写表中以 "_" 分隔拼音单元
        if (wordSpell.split("_").length > 1) {
            // With several units the word itself is kept and each unit's rules rewrite it. For
            // "zhang" spelled "zh_ang", zh gives "zang", whose follow-up with the rules of "ang"
            // gives "zan", and ang gives "zhan"; each rewrite is kept only if it is a spell-map
            // key.
            fuzzyComs.add(word);
            String[] pyUnit = wordSpell.split("_");
            for (int i = 0; i < pyUnit.length; i++) {
                List<String> mateInFuzzyPyMap = isMateInFuzzyPyMap(pyUnit[i]);
                for (String fpy : mateInFuzzyPyMap) {
                    String[] reps = fpy.split("=");
                    // String.replace changes every occurrence of the unit text anywhere in the
                    // word, not only at the unit's position, which is why each result is checked
                    // against the spell map.
                    String wordReplace = word.replace(reps[0], reps[1]);
                    Log.e(TAG, "getOneWordPinYinFuzzyCombine: wordReplace = " + wordReplace);

                    if(PinYinResolver.getInstance(context).isNormalPinyinCombine(wordReplace)){
                        fuzzyComs.add(wordReplace);
                    }


                    // Combined rewrites pair a unit's rule with a rule of the last unit (pyUnit[1]
                    // for two units, pyUnit[2] for three); spells of four or more units get single
                    // rewrites only.
                    if(pyUnit.length == 2){


                        List<String> mateInFuzzyPyMap2 = isMateInFuzzyPyMap(pyUnit[1]);
                        for (String fpy2 : mateInFuzzyPyMap2) {
                            String[] reps2 = fpy2.split("=");
                            String wordReplace2 = wordReplace.replace(reps2[0], reps2[1]);
                            Log.e(TAG, "getOneWordPinYinFuzzyCombine: wordReplace2 = " + wordReplace2);
                            if(PinYinResolver.getInstance(context).isNormalPinyinCombine(wordReplace2)){
                                fuzzyComs.add(wordReplace2);
                            }

                        }
                    }else if(pyUnit.length == 3){
                        List<String> mateInFuzzyPyMap2 = isMateInFuzzyPyMap(pyUnit[2]);
                        for (String fpy2 : mateInFuzzyPyMap2) {
                            String[] reps2 = fpy2.split("=");
                            String wordReplace2 = wordReplace.replace(reps2[0], reps2[1]);
                            Log.e(TAG, "getOneWordPinYinFuzzyCombine: wordReplace3 = " + wordReplace2);
                            if(PinYinResolver.getInstance(context).isNormalPinyinCombine(wordReplace2)){
                                fuzzyComs.add(wordReplace2);
                            }
                        }
                    }
                }
            }
        }else if(wordSpell.split("_").length == 1){
            // A one-unit spell adds that unit, so the set holds the spell text plus any whole-word
            // swap.
            fuzzyComs.add(wordSpell.split("_")[0]);
        }else{
            // Java's split drops trailing empty strings, so only a spell made of '_' characters
            // alone gives zero units and ends here.
            Log.e(TAG, "getOneWordPinYinFuzzyCombine: the word was not in spell map , maybe spell error !! ");
            return null;
        }

        return fuzzyComs;
    }


    /**
     * Returns the matching rules in table order; the list is empty, never null, when nothing
     * matches.
     */
    private static List<String> isMateInFuzzyPyMap(String pyunit) {
        Log.d(TAG, "isMateInFuzzyPyMap with: pyunit = " + pyunit);
        List<String> tmp = new ArrayList<>();
        for (int j = 0; j < fuzzy_py_unit_matrix.length; j++) {
            if (TextUtils.equals(fuzzy_py_unit_matrix[j].split("=")[0].trim(), pyunit.trim())) {
                tmp.add(fuzzy_py_unit_matrix[j]);
            }
        }
        return tmp;
    }

    /**
     * Debug logging; a null or empty array logs a single error line instead.
     */
    private static void printStringArr(String[] arr) {
        if (arr == null || arr.length < 1) {
            Log.e(TAG, "printStringArr: the arr is null !1");
            return;
        } else {
            for (String s : arr) {
                Log.d(TAG, "printStringArr: s = " + s);
            }
        }
    }

    /**
     * Reads a tab-separated asset where each line's first field is the key and the remaining
     * fields form its list; a later line with the same key replaces the earlier one, and on any
     * failure the entries read so far are returned.
     */
    private HashMap<String, LinkedList<String>> loadPinYinDic(Context context, String assets) {
        HashMap<String, LinkedList<String>> hanziToPinyinMap = new HashMap<>();
        InputStream input = null;
        BufferedReader reader = null;
        try {
            long startTimestemp = System.currentTimeMillis();
            input = context.getAssets().open(assets);
            reader = new BufferedReader(new InputStreamReader(input));

            if (reader != null) {
                String buffer = "";
                while ((buffer = reader.readLine()) != null) {
                    // A line without tabs still adds its key, with an empty list.
                    String[] data = buffer.split("\t");
                    LinkedList<String> list = new LinkedList<>();
                    list.addAll(Arrays.asList(data));
                    String key = list.removeFirst();
                    hanziToPinyinMap.put(key, list);
                }
            }
            long endTimestemp = System.currentTimeMillis();
            Log.d(TAG, "cost time:" + (endTimestemp - startTimestemp) + " , mapSize:" + hanziToPinyinMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hanziToPinyinMap;
    }

    /**
     * 每行格式为 "拼音 = 拼写"
     *
     * @param context
     * @param assets
     * @return
     */
    private Map<String, String> loadPinYinSpellMap(Context context, String assets) {
        Map<String, String> pySpell = null;
        InputStream input = null;
        BufferedReader reader = null;
        try {
            long startTimestemp = System.currentTimeMillis();
            input = context.getAssets().open(assets);
            reader = new BufferedReader(new InputStreamReader(input));
            // Created before the loop, so a failure while reading keeps the lines read so far;
            // only a failure to open the asset returns null.
            pySpell = new HashMap<String, String>();

            String buffer = "";
            while ((buffer = reader.readLine()) != null) {
                // The separator must be exactly " = " with spaces; a line lacking it throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into an early end of
                // loading.
                String py = buffer.trim().split(" = ")[0];
                String spell = buffer.trim().split(" = ")[1];
                pySpell.put(py,spell);
            }

            long endTimestemp = System.currentTimeMillis();
            Log.d(TAG, "cost time:" + (endTimestemp - startTimestemp) + " , mapSize:" + pySpell.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pySpell;
    }


    /**
     * 判断是否是一个正常的拼音组合
     * @param py
     * @return
     */
    private boolean isNormalPinyinCombine(String py) {
        // A variant counts as valid pinyin exactly when it has a spell entry; surrounding
        // whitespace is ignored.
        boolean isNormal = mPinyinSpellMap.containsKey(py.trim());
        Log.d(TAG, "isNormalPinyinCombine: b = " + isNormal);
        return isNormal;
    }
}

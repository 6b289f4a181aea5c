/*
 * Builds spoken command words for each launcher app, and maps spoken names back to packages.
 * scanApplication queries launcher activities and normalizes each label: whitespace is removed,
 * letters are upper-cased and Latin letters are spaced out. It skips labels on the exclusion list
 * and emits eight commands for each remaining label. findPackageName applies the same
 * normalization to the spoken name and to each label, so a name taken from a scanned command
 * matches its app again.
 */
package com.quavador.unit.system.presenter.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 扫描安装的所有App，并生成命令词
 */
public class AppCommandScanner {
    private static final String TAG = "AppCommandScanner";

    /**
     * Labels are compared after normalization, so entries carry the spaced letters: the launcher
     * label "QQ音乐" becomes "Q Q音乐" and matches here.
     */
    private static List<String> lstOfExceptional;

    static {
        String[] blackList = new String[]{
                "电话", "电话本", "蓝牙电话", "通讯录", "设置", "系统设置", "F M发射", "蓝牙", "车载设置",
                "行车记录仪", "记录仪", "音乐", "电台", "收音机", "Q Q音乐", "喜马拉雅F M",
                "考拉F M电台", "酷我音乐", "听伴", "蓝牙音乐"
        };
        lstOfExceptional = Arrays.asList(blackList);
    }

    /**
     * 扫描已安装的app并生成对应的命令
     *
     * @param context context
     * @return a list of command words
     */
    public synchronized static List<CommandWord> scanApplication(Context context) {
        AILog.d(TAG, "scanApplication with: context = " + context);
        List<CommandWord> lstOfCommand = new ArrayList<CommandWord>();
        Intent filter = new Intent(Intent.ACTION_MAIN, null);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Each launcher activity is handled separately, so an app with several launcher entries
        // yields a command set for each of them.
        List<ResolveInfo> lstOfApps = context.getPackageManager().queryIntentActivities(filter, 0);
        String appName;
        String pkgName;
        for (ResolveInfo info : lstOfApps) {
            appName = info.activityInfo.loadLabel(context.getPackageManager()).toString();
            pkgName = info.activityInfo.packageName;
            if (!TextUtils.isEmpty(appName)) {
                // 移除所有全角空格和空白字符，所有小写字母转换为大写字母
                appName = appName.replaceAll("\u3000", "").replaceAll("\\s", "")
                        .toUpperCase().trim();
                // 格式化英文缩写单词之间的空格，如"A P P"
                appName = formatAppName(appName);
                if (lstOfExceptional == null || lstOfExceptional.contains(appName)) {
                    AILog.i(TAG, "scanApplication: skip " + appName);
                    continue;
                }
                // The five open prefixes share one id and the three close prefixes share another,
                // so the receiver tells the action from the id rather than the phrase. The id
                // suffix is name/package, e.g. "A B C地图/com.example.map".
                String postfix = String.format("%s/%s", appName.trim(), pkgName);
                lstOfCommand.add(new CommandWord("打开" + appName.trim(),
                        "cmdWord/app.scanner.open/" + postfix));
                lstOfCommand.add(new CommandWord("启动" + appName.trim(),
                        "cmdWord/app.scanner.open/" + postfix));
                lstOfCommand.add(new CommandWord("运行" + appName.trim(),
                        "cmdWord/app.scanner.open/" + postfix));
                lstOfCommand.add(new CommandWord("进入" + appName.trim(),
                        "cmdWord/app.scanner.open/" + postfix));
                lstOfCommand.add(new CommandWord("开启" + appName.trim(),
                        "cmdWord/app.scanner.open/" + postfix));

                lstOfCommand.add(new CommandWord("结束" + appName.trim(),
                        "cmdWord/app.scanner.close/" + postfix));
                lstOfCommand.add(new CommandWord("退出" + appName.trim(),
                        "cmdWord/app.scanner.close/" + postfix));
                lstOfCommand.add(new CommandWord("关闭" + appName.trim(),
                        "cmdWord/app.scanner.close/" + postfix));
            }
        }
        AILog.d(TAG, "scanApplication:\n " + lstOfCommand);
        return lstOfCommand;
    }

    /**
     * 按应用名查找已安装app的包名
     *
     * @param context context
     * @param name    spoken app name, compared with the launcher labels after the same
     *                normalization as the command words
     * @return the package name, or "" when no launcher app has that name
     */
    public static String findPackageName(Context context, String name) {
        Intent filter = new Intent(Intent.ACTION_MAIN, null);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null or blank name normalizes to "". The isEmpty check then rejects every label, so
        // the method returns "".
        String target = normalizeName(name);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(filter, 0)) {
            if (!TextUtils.isEmpty(target) && target.equals(
                    normalizeName(info.activityInfo.loadLabel(context.getPackageManager()).toString()))) {
                // The first normalized match wins; the exclusion list is not consulted here.
                return info.activityInfo.packageName;
            }
        }
        return "";
    }

    /**
     * Applies the same steps scanApplication applies inline, with null mapped to "".
     */
    private static String normalizeName(String name) {
        return name == null ? "" : formatAppName(name.replaceAll("\u3000", "").replaceAll("\\s", "")
                .toUpperCase().trim());
    }

    private static String formatAppName(String str) {
        StringBuilder sb = new StringBuilder();
        // The character class also keeps '(' and ')'. These are copied without a trailing space.
        String pureLetter = str.replaceAll("[^(a-zA-Z)]", "");
        char[] letters = pureLetter.toCharArray();
        for (int i = 0; i < pureLetter.length(); i++) {
            char letter = letters[i];
            // No space is added after the last character, so "QQ" becomes "Q Q".
            if (i < pureLetter.length() - 1
                    && ((letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z'))) {
                sb.append(letter).append(" ");
            } else {
                sb.append(letter);
            }
        }
        // Only a contiguous run is replaced. "QQ音乐" becomes "Q Q音乐", but in "A音B" the run "AB"
        // never occurs, so the string comes back unchanged. The same happens when there are no
        // letters.
        return str.replace(pureLetter, sb.toString());
    }
}

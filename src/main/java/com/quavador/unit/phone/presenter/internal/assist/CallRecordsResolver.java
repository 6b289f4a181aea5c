/*
 * Converts call records between a local CallRecords list and the JSON form exchanged with DUI.
 * combineDuplicate keeps one record per phone number. encodeRecords builds a JSON array with one
 * object per record, or a single placeholder when the list is empty. parseRecords reads records
 * back from a JSON string whose content field holds an array. All three methods are static, and
 * the class keeps no state.
 */
package com.quavador.unit.phone.presenter.internal.assist;

import android.text.TextUtils;

import com.quavador.integrate.contract.phone.CallRecords;
import com.quavador.lyra.ailog.AILog;
import com.quavador.unit.phone.binder.assist.ContactsNameProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * 该类负责通话记录的处理：
 * <li>通话记录电话号码相同条目合并策略实现：</li>
 * </ul>
 * 
 * <ul>
 * 通话记录开始解析（DUI支持）
 * <li>{@link #encodeRecords(List, boolean)}</li>
 * <li>{@link #combineDuplicate(List)}</li>
 * </ul>
 * 
 * <ul>
 * 通话记录解析
 * <li>{@link #parseRecords(String)}</li>
 * </ul>
 */
public class CallRecordsResolver {
    private static final String TAG = "CallRecordsResolver";

    /**
     * 该方法负责合并通话记录集合，以电话号码为key,合并策略：重复的删除（只取最晚的时间）
     * 
     * @param lstOfRecords
     * @return
     */
    public static List<CallRecords> combineDuplicate(List<CallRecords> lstOfRecords) {
        AILog.d(TAG, "combineDuplicate with: lstOfRecords = " + lstOfRecords);
        // Stays null for a null or empty input, so callers get null rather than an empty list and
        // must check for it.
        List<CallRecords> lstResult = null;
        if (lstOfRecords != null && lstOfRecords.size() > 0) {
            Map<String, CallRecords> mapOfUnique = new HashMap<>();
            for (CallRecords sourceInfo : lstOfRecords) {
                // Records are keyed by getNumber(). HashMap accepts a null key, so all records
                // without a number collapse into one entry.
                if (mapOfUnique.containsKey(sourceInfo.getNumber())) { // 存在
                    CallRecords uniqueOne = mapOfUnique.get(sourceInfo.getNumber());
                    // 相同电话号码的合并（替换为最晚的一条）
                    if (uniqueOne != null && !TextUtils.isEmpty(uniqueOne.getTime()) && sourceInfo.getTime() != null) {
                        if (uniqueOne.getTime().compareTo(sourceInfo.getTime()) < 0) {
                            mapOfUnique.put(sourceInfo.getNumber(), sourceInfo);
                            continue;
                        }
                    }
                    // Reached when the incoming duplicate is not strictly later, so on equal times
                    // the earlier-seen record stays and this one is dropped.
                    AILog.d(TAG, "combineDuplicate: remove item\n%s", sourceInfo);
                } else {
                    mapOfUnique.put(sourceInfo.getNumber(), sourceInfo);
                }
            }
            // The output order follows HashMap iteration, not the input order.
            lstResult = new ArrayList<>(mapOfUnique.values());
        }
        return lstResult;
    }

    /**
     * 根据dui文档封装本地通话记录
     * 
     * @param lsfOfRecords 具体的列表
     * @param skipBroadcast 是否不用broadcast发出
     * @return
     */
    public static JSONArray encodeRecords(List<CallRecords> lsfOfRecords, boolean skipBroadcast) {
        AILog.d(TAG, "encodeRecords with: lsfOfRecords = %s", lsfOfRecords);
        JSONArray contentArray = new JSONArray();
        try {
            if (lsfOfRecords != null && lsfOfRecords.size() > 0) {
                for (int index = 0; index < lsfOfRecords.size(); index++) {
                    CallRecords callRecords = lsfOfRecords.get(index);
                    // Null elements are skipped, so the array can hold fewer objects than the
                    // list.
                    if (callRecords != null) {
                        String phoneNumber = callRecords.getNumber();
                        JSONObject callRecordsObj = new JSONObject();
                        // JSONObject.put removes the key for a null value, so title is absent when
                        // the name is null.
                        callRecordsObj.put("title", callRecords.getName());
                        // With no name, both originalName and name fall back to the phone number.
                        if (TextUtils.isEmpty(callRecords.getName())) {
                            callRecordsObj.put("originalName", phoneNumber);
                            callRecordsObj.put("name",phoneNumber);
                        } else {
                            // The processed name is used only when it is non-empty; otherwise the
                            // number becomes the name.
                            String processName = ContactsNameProcessor.process(callRecords);
                            callRecordsObj.put("originalName", callRecords.getName());
                            // 如果经过处理后的名称不合法，则使用电话号码
                            if(TextUtils.isEmpty(processName)){
                                processName = callRecords.getNumber();
                            }
                            callRecordsObj.put("name",processName);
                        }
                        callRecordsObj.put("phone", phoneNumber);
                        callRecordsObj.put("time", callRecords.getTime());
                        callRecordsObj.put("type", callRecords.getType());
                        callRecordsObj.put("count", callRecords.getCount());
                        callRecordsObj.put("operator", callRecords.getOperator());
                        callRecordsObj.put("location", callRecords.getAttribution());//深圳广东移动
                        // isHistory is stored as the string "true", whereas skipBroadcast is
                        // stored as a real boolean.
                        callRecordsObj.put("isHistory", "true");
                        // 用于区分是否需要发广播通知DUI
                        callRecordsObj.put("skipBroadcast", skipBroadcast);
                        JSONObject phoneInfoJson = new JSONObject();
                        phoneInfoJson.put("callerLoc", callRecords.getAttribution());
                        phoneInfoJson.put("operator",callRecords.getOperator());
                        phoneInfoJson.put("num",phoneNumber);
                        callRecordsObj.put("phoneInfo",phoneInfoJson);
                        contentArray.put(callRecordsObj);
                    }
                }
                AILog.d(TAG, "encode calllogInfos: " + contentArray.length());
            } else {
                // 发送空消息
                JSONObject callRecordsObj = new JSONObject();
                callRecordsObj.put("isHistory", "true");
                contentArray.put(callRecordsObj);
            }
        } catch (JSONException e) {
            // On a JSONException, the objects already added are still returned in the array.
            e.printStackTrace();
        }
        AILog.d(TAG, "encode calllogInfos: " + contentArray);
        return contentArray;
    }

    /**
     * 根据DUI返回的信息整形通话记录类
     * 
     * @param recordsData
     * @return
     */
    public static List<CallRecords> parseRecords(String recordsData) {
        // The result is never null, and malformed input yields the records parsed before the
        // failure.
        List<CallRecords> lstOfRecords = new ArrayList<>();
        try {
            JSONObject duiObj = new JSONObject(recordsData);
            // content holds an array encoded as a string, so it is parsed a second time. A missing
            // content gives "", which makes the JSONArray constructor throw.
            JSONArray recordsArray = new JSONArray(duiObj.optString("content"));
            AILog.d(TAG, "parseRecords: " + recordsArray);
            for (int index = 0; index < recordsArray.length(); index++) {
                // Each element must carry an extra object. When one lacks it, getJSONObject throws
                // and every later element is skipped.
                JSONObject extraObj = recordsArray.getJSONObject(index).getJSONObject("extra");
                CallRecords callRecords = new CallRecords();
                // Only originalName, phone, time, type and count are restored, so operator and
                // location are not read. Missing strings become "", and a missing count becomes 0.
                callRecords.setName(extraObj.optString("originalName"));
                callRecords.setNumber(extraObj.optString("phone"));
                callRecords.setTime(extraObj.optString("time"));
                callRecords.setType(extraObj.optString("type"));
                callRecords.setCount(extraObj.optInt("count"));
                // Entries whose phone is empty are dropped.
                if (!TextUtils.isEmpty(callRecords.getNumber())) {
                    lstOfRecords.add(callRecords);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lstOfRecords;
    }
}

/*
 * Turns the custom TTS corpus XML into a nested JSON string and looks tips up in it.
 * getCustomizeTts loads the XML through getDocument, which prefers the system file and falls back
 * to the bundled asset. readCustomizeTTS then walks the type, domain, tips and tip levels
 * recursively. The JSON is cached in sTTSALL, either set by callers through setTtsAll or loaded
 * lazily by getTtsTipById when the cache is empty. Each parse also appends every tip name to the
 * shared allTips list.
 */
package com.quavador.unit.speech.binder.internal;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.lyra.ailog.AILog;
import com.quavador.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CustomizeTtsParser {

    private final static String FILE_PATH_AIOSBIN_TTS_PROPERTIES = "/system/etc/lyra/custom_tts.xml";
    public static final String TAG = "CustomizeTtsParser";
    /**
     * 按层级的顺序定义，下标0是第一层，以此类推。
     * !!!!!!!!!!!!!!!!!!!!!需要与custom_tts.xml保持一致!!!!!!!!!!!!!!!!!!!!!!.
     */
    private static final String[] levels = {"type", "domain", "tips", "tip"};
    /**
     * Filled only by readCustomizeTTS and never cleared here, so parsing twice lists each tip name
     * twice.
     */
    public static List<String> allTips = new ArrayList<>();
    /**
     * Cached corpus JSON; an empty value makes getTtsTipById reload it, so a failed load is
     * retried on every lookup.
     */
    private static String sTTSALL = "";

    /**
     * Gets the {@link Document} object representing the raw xml.
     *
     * @throws IOException                  I/O exception
     * @throws ParserConfigurationException Parser config exception.
     * @throws SAXException                 SAX
     */
    public static Document getDocument(Context context, String arrestFileName)
            throws IOException, ParserConfigurationException, SAXException {
        AILog.d(TAG, "[CustomizeTTSData#getDocument()] with: context = [" + context + "], arrestFileName = ["
                + arrestFileName + "]");
        InputStream bis;
        Document doc;
        File customizeFile = new File(FILE_PATH_AIOSBIN_TTS_PROPERTIES);
        // The context is used only on the asset branch, when the system file is absent.
        if (customizeFile.exists()) {
            Log.d(TAG, "getDocument: file exists -- " + customizeFile.getName());
            FileInputStream fileInputStream = new FileInputStream(customizeFile);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The finally closes the stream even when parsing throws, and the exception still
            // reaches the caller.
            try {
                doc = db.parse(fileInputStream);
            } finally {
                fileInputStream.close();
            }
        } else {
            AssetManager assetManager = context.getResources().getAssets();
            bis = assetManager.open(arrestFileName);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            try {
                doc = db.parse(bis);
            } finally {
                bis.close();
            }
        }
        return doc;
    }

    /**
     * @param ttsAll all tts info
     * @return core tts
     */
    @NonNull
    public static String getCoreTTS(@NonNull String ttsAll) {
        AILog.d(TAG, "[CustomizeTTSData#getCoreTTS()] with: ttsAll = [" + ttsAll + "]");
        JSONObject value;
        String coreTts = "";
        try {
            value = new JSONObject(ttsAll);
            // optString yields an empty string when the key is absent, and a parse failure also
            // leaves the empty default.
            coreTts = value.optString("tips");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return coreTts;
    }

    /**
     * @param ttsAll all tts info
     */
    @NonNull
    public static void setTtsAll(@NonNull String ttsAll) {
        AILog.v(TAG, "setTtsAll:" + ttsAll);
        // An empty value is only logged and is still stored, which sends the next getTtsTipById
        // back to the XML.
        if (TextUtils.isEmpty(ttsAll)) {
            AILog.w(TAG, "CustomizeTtsParser expects ttsAll is NullPointer");
        }
        sTTSALL = ttsAll;
    }

    /**
     * Looks up tips id tipId under the given type across all its domains and returns the first
     * entry of that tips array; for {"t":{"d1":{"a":["x","y"]}}}, type t and id a give x. An
     * unknown type, no matching id or unparsable JSON all give an empty string.
     */
    @NonNull
    public static String getTtsTipById(@NonNull String type, @NonNull String tipId) {
        String tip = "";
        if (TextUtils.isEmpty(sTTSALL)) {
            setTtsAll(getCustomizeTts(Utils.getContext()));
        }
        try {
            JSONObject allJo = new JSONObject(sTTSALL);
            JSONObject domainJo = allJo.optJSONObject(type);
            if (domainJo == null) {
                return tip;
            }
            JSONArray domainJa = domainJo.names();
            for (int i = 0; i < domainJa.length(); i++) {
                String domain = domainJa.optString(i);
                JSONObject tipsJo = domainJo.optJSONObject(domain);
                JSONArray tipsJa = tipsJo.names();
                for (int j = 0; j < tipsJa.length(); j++) {
                    String tips = tipsJa.optString(j);
                    // Domains are scanned in JSONObject name order, so if the same tips id sits in
                    // two domains only the one met first is returned.
                    if (tips.equals(tipId)) {
                        tip = tipsJo.optJSONArray(tips).optString(0);
                        AILog.d(TAG, "tips: " + tips + "  tip: " + tip);
                        return tip;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tip;
    }


    /**
     * 若存在定制语料文件（FILE_PATH_AIOSBIN_TTS_PROPERTIES）则读取该文件，
     * 否则读取自带的custom_tts.xml，并转换为JSON字符串。
     */
    @NonNull
    public static String getCustomizeTts(@NonNull Context context) {
        String resultS;
        try {
            Document doc = getDocument(context, "custom_tts.xml");
            Element rootEleCaller;
            if (doc != null) {
                rootEleCaller = doc.getDocumentElement();
                // Recursion starts at level 0, so every type element anywhere under the root
                // becomes a top-level key.
                resultS = readCustomizeTTS(doc, rootEleCaller, 0);
                AILog.v(TAG, "Customize tts:");
                AILog.v(TAG, resultS);
                return resultS;
            } else {
                AILog.w(TAG, "custom_tts.xml is empty");
            }
        } catch (Exception e) {
            AILog.i(TAG, e);
        }
        return "";
    }

    /**
     * Converts one level: inner levels become a JSONObject keyed by each element's id attribute,
     * and the tip level becomes a JSONArray of name attributes. For <type id="t"><domain
     * id="d"><tips id="a"><tip name="x"/></tips></domain></type> under the root, it returns
     * {"t":{"d":{"a":["x"]}}}.
     */
    @NonNull
    private static String readCustomizeTTS(@NonNull Document doc, @NonNull Element currentElement, int level) {
        String currentLevelFlag = levels[level];
        // getElementsByTagName matches all descendants with the tag, not only direct children.
        NodeList currentLevelElements = currentElement.getElementsByTagName(currentLevelFlag);
        String result;


        if (currentLevelFlag.equals(levels[levels.length - 1])) {
            JSONArray ttsJA = new JSONArray();
            for (int j = 0; j < currentLevelElements.getLength(); j++) {
                Node nNode = currentLevelElements.item(j);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    allTips.add(nNode.getAttributes().getNamedItem("name").getNodeValue());
                    ttsJA.put(nNode.getAttributes().getNamedItem("name").getNodeValue());
                }
            }
            result = ttsJA.toString();
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                Element nextLevelEle;
                String nextLevelID;
                for (int k = 0; k < currentLevelElements.getLength(); k++) {
                    // A repeated id overwrites the earlier entry in jsonObject, so the last
                    // element with that id wins.
                    nextLevelID = currentLevelElements.item(k).getAttributes().getNamedItem("id")
                            .getNodeValue();
                    nextLevelEle = (Element) currentLevelElements.item(k);
                    // The level above tip returns an array string, so it is parsed as a JSONArray;
                    // the other levels return object strings.
                    if (currentLevelFlag.equals("tips")) {
                        jsonObject.put(nextLevelID, new JSONArray(readCustomizeTTS(doc, nextLevelEle,
                                level + 1)));
                    } else {
                        jsonObject.put(nextLevelID, new JSONObject(readCustomizeTTS(doc, nextLevelEle,
                                level + 1)));
                    }
                }
                result = jsonObject.toString();
            } catch (JSONException e1) {
                e1.printStackTrace();
                result = "";
            }
        }
        return result;
    }
}

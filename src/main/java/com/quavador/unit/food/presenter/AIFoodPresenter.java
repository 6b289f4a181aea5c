/*
 * Presenter for food search results, typed to Shop. It forwards result lists and list updates to
 * the view and tracks in isDialog whether the result list is showing. While the list is showing,
 * selection changes are reported to the speech inputer. It starts navigation by sending a message
 * through the local router and keeps the shortcut wake-up words registered for the list. setIView
 * must be called before any method that touches iFoodView, and init must run before the IO object
 * is used.
 */
package com.quavador.unit.food.presenter;

import android.text.TextUtils;

import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.lyra.ailog.AILog;
import com.quavador.router.MaApplication;
import com.quavador.router.core.LocalRouter;
import com.quavador.router.core.RouterRequestUtil;
import com.quavador.speech.SpeechEngine;
import com.quavador.ubs.content.LyraContext;
import com.quavador.ubs.outputer.SpeechEngineType;
import com.quavador.unit.food.binder.bean.Shop;
import com.quavador.unit.food.binder.ubsmodel.FoodModelUnit;
import com.quavador.unit.food.binder.ubspresenter.FoodPresenterUnit;
import com.quavador.unit.food.binder.ubsview.FoodViewUnit;
import com.quavador.unit.food.presenter.ioputer.FoodInputerOutputerFactory;
import com.quavador.unit.food.presenter.ioputer.IFoodInputerOutputer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AIFoodPresenter extends FoodPresenterUnit<Shop> {
	private static final String TAG = AIFoodPresenter.class.getSimpleName();
	private FoodModelUnit<Shop> iFoodModel;
	private FoodViewUnit<Shop> iFoodView;
	private IFoodInputerOutputer iFoodInputerOutputer;
	private LyraContext lyraContext;

	private final int GUID_SHOW_MAX_TIMES = 1;
	/**
	 * True after results are shown or the list is updated, and false once navigation starts;
	 * syncSelectPageIndex reports to the inputer only while it is true.
	 */
	private boolean isDialog = false;
	private int PAGE_SIZE_SEARCH_KEYWORD = 9;
	/**
	 * Holds the words currently registered with the wake-up engine; addSearchListWakeUp compares
	 * new words against it, and removeSearchListWakeUp unregisters exactly these.
	 */
	private List<GeneralWakeUp> lstOfSearchWakeUpWords = new ArrayList<>();

	public AIFoodPresenter(LyraContext context) {
		super(context);
		this.lyraContext = context;
	}

	@Override
	public void init() {
		FoodInputerOutputerFactory.setEngineType(SpeechEngineType.DUI.ordinal());
		iFoodInputerOutputer = FoodInputerOutputerFactory.createIOputer();//创建听写模块
		// setPresenter returns the IO object, so the presenter is attached before initialize runs.
		iFoodInputerOutputer.setPresenter(this).initialize();//初始化听写模块
		initTask();
	}

	@Override
	public void uinit() {

	}


	private void initTask() {

	}

	/**
	 * 设置Model
	 *
	 * @param iAIFoodModel
	 */
	@Override
	public void setIModel(FoodModelUnit iAIFoodModel) {
		this.iFoodModel = iAIFoodModel;
	}

	/**
	 * 设置View
	 *
	 * @param iAIFoodView
	 */
	@Override
	public void setIView(FoodViewUnit iAIFoodView) {
		this.iFoodView = iAIFoodView;
	}

	/**
	 * 展示餐品检索结果列表
	 */
	@Override
	public void showPoiList(int searchIntent, int searchType, List<Shop> ls) {
		iFoodView.showSearchResult(searchIntent, searchType, ls);
		// Set after the view call, so later selection changes are reported.
		isDialog = true;
	}

	@Override
	public String pageUp(final int searchType) {
		return null;
	}

	@Override
	public String pageDown(final int searchType) {
		return null;
	}

	@Override
	public String onListDataUpdate(int destIndex, List<Shop> lstOfData) {
		isDialog = true;
		iFoodView.onListDataUpdate(destIndex, lstOfData);
		return null;
	}

	@Override
	public void startNavi(int index, float lng, float lat, String addr) {
		// Cleared before the view is minimized, so any later syncSelectPageIndex call no longer
		// reports to the inputer.
		isDialog = false;
		moveViewToMin();
		// The parameters arrive as (lng, lat), but jumpNaviRoute takes (lat, lon), so the
		// arguments are swapped to match; true makes the payload carry toEndDialog 1.
		jumpNaviRoute(lat, lng, addr, true);
		// The list is dismissed, so its wake-up words are unregistered too.
		removeSearchListWakeUp();
		AILog.d("Perfor", "FOOD.POI.NAVI.END");
	}


	@Override
	public void startNaviDialog(int index, float lng, float lat, String addr) {
		isDialog = false;
		moveViewToMin();
		// false makes the payload carry toEndDialog 2 instead of 1; otherwise this matches
		// startNavi.
		jumpNaviRoute(lat, lng, addr, false);
		removeSearchListWakeUp();
		AILog.d("Perfor", "FOOD.POI.NAVI.END 2");
	}

	@Override
	public void syncSelectPageIndex(int searchIntent, int lastIndex, int curIndex) {
		AILog.d(TAG, "syncSelectPageIndex:searchIntent=" + searchIntent + ",lastIndex=" + lastIndex + ",curIndex=" + curIndex);
		if (isDialog) {
			// curIndex is zero-based and the inputer gets it plus one, so selecting the first item
			// reports 1.
			SpeechEngine.getInputer().pageUpdate(curIndex + 1, "2018061100000003", getTaskNameBySearchIntent(searchIntent), "");

		}
	}

	/**
	 * Returns the same fixed task name for every searchIntent.
	 */
	private String getTaskNameBySearchIntent(int searchIntent) {
	    return "美食";
	}

	//跳转导航页面
	public static void jumpNaviRoute(float lat, float lon, String address, boolean endDialog) {
		// Builds the payload {address, lat, lon, toEndDialog} and sends it as the data of an
		// asynchronous router message to the navi provider.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("address", address);
			// JSONObject.put with a double throws for NaN or infinite values, so a NaN coordinate
			// ends in the catch block and nothing is routed.
			jsonObject.put("lat", lat);
			jsonObject.put("lon", lon);
			if (endDialog) {
				jsonObject.put("toEndDialog", 1);
			} else {
				jsonObject.put("toEndDialog", 2);
			}
			LocalRouter.getInstance(MaApplication.getMaApplication()).asyncRoute(MaApplication.getMaApplication(), RouterRequestUtil.obtain(MaApplication.getMaApplication())
					.domain("com.quavador.lyra.daemon")
					.provider("navi")
					.data("type", "message")
					.data("message", "com.dorbevan.navi.local.jump.route")
					.data("data", jsonObject.toString())
					.action("navi"));

			AILog.d(TAG, "jumpNaviRoute: info -> " + address + jsonObject.toString() + ";staces:");
		} catch (Exception e) {
			// Any failure is only printed and the caller gets no signal.
			e.printStackTrace();
		}
	}

	@Override
	public void moveViewToMin() {
		iFoodView.moveViewToMin();
	}

	/**
	 * Returns false when word or pinyin is null or empty. Otherwise it scans word for the first
	 * digit (Character.isDigit, which also accepts non-ASCII digits) or ASCII letter; for example,
	 * "shop2" fails at 's'. Pinyin is checked only for being non-empty.
	 */
	public static boolean isValidWakeUp(String word, String pinyin) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(pinyin)) {
			boolean hasDigit = false;
			boolean hasLetter = false;
			for (int i = 0; i < word.length(); i++) {
				char tmp = word.charAt(i);
				//含数字或英文字母的词不作为唤醒词
				if (Character.isDigit(tmp)) {
					hasDigit = true;
					break;
				} else if ('a' <= tmp && tmp <= 'z' || 'A' <= tmp && tmp <= 'Z') {
					hasLetter = true;
					break;
				}
			}
			isValid = !hasDigit && !hasLetter;
			AILog.v(TAG, "isValidWakeUp word=" + word + ",pinyin=" + pinyin + ",hasDigit=" + hasDigit + ",hasLetter=" + hasLetter + ",ret isValid=" + isValid);
		}
		return isValid;

	}

	/**
	 * Merges one word into the list by prefix. If an existing word starts with the new one
	 * (including an equal word), the new one is dropped. If the new one starts with an existing
	 * word, it replaces that entry in place. Otherwise it is appended. With ["ab"], "a" is dropped
	 * and "abc" replaces "ab". Only the first matching entry counts, and entries with a null or
	 * empty word are skipped.
	 */
	public static void dealNewWakeUp(GeneralWakeUp word, List<GeneralWakeUp> lstOfCurWakeUp) {

		if (word != null && !TextUtils.isEmpty(word.getWord()) && lstOfCurWakeUp != null) {
			String strWord = word.getWord();
			if (lstOfCurWakeUp.size() == 0) {
				lstOfCurWakeUp.add(word);
				AILog.d(TAG, "dealNewWakeUp add new word!" + strWord);
			} else {
				for (int i = 0; i < lstOfCurWakeUp.size(); i++) {
					GeneralWakeUp tmp = lstOfCurWakeUp.get(i);
					if (tmp != null && !TextUtils.isEmpty(tmp.getWord())) {
						if (tmp.getWord().startsWith(strWord)) {
							AILog.d(TAG, "dealNewWakeUp " + tmp.getWord() + " start with new word " + strWord + " throw!");
							return;
						} else if (strWord.startsWith(tmp.getWord())) {
							AILog.d(TAG, "dealNewWakeUp new word " + strWord + " start with " + tmp.getWord() + " replace!");
							lstOfCurWakeUp.set(i, word);
							return;
						}
					}
				}
				AILog.d(TAG, "dealNewWakeUp add new word!" + strWord);
				lstOfCurWakeUp.add(word);
			}
		} else {
			AILog.w(TAG, "dealNewWakeUp invalid word throw!");
		}
	}

	@Override
	public void addSearchListWakeUp(List<GeneralWakeUp> lstOfWakeUpWords) {
		// Unchanged input skips unregistering and registering again; an empty input while nothing
		// is registered counts as equal and is ignored.
		if (isDataEqual(lstOfSearchWakeUpWords, lstOfWakeUpWords)) {
			AILog.d(TAG, "addSearchListWakeUp data no changed! ignore!");
		} else {
			// The old words are unregistered before the mirror is replaced, so the engine does not
			// keep words from an earlier list.
			removeSearchListWakeUp();
			AILog.d(TAG, "addSearchListWakeUp" + lstOfWakeUpWords.toString());
			lstOfSearchWakeUpWords.clear();
			lstOfSearchWakeUpWords.addAll(lstOfWakeUpWords);
			// The presenter's own list is registered, and the same object is later passed to
			// removeShortcutWakeUp.
			SpeechEngine.getWakeUpEngine().addShortcutWakeUp(lstOfSearchWakeUpWords);
		}
	}

	@Override
	public void removeSearchListWakeUp() {
		// The engine is called only when something is registered, and clearing afterwards makes
		// repeated calls do nothing.
		if (lstOfSearchWakeUpWords != null && lstOfSearchWakeUpWords.size() > 0) {
			AILog.d(TAG, "removeSearchListWakeUp");
			SpeechEngine.getWakeUpEngine().removeShortcutWakeUp(lstOfSearchWakeUpWords);
			lstOfSearchWakeUpWords.clear();
		}
	}

	/**
	 * Returns true only when both lists are non-null, have the same size and every pair at the
	 * same index is non-null and equal; a null at an index makes the lists unequal even if both
	 * are null there, while two empty lists are equal.
	 */
	private boolean isDataEqual(List lstOfData, List lstOfCompare) {
		boolean isEqual = false;
		if (lstOfData != null && lstOfCompare != null) {
			if (lstOfData.size() == lstOfCompare.size()) {
				int i;
				for (i = 0; i < lstOfData.size(); i++) {
					if (lstOfData.get(i) == null || lstOfCompare.get(i) == null) {
						AILog.v(TAG, "isDataEqual data is null!");
						break;
					} else if (!lstOfData.get(i).equals(lstOfCompare.get(i))) {
						AILog.v(TAG, "isDataEqual data unequal");
						break;
					}
				}
				// i reaches the size only if the loop finished without a break.
				if (i >= lstOfData.size()) {
					isEqual = true;
					AILog.v(TAG, "isDataEqual data equal!");
				}
			} else {
				AILog.v(TAG, "isDataEqual size changed!");
			}
		} else {
			AILog.v(TAG, "isDataEqual null!");
		}
		return isEqual;
	}

	@Override
	public void onVoiceSleep() {
		// When the voice service sleeps, the wake-up words of the result list are dropped.
		removeSearchListWakeUp();
	}
}

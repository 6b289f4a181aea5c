package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/** 音乐区中电台对象 **/
public final class QukuRadio extends BaseQukuItem {

	/** 类型 **/
	private int type = 0;
	/** 歌曲位置 **/
	private int position = -1;

	/** 名字 **/
	private String title = null;

	private int flag = 0;

	/**
	 * Uses the base name "radio". Nothing in this class assigns type or title, so they keep 0 and
	 * null.
	 */
	public QukuRadio() {
		super("radio");
	}

	/**
	 * 取得类型
	 * 
	 * @return 类型
	 */
	public final int getType() {
		return type;
	}

	/**
	 * 得到名字
	 * 
	 * @return 名字
	 */
	public final String getTitle() {
		return title;
	}
}

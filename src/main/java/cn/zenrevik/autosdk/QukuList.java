package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A music library list node; the no-argument constructor uses the base name "list".
 */
public class QukuList extends BaseQukuItem {

	/** 父亲名字 **/
	public String fatherName;
	/** 专辑介绍 **/
	private String descript = null;
	/** 专辑ID **/
	private long id = -1;
	/** 摘要 **/
	private String digest = null;
	/** 子元素 **/
	private List<BaseQukuItem> childList = null;

	public QukuList() {
		super("list");
	}

	public QukuList(String name) {
		super(name);
	}

	/**
	 * 取得专辑父亲的名字
	 * 
	 * @return 父亲名字
	 */
	public String getFatherName() {
		return fatherName;
	}

	/**
	 * 取得专辑的描述
	 * 
	 * @return 专辑描述
	 */
	public String getDescript() {
		return descript;
	}

	/**
	 * 设置专辑描述
	 * 
	 * @param desc
	 *            专辑描述
	 */
	public void setDescript(String desc) {
		this.descript = desc;
	}

	/**
	 * 设置列表id
	 * 
	 * @param id
	 *            列表id
	 */
	@Override
	public void setId(String id) {
		long lid = -1;
		// Long.parseLong throws on null or non-numeric text, so "12a" stores -1, the same value as
		// an unset id.
		try {
			lid = Long.parseLong(id);
		} catch (Exception exc) {
			lid = -1;
		}
		this.id = lid;
	}

	/**
	 * 设置列表id
	 * 
	 * @param id
	 *            列表id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 取得专辑id
	 * 
	 * @return 专辑id
	 */
	@Override
	public long getId() {
		return id;
	}

	/**
	 * 取得专辑的摘要信息
	 * 
	 * @return 专辑的摘要信息
	 */
	public String getDigest() {
		return digest;
	}

	/**
	 * 设置专辑摘要信息
	 * 
	 * @param digest
	 *            专辑摘要
	 */
	public void setDigest(String digest) {
		this.digest = digest;
	}

	/**
	 * 添加子元素
	 * 
	 * @param item
	 *            需要添加的子元素
	 */
	public void addChild(BaseQukuItem item) {
		// Null items are ignored. The child's parent is set first, and the list is created only on
		// the first add.
		if (item != null) {
			item.setParent(this);
			if (childList == null) {
				childList = new ArrayList<BaseQukuItem>();
			}
			childList.add(item);
		}
	}

	/**
	 * 取得所有子元素
	 * 
	 * @return 子元素信息
	 */
	public List<BaseQukuItem> getChindren() {
		// Null until a child is added, otherwise the live list itself.
		return childList;
	}

}

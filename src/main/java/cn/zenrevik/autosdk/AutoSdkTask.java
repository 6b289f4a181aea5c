/*
 * Runnable base with an empty run; subclasses override it, using the protected handler, music and
 * volatile stopped flag.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;

import cn.zenrevik.base.bean.Music;

/**
 * 
 * @ClassName: AutoSdkTask
 * @Description: 封装，可重载run方法
 * 
 */
public class AutoSdkTask implements Runnable {
	protected Handler handler;

	public volatile boolean stopped = false;
	
	protected Music music = null;

	@Override
	public void run() {
	}
}

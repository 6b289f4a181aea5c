package com.quavador.proxy.customize;

/**
 * 用于查询tts提示信息。
 * 
 */
public interface ITtsTipsQuery {
	/**
	 * 根据传入的分类和ID，返回对应的提示。
	 * 
	 * @param category tts提示信息分类
	 * @param id 对应的提示ID
	 * @return 返回该ID对应的文本  
	 */
	public String getTtsTipById(String category, String id);
}

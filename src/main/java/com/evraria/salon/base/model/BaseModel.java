/*
 * Base for response models, carrying the outer flag, message and raw result text. Being
 * Serializable, subclasses can be put in Intent extras and read back with getSerializableObj.
 */
package com.evraria.salon.base.model;

import java.io.Serializable;

/**
 * 所有model的基类：外层的flag、msg和原始返回字符串，由ModelParser解析后设置
 */
public class BaseModel implements Serializable {
	private int flag;
	private String msg;
	private String originalResult;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOriginalResult() {
		return originalResult;
	}

	public void setOriginalResult(String originalResult) {
		this.originalResult = originalResult;
	}
}

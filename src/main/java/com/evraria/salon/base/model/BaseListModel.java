/*
 * One page of a paged list reply: its items, whether the last page has been reached, and the next
 * and previous-end indices that BasicDSAdapter passes to its following loadNextData call.
 */
package com.evraria.salon.base.model;

import java.util.List;

public class BaseListModel<T extends BaseModel> extends BaseModel {
	private boolean isEnd;
	private int nextIndex;
	private List<T> list;
	private String prevEndIndex;

	public final boolean isEnd() {
		return isEnd;
	}

	public final void setIsEnd(boolean end) {
		this.isEnd = end;
	}

	public int getNextIndex() {
		return nextIndex;
	}

	public void setNextIndex(int nextIndex) {
		this.nextIndex = nextIndex;
	}

	public final List<T> getList() {
		return list;
	}

	public final void setList(List<T> list) {
		this.list = list;
	}

	public void setPrevEndIndex(String prevEndIndex) {
		this.prevEndIndex = prevEndIndex;
	}

	public String getPrevEndIndex() {
		return prevEndIndex;
	}
}

/*
 * Splits an object array into fixed-size pages. setData stores the source and derives the page
 * count, and getData clamps a requested page into range and copies that slice. dataPage does the
 * same computation without keeping state, working only on its own arguments.
 */
package com.torrono.kalaok2.pojo;

public class PageDataInfo {
	/**
	 * 分页时的数据源
	 */
	public Object[] src;
	/**
	 * 所有数据的总页数
	 */
	public int pageCount;
	/**
	 * 当前的页码
	 */
	public int pageCode;
	/**
	 * 每页数据的条数
	 */
	public int pageSize;

	public PageDataInfo(Object[] src, int pageSize) {
		setData(src, pageSize);
	}

	public void setData(Object[] src, int pageSize) {
		this.src = src;
		if (src == null || src.length == 0)
			return;
		this.pageSize = pageSize;
		if (pageSize == 0)
			return;
		// The page count rounds up: 23 items at 10 per page give ceil(2.3) = 3 pages.
		this.pageCount = (src != null ? (int) Math.ceil((1.0 * src.length)
				/ pageSize) : 1);
	}

	public Object[] getData(int pageCode) {
		if (pageCode < 1) {
			this.pageCode = 1;
		} else if (pageCode > this.pageCount) {
			this.pageCode = this.pageCount;
		} else {
			this.pageCode = pageCode;
		}
		int start = (this.pageCode - 1) * pageSize;
		int len = 0;
		// The last page may be short: with 23 items, 10 per page and page 3, start is 20 and len
		// is 23 - 20 = 3.
		if (start + pageSize <= src.length) {
			len = pageSize;
		} else {
			len = src.length - start;
		}
		Object[] data = new Object[len];
		for (int i = 0; i < len; i++) {
			data[i] = src[start + i];
		}
		return data;
	}

	public Object[] dataPage(Object[] src, int pageSize, int pageCode) {
		if (src == null || src.length <= 0)
			return null;
		if (pageCode < 1)
			pageCode = 1;
		int pageCount = (int) Math.ceil((1.0 * src.length) / pageSize);
		if (pageCode > pageCount)
			pageCode = pageCount;
		int start = (pageCode - 1) * pageSize;
		int len = 0;
		if (start + pageSize <= src.length) {
			len = pageSize;
		} else {
			len = src.length - start;
		}
		Object[] data = new Object[len];
		for (int i = 0; i < len; i++) {
			data[i] = src[start + i];
		}
		return data;
	}
}

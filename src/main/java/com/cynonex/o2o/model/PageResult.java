/*
 * Generic page of Gson-mapped results: a data list plus a PageInfo holding page number, page size,
 * total pages and total count. hasNextPage treats page numbers as zero-based.
 */
package com.cynonex.o2o.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageResult<T> {

	@SerializedName("data")
	private List<T> data;

	@SerializedName("page")
	private PageInfo page;

	public PageResult() {
	}

	public PageResult(List<T> data, int pageIndex, int pageSize, int count) {
		this.data = data;
		page = new PageInfo();
		// This value is overwritten below, so size ends up as the number of items in data, or 0
		// when data is null. totalPages is still derived from the pageSize argument.
		page.setSize(pageSize);
		page.setNumber(pageIndex);
		page.setTotalElements(count);
		if (data == null) {
			page.setSize(0);
		} else {
			page.setSize(data.size());
		}

		// Example: count 25 and pageSize 10 give ceil(2.5) = 3 pages. A pageSize of 0 divides by
		// zero in floating point, so the cast yields Integer.MAX_VALUE, or 0 when count is also 0.
		page.setTotalPages((int) (Math.ceil(count * 1.0 / pageSize)));
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public PageInfo getPage() {
		// Created lazily, so callers never get null, even when the JSON had no page object.
		if (page == null) {
			page = new PageInfo();
		}
		return page;
	}

	public class PageInfo {
		@SerializedName("size")
		private int size;

		@SerializedName("number")
		private int number;

		@SerializedName("totalPages")
		private int totalPages;

		@SerializedName("totalElements")
		private int totalElements;

		/** 当前页的页码 */
		public int getNumber() {
			return number;
		}

		/** 每页的数据数 */
		public void setSize(int size) {
			this.size = size;
		}

		/** 当前页的页码 */
		public void setNumber(int number) {
			this.number = number;
		}

		/**
		 * Example: with 3 pages, number 1 gives true and number 2 gives false.
		 */
		public boolean hasNextPage() {
			return number < totalPages - 1;
		}

		/** 总页数 */
		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		/** 总数据数 */
		public void setTotalElements(int totalElements) {
			this.totalElements = totalElements;
		}

	}
}

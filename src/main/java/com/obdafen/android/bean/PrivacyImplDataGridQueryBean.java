/*
 * Pairs a data-grid query with its pagination query as StringBuffers, both supplied through the
 * only constructor.
 */
package com.obdafen.android.bean;

public class PrivacyImplDataGridQueryBean {

	private StringBuffer dataGridQuery;
	private StringBuffer dataGridPaginationQuery;


	/**
	 * No no-arg constructor exists, so both buffers must be passed at creation; null is accepted
	 * since nothing checks it.
	 */
	public PrivacyImplDataGridQueryBean(StringBuffer dataGridQuery,
			StringBuffer dataGridPaginationQuery) {

		this.dataGridQuery=dataGridQuery;
		this.dataGridPaginationQuery=dataGridPaginationQuery;
	}

	public StringBuffer getDataGridPaginationQuery() {
		return dataGridPaginationQuery;
	}
	public StringBuffer getDataGridQuery() {
		return dataGridQuery;
	}
	public void setDataGridPaginationQuery(StringBuffer dataGridPaginationQuery) {
		this.dataGridPaginationQuery = dataGridPaginationQuery;
	}

	public void setDataGridQuery(StringBuffer dataGridQuery) {
		this.dataGridQuery = dataGridQuery;
	}

}

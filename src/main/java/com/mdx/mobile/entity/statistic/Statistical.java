/*
 * Report payload holding one StatisticalBase of device details plus a list of StatisticalEvent
 * rows. StatisticalService serializes it with Gson, so the field names base and loglist become the
 * JSON keys.
 */
package com.mdx.mobile.entity.statistic;

import java.util.ArrayList;
import java.util.List;

public class Statistical {

	private StatisticalBase base = new StatisticalBase();
	private List<StatisticalEvent> loglist = new ArrayList<StatisticalEvent>();

	public StatisticalBase getBase() {
		return base;
	}

	public void setBase(StatisticalBase base) {
		this.base = base;
	}

	public List<StatisticalEvent> getLogList() {
		return loglist;
	}

	public void setLogList(List<StatisticalEvent> loglist) {
		this.loglist = loglist;
	}

	@Override
	public String toString() {
		// A null list passed to setLogList makes this call throw NullPointerException.
		return "Statistical [base=" + base + ", loglist=" + loglist.toString()
				+ "]";
	}

}

/*
 * Builds an IrDataList from a comma-separated string of brand ids by asking RcW2 for the IR data
 * of each id; the private helpers build integer lists, joined strings and IrKey objects.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import peace.org.tm.ctrl.RcW2;

/**
 * 取红外码库，包含编码数据的接口
 */
public class IRListServlet {

	public IrDataList serviceImpl(DbUtils dbUtils, String listStr,
			int exprieDays, boolean errorCorrect, String lang)
			throws Exception {

		// Each piece must be a plain integer: input such as "3,,5" or "3, 5" makes
		// Integer.parseInt throw NumberFormatException and ends the whole call.
		String[] brandArr = listStr.split(",");
		IrDataList idl = new IrDataList();
		List<IrData> idlist = new ArrayList<IrData>();
		for (String brand : brandArr) {
			int bid = Integer.parseInt(brand);
			IrData ird = RcW2.i().getAvailableIrData(dbUtils, bid, exprieDays,
					lang, false);
			// Brands with no available data are skipped, so the list can be shorter than the
			// input.
			if (ird != null) {
				idlist.add(ird);
			}
		}
		idl.setIrDataList(idlist);
		return idl;
	}

	/**
	 * Adds values from s up to but not including e: s=0, e=10, step=3 adds 0, 3, 6, 9; a negative
	 * step counts down, so s=10, e=0, step=-4 adds 10, 6, 2.
	 */
	private List<Integer> addRange(List<Integer> src, int s, int e, int step) {
		if (src == null)
			src = new ArrayList<Integer>();

		if (step > 0) {
			while (s < e) {
				src.add(s);
				s += step;
			}
		} else {
			while (s > e) {
				src.add(s);
				s += step;
			}
		}

		return src;
	}

	private List<Integer> addArray(List<Integer> src, int arr[]) {
		if (src == null)
			src = new ArrayList<Integer>();
		for (int i : arr) {
			src.add(i);
		}
		return src;
	}

	private CharSequence join(int[] a, String sp) {
		StringBuilder sb = new StringBuilder();
		for (int i : a) {
			sb.append(i);
			sb.append(sp);
		}
		// Cuts off the trailing separator: [1, 2] with "," gives "1,2"; an empty array gives an
		// empty builder.
		if (sb.length() > 0)
			sb.setLength(sb.length() - sp.length());
		return sb;
	}

	private IrData.IrKey creatKey(String fkey, String pulse) {
		IrData.IrKey irk = new IrData.IrKey();
		irk.fkey = fkey;
		irk.pulse = pulse;
		return irk;
	}

	public IrDataList serviceImpl(DbUtils dbUtils, String listStr,
			int exprieDays, boolean errorCorrect) throws Exception {
		// The shorter overload always uses zh_CN as the language.
		String lang = "zh_CN";
		return this.serviceImpl(dbUtils, listStr, exprieDays, errorCorrect,
				lang);
	}

}

/*
 * Builds K, D and J series, one value of each per bar, entirely in the constructor, and hands them
 * out through three getters. For each bar the range comes from every bar so far when n is 0, or
 * from the last n bars via getHighAndLowByK. The close's position in that range is smoothed into
 * K, and K into D. Null or empty data leaves all three lists empty.
 */
package com.evtanix.app.redplate.bean;

import java.util.ArrayList;
import java.util.List;

public class KDJEntity {

	private ArrayList<Float> Ks = new ArrayList<Float>();
	private ArrayList<Float> Ds = new ArrayList<Float>();
	private ArrayList<Float> Js = new ArrayList<Float>();

	public KDJEntity(List<KLineBean> data, int n) {

		float high = 0;
		float low = 0;
		float K = 50;
		float D = 50;
		float J = 0;

		ArrayList<Float> Ks = new ArrayList<Float>();
		ArrayList<Float> Ds = new ArrayList<Float>();
		ArrayList<Float> Js = new ArrayList<Float>();

		if (data != null && data.size() > 0) {
			high = data.get(0).high;
			low = data.get(0).low;
			for (int i = 0; i < data.size(); i++) {

				KLineBean tempKLineBean = data.get(i);

				// Bar 0 keeps the high and low seeded from itself, whatever n is.
				if (i > 0) {
					if (n == 0) {
						high = (high > tempKLineBean.high) ? high : tempKLineBean.high;
						low = (low < tempKLineBean.low) ? low : tempKLineBean.low;
					} else {
						// This cast needs data to be an ArrayList whenever n is nonzero and there
						// are two or more bars.
						Float[] tempHighLow = getHighAndLowByK(i - n + 1, i, (ArrayList<KLineBean>) data);
						high = tempHighLow[0];
						low = tempHighLow[1];
					}
				}

				float rsv = 0;
				// A flat range would divide by zero, so rsv is set to 0 instead.
				if (high == low) {
					rsv = 0;
				} else {
					rsv = (tempKLineBean.close - low) / (high - low) * 100;
				}

				// K and D start at 50; a first rsv of 75 gives K = 33.33 + 25 = 58.33, D = 33.33 +
				// 19.44 = 52.78, J = 175 - 105.56 = 69.44.
				K = K * 2 / 3 + rsv / 3;
				D = D * 2 / 3 + K / 3;
				J = (3 * K) - (2 * D);
				// Only J needs clamping to 0..100, since K and D are weighted averages of values
				// already in that range.
				J = (J < 0) ? 0 : J;
				J = (J > 100) ? 100 : J;

				Ks.add(K);
				Ds.add(D);
				Js.add(J);
			}
			for (int i = 0; i < Ks.size(); i++) {
				this.Ks.add(Ks.get(i));
				this.Ds.add(Ds.get(i));
				this.Js.add(Js.get(i));
			}
		}

	}

	/**
	 * The parameter n is the window's first index and i its last, inclusive. A negative start is
	 * clamped to 0, so n 9 at i 3 scans bars 0..3. The method returns {high, low}.
	 */
	private Float[] getHighAndLowByK(Integer n, Integer i, ArrayList<KLineBean> data) {

		int nowDay = i;

		if (n < 0) {
			n = 0;
		}

		KLineBean tempKLineBean = data.get(n.intValue());
		float high = tempKLineBean.high;
		float low = tempKLineBean.low;

		for (int k = n.intValue(); k <= nowDay; k++) {
			tempKLineBean = data.get(k);
			high = (high > tempKLineBean.high) ? high : tempKLineBean.high;
			low = (low < tempKLineBean.low) ? low : tempKLineBean.low;
		}

		Float[] temp = new Float[2];
		temp[0] = high;
		temp[1] = low;

		return temp;
	}

	/**
	 * Each getter returns the internal list itself, not a copy.
	 */
	public ArrayList<Float> getK() {
		return Ks;
	}

	public ArrayList<Float> getD() {
		return Ds;
	}

	public ArrayList<Float> getJ() {
		return Js;
	}

}

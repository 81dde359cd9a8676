/*
 * Builds one RSI value per bar in the constructor. Each value comes from close-to-close changes
 * inside a window of up to n bars ending at that bar, via getAAndB. Bars before index n-1 get
 * initValue, which is 100 by default. With n 0, A and B are both 0, so every bar reads 100.
 */
package com.evtanix.app.redplate.bean;

import java.util.ArrayList;

public class RSIEntity {
	private ArrayList<Float> RSIs = new ArrayList<Float>();
	
	public RSIEntity(ArrayList<KLineBean> data, int n) {
		this(data,n,100);
	}
	public RSIEntity(ArrayList<KLineBean> data, int n,float initValue) {
		float RSI = 0f;
		float A = 0f;
		float B = 0f;
		if(data != null && data.size() > 0){
			for (int i = 0; i < data.size(); i++) {
				if(n==0){
					A=0;
					B=0;
				}else {
					Float[] temp = getAAndB(i - n + 1, i, data);
					A = temp[0];
					B = temp[1];
				}
				// A no-loss window gives 100. Changes of +2 and -1 give A 2 and B 1, so RSI = 2 /
				// 3 * 100 = 66.67.
				RSI = (B == 0) ? 100 : A / (A + B) * 100;
				if(i < n-1){
					RSI = initValue;
				}
				RSIs.add(RSI);
			}
		}
		
	}
	/**
	 * The parameter n is the window's first index, clamped to 0, and i its last. The first bar is
	 * skipped as it has no predecessor in the window, so n bars give n - 1 changes. Gains add to
	 * A, and zero or negative changes add their size to B.
	 */
	private Float[] getAAndB(Integer n, Integer i,
			ArrayList<KLineBean> data) {
		float A = 0;
		float B = 0;
		if(n<0){
			n = 0;
		}
		for (int k = n.intValue(); k <= i; k++) {
			if (k > n) {
				int tempi = k - 1;
				float price = data.get(k).close - data.get(tempi).close;
				if (price > 0) {
					A = A + price;
				} else {
					B = B - price;
				}
				B = Math.abs(B);
			}
		}
		Float[] temp = new Float[2];
		temp[0] = A;
		temp[1] = B;
		return temp;
	}


	public ArrayList<Float> getRSIs() {
		return RSIs;
	}


}

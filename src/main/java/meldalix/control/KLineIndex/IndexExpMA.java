/*
 * Provides stateless numeric helpers for chart indicators: recursive exponential averages over
 * K-line closes, minute prices or plain arrays, trailing moving averages and sums, a sliding
 * root-mean-square, highest and lowest values over a trailing window, and a guarded percentage.
 * The recursive methods seed the first output with the first input and feed each result into
 * calcEMA_f to get the next.
 */
package meldalix.control.KLineIndex;

import dataStructure.KData;
import dataStructure.MinZipData;

import util.MathFP;

public class IndexExpMA
{
	/**
	 * nRange is the count of points to fill, compared against the int loop index, and a value
	 * below 1 writes nothing. Closes 10 and 20 with nDays 3 give 10, then (2*20 + 2*10) / 4 = 15.
	 */
	public boolean clac_f(KData pSrc, float[] pRet, float nRange, float nDays)
	{
		if (nRange < 1)
			return true;
		pRet[0] = pSrc.m_KPoints[0].m_nCur;
		for (int i = 1; i < nRange; i++)
		{
			pRet[i] = (float) calcEMA_f(pRet[i - 1], pSrc.m_KPoints[i].m_nCur,
					nDays);
		}
		return true;
	}

	public boolean clac_f(MinZipData minData, float[] pRet, float nRange,
			float nDays)
	{
		if (nRange < 1)
			return true;
		pRet[0] = minData.minPoints[0].m_nPrice;
		for (int i = 1; i < nRange; i++)
		{
			pRet[i] = (float) calcEMA_f(pRet[i - 1],
					minData.minPoints[i].m_nPrice, nDays);
		}
		return true;
	}

	public boolean calc_f(float[] pSrc, float[] pRet, float nRange, float nDays)
	{
		if (nRange < 1)
			return true;
		pRet[0] = pSrc[0];
		for (int i = 1; i < nRange; i++)
		{
			pRet[i] = (float) calcEMA_f(pRet[i - 1], pSrc[i], nDays);
		}
		return true;
	}

	/**
	 * Runs the same recursion as calc_f.
	 */
	public boolean calc_fDDX(float[] pSrc, float[] pRet, float nRange,
			float nDays)
	{
		if (nRange < 1)
			return true;
		pRet[0] = pSrc[0];
		for (int i = 1; i < nRange; i++)
		{
			pRet[i] = (float) calcEMA_f(pRet[i - 1], pSrc[i], nDays);
		}
		return true;
	}

	/**
	 * The first min(nDays, nItemCount) outputs average only the points seen so far, because ++i in
	 * the divisor both advances the loop and supplies the count. After that, the window slides by
	 * adding the new point and dropping the one nDays back. Data 2, 4, 6 with nDays 2 give 2, 3,
	 * 5, truncated by integer division.
	 */
	public void ccMathMA(int[] pData/* [in] */, int[] pRet/* [out] */,
			int nItemCount/* [in] */, int nDays/* [in] */)
	{
		long baseGet = 0;
		for (int i = 0; i < Math.min(nDays, nItemCount);)
		{
			baseGet += pData[i];
			pRet[i] = (int) (baseGet / ++i);
		}
		for (int i = nDays; i < nItemCount; i++)
		{
			baseGet += pData[i] - pData[i - nDays];
			pRet[i] = (int) (baseGet / nDays);
		}
	}

	/**
	 * nDays is forced to at least 1. Squares are summed in long so large ints do not overflow, and
	 * warm-up outputs still divide by nDays rather than by the count seen: data 3, 4 with nDays 2
	 * take roots of 9/2 = 4, then 25/2 = 12.
	 */
	public boolean ccSSD(int[] pData, int[] pRet, int nItemCount, int nDays)
	{
		if (nDays < 1)
			nDays = 1;
		long baseGet = 0;
		for (int i = 0; i < Math.min(nDays, nItemCount); i++)
		{
			baseGet += (long) pData[i] * pData[i];
			pRet[i] = sqrt(baseGet / nDays);
		}
		for (int i = nDays; i < nItemCount; i++)
		{
			baseGet = baseGet - (long) pData[i - nDays] * pData[i - nDays]
					+ (long) pData[i] * pData[i];
			pRet[i] = sqrt(baseGet / nDays);
		}
		return true;
	}

	/**
	 * The window holds the nRange bars ending at nIndex, clipped at index 0, and the current bar
	 * seeds the search, so nIndex always counts.
	 */
	public int HHV(KData pSrc, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart <= 0)
			nStart = 0;

		int nHighest = pSrc.m_KPoints[nIndex].m_nHigh;
		for (int i = nStart; i < nIndex; i++)
		{
			if (nHighest <= pSrc.m_KPoints[i].m_nHigh)
				nHighest = pSrc.m_KPoints[i].m_nHigh;
		}
		return nHighest;
	}

	public float HHV(MinZipData pSrc, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart <= 0)
			nStart = 0;

		float nHighest = pSrc.minPoints[nIndex].m_nPrice;
		for (int i = nStart; i < nIndex; i++)
		{
			if (!(nHighest > pSrc.minPoints[i].m_nPrice))
				nHighest = pSrc.minPoints[i].m_nPrice;
		}
		return nHighest;
	}

	/**
	 * Uses the same clipped window as HHV, over m_nLow.
	 */
	public int LLV(KData pSrc, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart <= 0)
			nStart = 0;

		int nLowest = pSrc.m_KPoints[nIndex].m_nLow;
		for (int i = nStart; i < nIndex; i++)
		{
			if (nLowest >= pSrc.m_KPoints[i].m_nLow)
				nLowest = pSrc.m_KPoints[i].m_nLow;
		}
		return nLowest;
	}

	public float LLV(MinZipData pSrc, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart <= 0)
			nStart = 0;

		float nLowest = pSrc.minPoints[nIndex].m_nPrice;
		for (int i = nStart; i < nIndex; i++)
		{
			if (!(nLowest < pSrc.minPoints[i].m_nPrice))
				nLowest = pSrc.minPoints[i].m_nPrice;
		}
		return nLowest;
	}

	/**
	 * Returns 0 when fewer than nRange points exist up to nIndex; otherwise returns the mean of
	 * pIndexData[nIndex-nRange+1 .. nIndex].
	 */
	public float calcMA(float[] pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		float nSum = 0;
		if (nStart < 0)
			return 0;

		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData[i];
		return nSum / nRange;
	}

	/**
	 * Sums in long and truncates the mean to int; the _f variants sum in double and return float.
	 */
	public int calcMA(KData pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart < 0)
			return 0;

		long nSum = 0;
		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData.m_KPoints[i].m_nCur;

		return (int) (nSum / nRange);
	}

	public float calcMA_f(KData pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart < 0)
			return 0;

		double nSum = 0;
		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData.m_KPoints[i].m_nCur;

		return (float) (nSum / nRange);
	}

	public float calcMA_f(MinZipData pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		if (nStart < 0)
			return 0;

		double nSum = 0;
		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData.minPoints[i].m_nPrice;

		return (float) (nSum / nRange);
	}

	/**
	 * Takes the root of |dBase| through MathFP fixed-point conversion, so a negative sum never
	 * reaches the root.
	 */
	public int sqrt(long dBase)/* [in] */

	{
		return (int) MathFP.toLong((MathFP.sqrt(MathFP.toFP(Math.abs(dBase)))));
	}

	public long sum(long[] pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		long nSum = 0;
		if (nStart < 0)
			return 0;

		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData[i];
		return nSum;
	}

	public double calcMA_d(double[] pIndexData, int nIndex, int nRange)
	{
		int nStart = nIndex - nRange + 1;
		double nSum = 0;
		if (nStart < 0)
			return 0;

		for (int i = nStart; i <= nIndex; ++i)
			nSum += pIndexData[i];
		return nSum / nRange;
	}

	/**
	 * Adds M/N of the new value X to (N-M)/N of the previous Y: with N 3, M 1, Y 50 and X 80 this
	 * gives 26.67 + 33.33 = 60.
	 */
	float QuoteLvKIndex_calcSMA(float A_Y, float A_X, int A_N, float A_M)
	{
		return ((float) A_M / A_N * A_X + ((float) A_N - A_M) * A_Y / A_N);
	}

	/**
	 * This exponential step weights the new value X by 2/(N+1).
	 */
	public float calcEMA_f(float A_Y, float A_X, float A_N)
	{
		return ((2.0f * A_X + (A_N - 1) * A_Y) / (A_N + 1));
	}

	/**
	 * A zero divisor yields 100 when VA_X is also zero and VA_Default otherwise; 3 over 4 gives
	 * 75.
	 */
	public float ccSafeDividePercent(float VA_X, float VA_Y, float VA_Default)
	{
		if (VA_Y == 0.0f)
		{
			if (VA_X == 0.0f)
			{
				return 100.0f;
			} else
			{
				return VA_Default;
			}
		} else
		{
			return (VA_X * 100.0f / VA_Y);
		}
	}

}

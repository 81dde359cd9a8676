package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathToolsTest {

    @Test
    public void formatsAmountsPricesAndPercentagesThroughMathFP() {
        // a day's turnover near 1e12 must not overflow the fixed-point conversion
        assertEquals("12345.68亿", MathTools.longToString(1234567890123L));
        assertEquals("45.68万", MathTools.longToString(456789L));
        assertEquals("999", MathTools.longToString(999L));
        // prices are x10000, shown with the stock's decimals, rounded half up
        assertEquals("12.35", MathTools.longToStringZeroIsLine(123456L, (byte) 2));
        assertEquals("--", MathTools.longToStringZeroIsLine(0L, (byte) 2));
        // swap in 0.01 %
        assertEquals("-12.34%", MathTools.getSimplePercentage(-1234L, (byte) 2));
        assertEquals("+10.00%", MathTools.GetRisePer(1100L, 1000L));
        assertEquals("-25.00%", MathTools.GetRisePer(750L, 1000L));
        assertEquals("12.3456", MathTools.longToString(123456L, "0.0000"));
    }
}

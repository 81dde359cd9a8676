/*
 * Turns the program's numeric values into display strings, and scales some of them. Most values
 * are longs in fixed units such as ten-thousandths or hundredths; the outputs include dates and
 * times, amounts with unit suffixes, signed change percentages and ratios. Most arithmetic goes
 * through MathFP: operands are converted with toFP, combined with div and mul, then turned back
 * with toLong or toString. A few methods use BigDecimal with half-up rounding, or DecimalFormat,
 * instead. getYMD and getHMS cut the 14-digit form that dateTimeCodeS2C builds, and every method
 * is static with no shared state.
 */
package util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathTools {
	/**
	 * Takes the first 8 decimal digits, the yyyyMMdd part of a 14-digit value such as
	 * dateTimeCodeS2C returns; a shorter number makes substring throw, which yields "".
	 */
	public static String getYMD(long num){
		try{
			return String.valueOf(num).substring(0,8);
		}catch (Exception e) {
			return "";
		}
	}
	/**
	 * Takes digits 9 to 14, the HHmmss part, so it needs at least 14 digits, otherwise "".
	 */
	public static String getHMS(long num){
		try{
			return String.valueOf(num).substring(8,14);
		}catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Reads time as packed HHMMSS and pads each field to two digits, so 93005 becomes "09:30:05".
	 */
	public static String getTime(int time){
		int second = time%100;
		int minute = (time/100)%100;
		int hour = (time/10000)%100;
		
		String str = "";
		
		if(hour<10)
			str +="0"+hour+":";
		else
			str +=hour+":";
		
		if(minute<10)
			str +="0"+minute+":";
		else
			str +=minute+":";
		
		if(second<10)
			str +="0"+second;
		else
			str +=second;
		
		return str;
	}
	
	/**
	 * Maps W from a range of size onto a range of length as W/size*length; with the double
	 * overload, 50, 200, 400 gives 100. Any zero argument returns 0, which also keeps size from
	 * being a zero divisor.
	 */
	public static long getScalePos(long W, long size, long length)
	{
		if(W==0||size==0||length==0)
			return 0;
		else
		{
			long retn = MathFP.toLong(MathFP.mul(MathFP.div(MathFP.toFP(W), MathFP.toFP(size)), MathFP.toFP(length)));
			if(retn<0)
				System.out.println("getScalePos ERROR:"+retn);
			return retn;
		}
	}
	
	public static long getScalePos(int W, int size, int length)
	{
		if(W==0||size==0||length==0)
			return 0;
		else
			return MathFP.toLong(MathFP.mul(MathFP.div(MathFP.toFP(W), MathFP.toFP(size)), MathFP.toFP(length)));
	}
	
	public static double getScalePos(double W, double size, double length)
	{
		if(W==0||size==0||length==0)
			return 0;
		else
			return W/size*length;
	}
	
	public static String longToString(long template, String pattern)
	{
		return MathFP.toString(MathFP.div(MathFP.toFP(template), MathFP.toFP(10000l)), pattern);
	}
	/**
	 * The value is in ten-thousandths: 123456 at scale 2 becomes 12.3456 and rounds half-up to
	 * "12.35"; any failure yields "".
	 */
	public static String longToString(long template, byte scale){
		try{
			return new BigDecimal(String.valueOf(template/10000.0)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		}catch (Exception e) {
			return "";
		}
	}
	/**
	 * A zero value shows as "--" instead of a formatted number.
	 */
	public static String longToStringZeroIsLine(long template, byte scale){
		if(template==0)
			return "--";
		return MathFP.toString(MathFP.div(MathFP.toFP(template), MathFP.toFP(10000l)), scale);
	}
	
	
	
	public static String longToString(long template)
	{
		String tmp = "";
		// Magnitudes from 10000 up to below 100000000 are divided by 10000 and suffixed 万, larger
		// ones are divided by 100000000 and suffixed 亿, both with 2 decimals; smaller magnitudes
		// print as the raw integer, so 9999 stays "9999".
		if((template>=10000l&&template<100000000l)||(template<=-10000l&&template>-100000000l))
			tmp = MathFP.toString(MathFP.div(MathFP.toFP(template), MathFP.toFP(10000l)), 2)+"万";
		else if(template>=100000000l||template<=-100000000l)
			tmp = MathFP.toString(MathFP.div(MathFP.toFP(template), MathFP.toFP(100000000l)), 2)+"亿";
		else
			tmp = template+"";
		return tmp;
	}
	public static long longs(long template){
		return MathFP.div(MathFP.toFP(template), MathFP.toFP(10000l));
	}
	
	/**
	 * template is in hundredths of a percent: 1234 at scale 2 gives "+12.34%". Only positive
	 * values get an added "+"; negative ones keep BigDecimal's own minus.
	 */
	public static String getPercentage(long template, byte scale){
		BigDecimal bigDecimal = new BigDecimal(String.valueOf(template/100.0));
		String str = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()+"%";
		if(template>0)
			return "+"+str;
		return str;
	}
	public static long getDifference(long template, long subtrahend, byte scale){
		try{
			// Both inputs are in ten-thousandths, and each is rounded half-up to scale decimals
			// before subtracting, so 123456 and 100000 at scale 2 compare 12.35 with 10.00; the
			// difference is rounded again and multiplied back by 10000.
			double minuend = new BigDecimal(String.valueOf(template/10000.0)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
			double subt = new BigDecimal(String.valueOf(subtrahend/10000.0)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
			return (long)(((new BigDecimal(minuend-subt)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue())*10000);
		}catch(Exception e){return 1l;}
		
	}

	public static String getSimplePercentage(long template, byte scale){
		return MathFP.toString(MathFP.div(MathFP.toFP(template), MathFP.toFP(100l)), scale)+"%";
	}
	
	public static String GetRise(long newData,long oldData){
		return (newData-oldData)+"";
	}

	//返回Float型涨跌幅度0.00%
	public static String GetRisePer(float newData,float oldData){
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// A zero new value gives "0.00%" and a zero old value "100%", so the division below never
		// gets a zero divisor. The larger minus the smaller is formatted and the sign is prepended
		// by hand: 110 over 100 gives "+10.00%", and 90 over 100 gives "-10.00%".
		if(newData == (float)0)
			return "0.00%";
		if(oldData == (float)0)
			return "100%";
		
		if(newData>oldData)
			return "+"+decimalFormat.format(((newData-oldData)/oldData)*100)+"%";
		if(newData<oldData)
			return "-"+decimalFormat.format(((oldData-newData)/oldData)*100)+"%";
		
		return "0%";
	}
	//返回long型涨跌幅度0.00%
	public static String GetRisePer(long newData,long oldData){
		if(newData == 0l)
			return "0.00%";
		if(oldData == 0l)
			return "100%";
		
		if(newData>oldData)
			return "+"+MathFP.toString(MathFP.mul(MathFP.div(MathFP.toFP(newData-oldData), MathFP.toFP(oldData)), MathFP.toFP(100l)),2)+"%";
		if(newData<oldData)
			return "-"+MathFP.toString(MathFP.mul(MathFP.div(MathFP.toFP(oldData-newData), MathFP.toFP(oldData)), MathFP.toFP(100l)),2)+"%";
		
		return "0%";
	}
	
	/**
	 * 返回long型涨跌幅，以万分比表示。
	 * */
	public static long stringToLong(long newData,long oldData){
		// As GetRisePer: a change from zero counts as 100%, instead of dividing by zero.
		if(oldData == 0l && newData != 0l)
			return 10000l;
		// The result is in ten-thousandths of the old value: 110 over 100 gives 10/100*10000 =
		// 1000, and 90 over 100 gives -1000; equal values, both zero included, return 0.
		if(newData>oldData)
			return MathFP.toLong(MathFP.mul(MathFP.div(MathFP.toFP(newData-oldData), MathFP.toFP(oldData)), MathFP.toFP(10000l)));
		if(newData<oldData)
			return -MathFP.toLong(MathFP.mul(MathFP.div(MathFP.toFP(oldData-newData), MathFP.toFP(oldData)), MathFP.toFP(10000l)));
		return 0;
	}
	
	/**
	 * 返回新数据与旧数据之比的百分数。
	 * 新数据为零或旧数据为零时按0.00%返回，
	 * 两者相等时按100.00%返回。
	 * */
	public static String GetRisePer2(long newData,long oldData){
		// The zero check comes before the equality check, so two zeros give "0.00%", not
		// "100.00%". Otherwise newData/oldData*100 is shown with 2 decimals, e.g. 50 over 200
		// gives "25.00%".
		if(newData == 0l)
			return "0.00%";
		if(newData == oldData)
			return "100.00%";
		
		if(oldData == 0l)
			return "0.00%";

		if(newData>0)
			return (MathFP.toString(MathFP.mul(MathFP.div(MathFP.toFP(newData), MathFP.toFP(oldData)), MathFP.toFP(100l)),2))+"%";
		if(newData<0)
			return (MathFP.toString(MathFP.mul(MathFP.div(MathFP.toFP(newData), MathFP.toFP(oldData)), MathFP.toFP(100l)),2))+"%";
		
		return "0%";
	}
	
	//返回0.00%
	public static String GetFlex(int count_buy,int count_sell){
		if(count_buy == 0||count_sell == 0)
			return "0.00%";
		
		// Shows buys as a percentage of sells, e.g. 3 and 4 give "75.00%".
		return MathFP.toString(MathFP.mul(MathFP.div(MathFP.toFP(count_buy), MathFP.toFP(count_sell)), MathFP.toFP(100l)),2)+"%";
		
	}

	//返回long型结果
	public static long longs1(int count_buy,int count_sell){
		if(count_buy == 0||count_sell == 0)
			return 0;
		
		return MathFP.toLong(MathFP.mul(MathFP.div(MathFP.toFP(count_buy), MathFP.toFP(count_sell)), MathFP.toFP(100l)));
		
	}
	/**
	 * 将压缩的日期时间编码转换为yyyyMMddHHmm00形式的long
	 */
	public static long dateTimeCodeS2C(int dateTimeCodeS)
	{
		// Bits 20-31 (12 bits, read with >>> so the sign bit does not spread) hold the year, 16-19
		// the month, 11-15 the day, 6-10 the hour and 0-5 the minute. Each field is multiplied
		// into its decimal place, giving yyyyMMddHHmm with seconds fixed at 00.
		return ( ((dateTimeCodeS>>>20)&0x0FFF)*10000000000L)+///(4095L
			   (((dateTimeCodeS>>>16)&0x000F)*100000000L)+///(15
			   (((dateTimeCodeS>>>11)&0x001F)*1000000L)+////(31
			   (((dateTimeCodeS>>>6)&0x001F)*10000L)+////(31
			   ( (dateTimeCodeS&0x003F)*100L);//  (63
	}

}

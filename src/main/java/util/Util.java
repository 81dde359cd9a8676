/*
 * Android and Calendar helpers: they decode zero-terminated byte fields to text or decimal numbers
 * and XOR byte arrays in place with a 4-byte key. They also format Calendar fields as zero-padded
 * strings, convert between dp and pixels, and read a tag's text from markup. The Calendar methods
 * read fields from the caller's object, and getTime may change that object's time zone.
 */
package util;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;

public class Util {
	public static String StringBytesToString(byte[] bytes,int start,int length){
		
		try {
			// The field ends at the first zero byte within length. An empty field shows as "--",
			// and any exception, such as an index past the array, is printed and yields "".
			for(int i=0;i<length;i++){
				if(bytes[i+start]==0){
					length = i;
					break;
				}
			}
			if(length==0)
				return "--";
			return new String(bytes,start, length,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static long StringBytesToLong(byte[] bytes,int start,int length){
		long value = 0l;
		int end = start + length;
		for(int i=start;i<end;i++){
			if(bytes[i]==0)
				break;
			// Each byte is taken as an ASCII digit (48 is '0'), so "123" followed by a zero byte
			// gives 123; other bytes are not checked.
			value = value*10l+((long)(bytes[i]-48l));
		}
		return value;
	}
	
	public static void Dencrypt(byte[] result,byte[] key)
	{
		// Key bytes are used in the order 3, 2, 1, 0 and then repeat, so key needs at least 4
		// bytes; because XOR undoes itself, Encrypt and Dencrypt reverse each other.
		int tmp_pos = 3;
		int result_len = result.length;
		for(int i=0;i<result_len;i++)
		{
			result[i] = (byte)((result[i])^(key[tmp_pos--]));
			if(tmp_pos<0)
				tmp_pos=3;
		}
	}
	public static void Encrypt(byte[] result,byte[] key)
	{
		int tmp_pos = 3;
		int result_len = result.length;
		for(int i=0;i<result_len;i++)
		{
			result[i] = (byte)((result[i])^(key[tmp_pos--]));
			if(tmp_pos<0)
				tmp_pos=3;
		}
	}

	public static String getYear(Calendar c){
		return c.get(Calendar.YEAR)+"";
	}
	
	public static String getMonth(Calendar c){
		int month = c.get(Calendar.MONTH)+1;
		if(month<10)
			return "0"+month;
		return month+"";
	}

	public static String getTime(Calendar c){
		String time="";
		String timeZone = c.getTimeZone().getID();
		// Any zone other than these three is replaced with GMT+8:00 on the caller's Calendar,
		// which stays changed after return.
		if(!timeZone.equals("GMT+8:00")&&!timeZone.equals("北京")&&!timeZone.equals("UTC")){
			c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		}
		
		int h = c.get(Calendar.HOUR_OF_DAY);
		if(h<10)
			time+="0"+String.valueOf(h);
		else
			time+=String.valueOf(h);
		time+=":";
		int m = c.get(Calendar.MINUTE);
		if(m<10)
			time+="0"+String.valueOf(m);
		else
			time+=String.valueOf(m);
		
		
		return time; 
	}
	
	public static String getDay(Calendar c){
		int day = c.get(Calendar.DAY_OF_MONTH);
		if(day<10)
			return "0"+day;
		return day+"";
	}
	
	public static String getYYYYMMDD(Calendar c){
		return getYear(c)+getMonth(c)+getDay(c);
	}
	
   /** 以DIP为单位转换为以像素为单位 */
    public static int dip2px(Context context, float dipValue) {
            final float scale = context.getResources().getDisplayMetrics().density;//得到像素的密度
            // Adding 0.5 before truncating rounds positive results to the nearest integer: 10.3 dp
            // at density 2 is 20.6, giving 21.
            return (int) (dipValue * scale + 0.5f);
    }
     
    /** 以像素为单位转换为以DIP为单位 */
    public static int px2dip(Context context, float pxValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (pxValue / scale + 0.5f);
    }
    
    public static int calcTimeDiffer(int time1,int time2){
    	// Times are HHMM ints, and the result is minutes from time1 to time2, e.g. 930 to 1130
    	// gives 120; it is negative when time2 is earlier.
    	return (time2/100-time1/100)*60+(time2%100-time1%100);
    }
    
    public static String getLeaf(String str,String leaf){
    	String reStr = null;
    	int startIndex = str.indexOf("<"+leaf+">");
    	if(startIndex>=0){
    		// Skips "<", the name and ">" to reach the text; null is returned when either tag is
    		// missing.
    		int startLeaf = startIndex+leaf.length()+2;
    		startIndex=str.indexOf("</"+leaf+">",startLeaf);
    		if(startIndex>=0)
    			reStr = str.substring(startLeaf,startIndex);
    	}
    	return reStr;
    }
}

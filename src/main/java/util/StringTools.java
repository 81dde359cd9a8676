/*
 * Splits, searches and rebuilds strings using literal delimiters found with indexOf, not regular
 * expressions. split(s, regex) sizes its array with getCount before cutting, and the two-level
 * split applies it to each piece; getLeftString reverses its inputs so it can reuse
 * getRightString. Other helpers parse hex, pad integers, pick a column from a table whose first
 * row holds headers, and narrow chars to bytes.
 */
package util;

import java.util.Vector;

public class StringTools {
	/**
	 * 遇到的单元分隔上面的第一个参数，每个单元格由第二个参数分隔
	 * @param s
	 * @param regex
	 * @param subRegex
	 */
	public static String[][] split(String s, String regex, String subRegex)
	{
		// Rows are cut on regex first, then each row on subRegex: "a=1;b=2" with ";" and "=" gives
		// [[a,1],[b,2]].
		String[] temp=split(s,regex);
		int len=temp.length;
		String[][] ret=new String[len][];
		for(int i=0;i<len;i++)
			ret[i]=split(temp[i],subRegex);
		return ret;
	}
	
	/**
	 * 将十六进制字符串转换为long
	 * @param hex 
	 */
	public static long hex2Long(String hex) {
		int len = hex.length(); 
		// More than 16 digits cannot fit in 64 bits.
		if (len > 16) {    
			throw new NumberFormatException(hex); 
		}    
		long result = 0; 
		// Each digit shifts the result left by 4, so "ff" gives 255, 16 digits starting with 8-f
		// give a negative long, and "" gives 0.
		for (int i = 0; i < len; i++) { 
			char ch = hex.charAt(i); 
			switch(ch){ 
				case '0':case '1':case '2':case '3':case '4': 
				case '5':case '6':case '7':case '8':case '9':    
					result = result<< 4;    
					result+= (ch-'0')&0xF;    
					break; 
				case 'a':case 'b':case 'c':case 'd':case 'e':case 'f': 
					result = result<< 4;    
					result+= (ch-'a'+10)&0xF;    
					break; 
				case 'A':case 'B':case 'C':case 'D':case 'E':case 'F': 
					result = result<< 4;    
					result+= (ch-'A'+10)&0xF;    
					break; 
				default: 
					throw new NumberFormatException(hex); 
			} 
		} 
		return result; 
	}
	
	/**
	 * 将字符串分割成数组
	 * @param s
	 * @param regex
	 */
	public static String[] split(String s,String regex)
	{
		// One piece is taken before each delimiter and any non-empty remainder is appended: "a,b"
		// and "a,b," both give [a,b], while ",a" keeps a leading "" piece.
		int count=getCount(s,regex);
		String[] temp=new String[count];
		int pos=0;
		int next=0;
		for(int i=0;i<temp.length;i++)
		{
			next=s.indexOf(regex, pos);
			temp[i]=s.substring(pos,next);
			pos=next+regex.length();
		}
		if(pos<s.length())
		{
			String[] ret=new String[temp.length+1];
			System.arraycopy(temp, 0, ret, 0, temp.length);
			ret[ret.length-1]=s.substring(pos);
			return ret;
		}else
			return temp;
	}

	/**
	 * 计算字符串中有多少个分隔符
	 * @param s
	 * @param regex
	 */
	public static int getCount(String s,String regex)
	{
		int count=0;
		int pos=0;
		int tmp=regex.length();
		for(;;)
		{
			int ii=s.indexOf(regex, pos);
			if(ii>=0)
			{
				count++;
				// The search resumes after each match, so matches do not overlap: "aa" in "aaa"
				// counts once.
				pos=ii+tmp;
			}
			else break;
		}
		return count;
	}
	
	/**
	 * 替换字符串
	 * @param source 原字符串
	 * @param reg 需要替换的字符或者字符串
	 * @param to 字符(串)替换为
	 * @return 替换完毕的字符串
	 */
	public static String replace(String source,String reg,String to)
	{
		String ret="";
		int pos = 0;
		int next = 0;
		for (;;) {
			next = source.indexOf(reg, pos);
			// The length check ends the loop at once, so an empty reg returns source unchanged.
			if (next >= 0 && reg.length() > 0)
			{
				ret +=source.substring(pos, next)+to;
				pos = next + reg.length();
			}
			else
				break;
		}
		// Appends the text after the last match; when source ends with a match, nothing is added.
		if(pos < source.length())
			ret=ret+source.substring(pos);
		return ret;
	}
	
	/**
	 * 从一个字符串里面取得两个字符串之间的值
	 * @param source
	 * @param begin
	 * @param end
	 */
	public static String getRightString(String source,String begin,String end)
	{
		int start=source.indexOf(begin);
		// end is searched only after begin. "" is returned when begin is absent or no end follows
		// it, since indexOf's -1 makes the comparison true.
		if((start<0)||(start>=source.indexOf(end, start+begin.length())))
			return "";
		else
		{
			return source.substring(start+begin.length(),source.indexOf(end, start+begin.length()));
		}
	}
	
	/**
	 * 从一个字符串里面取得两个字符串之间的值,和上面不同的是从右边开始查找.
	 * @param source
	 * @param begin
	 * @param end
	 */
	public static String getLeftString(String source,String begin,String end)
	{
		// Reversal turns getRightString's first-match search into a last-match one: the result
		// lies between the last end and the nearest begin before it, so "<a>1</a><a>2</a>" gives
		// "2".
		StringBuffer aa=new StringBuffer(source);
		aa.reverse();
		source=aa.toString();
		
		aa=new StringBuffer(begin);
		aa.reverse();
		begin=aa.toString();
		
		aa=new StringBuffer(end);
		aa.reverse();
		end=aa.toString();
		
		//利用getRightString来取得返回值
		aa=new StringBuffer(getRightString(source,end,begin));
		aa.reverse();
		return aa.toString();
	}

	/**
	 * 返回第pos次出现的reg之后的位置，找不到时返回-1
	 * @param source
	 * @param reg
	 * @param pos
	 */
	public static int findPos(String source,String reg,int pos)
	{
		int ret=-1;
		int index=0;
		int count=-1;
		for(;;)
		{
			// pos counts from 1: for "a,b,c" with "," and 2, the matches end at 2 and 4, so 4 is
			// returned; fewer than pos matches give -1.
			int ii=source.indexOf(reg, index);
			if(ii>=0)
			{
				index=ii+reg.length();
				count++;
				if(count==pos-1)
				{
					ret=index;
					break;
				}
			}
			else{
				if(count==pos-1)
					ret=index;
				break;
			}
		}
		return ret;
	}

	/**
	 * 将一个int值转换为字符串
	 * @param i int值
	 * @param fill 字符串长度
	 * @return 转换后的字符串
	 */
	public static String intToString(int i,int fill)
	{
		String temp=String.valueOf(i);
		char[] chars=new char[fill];
		// Left-pads with '0' to fill chars, so 7 with fill 3 gives "007". A longer number keeps
		// only its last fill digits because positions below 0 are skipped: 12345 with fill 3 gives
		// "345".
		for(int j=0;j<(fill-temp.length());j++)
			chars[j]='0';
		int s=0;
		for(int j=fill-temp.length();j<fill;j++,s++)
			if(j>=0)
				chars[j]=temp.charAt(s);
		return new String(chars);
	}
	
	/**
	 * 取二维数组某一列数组值
	 * @param content 二维数组
	 * @param name 列名(要求二维数组的格式是第一行为列名)
	 * @return 列数组值
	 */
	public static String[] getArrContent(String[][] content,String name)
	{
		// Row 0 is the header; the result has one entry per remaining row, or is null when name is
		// not a header.
		String[] column=content[0];
		String[] ret=new String[content.length-1];
		
		int pos=-1;
		for(int i=0;i<column.length;i++)
		{
			if(column[i].equals(name))
			{
				pos=i;
				break;
			}
		}
		if(pos>=0)
		{
			for(int i=0;i<ret.length;i++)
				ret[i]=content[i+1][pos];
		}
		else{
			ret=null;
		}
		return ret;
	}
	/**
	 * 将字符串的每个字符截取低8位转为byte数组
	 * @param s 字符串
	 */
	public static byte[] stringToBytes(String s) {
		byte[] ret = new byte[s.length()];
		for (int i = 0; i < s.length(); i++) {
			// The cast keeps only the low 8 bits, so chars above 255 lose their high byte.
			ret[i] = (byte) s.charAt(i);
		}
		return ret;
	}
	public static Vector cutString(String template, String subRegex){
		Vector str = new Vector();
		int start = 0;
		int next = template.indexOf(subRegex, 0);
		
		// Unlike split, a trailing empty piece is kept: "a,b," gives [a,b,""]. With no delimiter
		// found, a non-empty template becomes a one-element Vector and an empty one returns null.
		if(next>=0 && subRegex.length()>0){
			while(next>=0)
			{
				str.addElement(template.substring(start, next));
				start = next + subRegex.length();
				next = template.indexOf(subRegex, start);
			}
			str.addElement(template.substring(start));
			return str;
		}
		if(!template.equals("")&&!template.equals(null))
		{
			str.addElement(template);
			return str;
		}
		
		return null;
	}
	
	public static String[] cutString(String template, int length){
		// length must lie between 0 and template.length(), or substring throws.
		return new String[]{template.substring(0,length),template.substring(length) };
	}
}

/*
 * Chooses ARGB colors for rising, falling and unchanged values, and for flag bytes. The static
 * AppInfo.styleColor picks the palette: 0 shows a rise in red, and any other value swaps the up
 * and down colors. getUpDownColor2 and getWind ignore that setting.
 */
package util;

import app.AppInfo;

public class ColorTools { 

	public static int 		getDownColor() {
		int rc = 0;
		if (AppInfo.styleColor == 0)
			rc = 0xff00ffff;
		else
			rc = 0xffff0000;
		return rc;
	}	
	public static int 		getUpColor() {
		int rc = 0;
		if (AppInfo.styleColor == 0)
			rc = 0xffff0000;
		else
			rc = 0xff00ffff;
		return rc;
	}
	/**
	 * Equal values give 0xfffffffe. With styleColor 0, a rise gives red and a fall gives
	 * 0xff00e600; otherwise those two are swapped. The float and long overloads choose the same
	 * way.
	 */
	public static int		getUpDownColor(int now, int pre) {
		int rc = 0xffff0000;
		if (AppInfo.styleColor == 0) {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now >= pre)
				rc = 0xffff0000;
			else
				rc = 0xff00e600;
		} else {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now <= pre)
				rc = 0xffff0000;
			else
				rc = 0xff00e600;
		}
		return rc;
	}
	public static int		getUpDownColor(float now, float pre) {
		int rc = 0xffff0000;
		if (AppInfo.styleColor == 0) {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now < pre)
				rc = 0xff00e600;
		} else {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now > pre)
				rc = 0xff00e600;
		}
		return rc;
	}
	public static int		getUpDownColor(long now, long pre) {
		int rc = 0xffff0000;
		if (AppInfo.styleColor == 0) {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now >= pre)
				rc = 0xffff0000;
			else
				rc = 0xff00e600;
		} else {
			if (now == pre)
				rc = 0xfffffffe;
			else if (now <= pre)
				rc = 0xffff0000;
			else
				rc = 0xff00e600;
		}
		return rc;
	}
	/**
	 * Maps the bytes 'B', 'S' and 'F' to fixed colors; any other byte gives 0xfffffffe.
	 */
	public static int		getWind(byte wind){
		if(wind =='B') return 0xffff0000;
		else if(wind =='S') return 0xff339900;
		else if(wind =='F') return 0xff333333;
		else return 0xfffffffe;
	}
	/**
	 * Unlike getUpDownColor, shows equal values in opaque black and a fall in darker green,
	 * whatever the palette setting.
	 */
	public static int 		getUpDownColor2(int now, int pre) {
		int rc = 0xffff0000;
		if (now == pre)
			rc = 0xff000000;
		else if (now >= pre)
			rc = 0xffff0000;
		else
			rc = 0xff008000;
		return rc;
	}
	/**
	 * Parses 6 or 8 hex digits (0-9, A-F) into an ARGB int, adding "FF" in front of six digits to
	 * make the color opaque; "00FF00" becomes 0xFF00FF00. Each pair is added, then shifted 8 bits
	 * left unless it is the last pair.
	 */
	public static int ColorTools_HexToColor(String s){  
		if(s.length()==6){
			s = "FF"+s;
		}
	    int value = 0;  
	    byte[] bs = s.getBytes();  
	    for(int i=0;i<bs.length;i++){  
	        byte b = bs[i];  
	        int high;  
	        if(b>='0' && b<='9'){  
	            high = (int) (b-'0');  
	        }else{  
	            high = (int)(b-'A'+10);  
	        }  
	        i++;  
	        b = bs[i];  
	        int low;  
	        if(b>='0' && b<='9'){  
	            low = (int) (b-'0');  
	        }else{  
	            low = (int)(b-'A'+10);  
	        }  
	        value = (value + (high << 4)) | low;  
	        if(i==(bs.length-1)){  
	            break;  
	        }  
	        value = value << 8;  
	    }  
	    return value;  
	}  

}

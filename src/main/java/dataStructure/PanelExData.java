/*
 * Holds one titled display value with its colour; only the second constructor sets a unit, and the
 * first leaves it null.
 */
package dataStructure;

public class PanelExData {
	public String m_sTitle;
	public String m_sContents;
	public int m_nColor;
	public String m_sUnit;//单位
	
	public PanelExData(String sTitle, String sContents, int nColor){
		m_sTitle = sTitle;
		m_sContents = sContents;
		m_nColor = nColor;
	}
	public PanelExData(String sTitle, String sContents, int nColor, String sUnit){
		m_sTitle = sTitle;
		m_sContents = sContents;
		m_nColor = nColor;
		m_sUnit = sUnit;
	}
}

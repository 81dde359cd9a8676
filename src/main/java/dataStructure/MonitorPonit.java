package dataStructure;

/**
 * One entry of a MonitorData reply: an index, a type and two values.
 */
public class MonitorPonit {
	public byte m_bIndex;
	public byte m_bType;
	public long m_lValue1;
	public long m_lValue2;

	public MonitorPonit(byte index, byte type, long value1, long value2) {
		this.m_bIndex = index;
		this.m_bType = type;
		this.m_lValue1 = value1;
		this.m_lValue2 = value2;
	}
}

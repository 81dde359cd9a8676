package dataStructure;

/**
 * A record decoded from a quote reply. unpack reads the record from buf at pos; arg carries what
 * the layout depends on (a field id list, a pack type ...) or null.
 */
public interface PackBase {
	/** Records are decode-only: nothing is ever packed, so every size() reports 0. */
	byte[] pack = new byte[0];

	void unpack(byte[] buf, int pos, Object arg);

	int size();
}

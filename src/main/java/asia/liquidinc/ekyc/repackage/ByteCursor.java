package asia.liquidinc.ekyc.repackage;

/**
 * Plain mutable fields. Nothing here keeps offset, length or mark within data, so users must.
 */
public class ByteCursor {
	public byte[] data;
	public int offset = 0;
	public int length = 0;
	public int mark = 0;
	/** Frame size in pixels and the clockwise rotation, in degrees, that makes the frame upright. */
	public int width;
	public int height;
	public int rotation;
}

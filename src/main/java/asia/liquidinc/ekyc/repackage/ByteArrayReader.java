/*
 * Exposes a Byte-backed Grid2D whose checkedIndex returns each stored byte as an unsigned int, so
 * a stored -1 reads as 255.
 */
package asia.liquidinc.ekyc.repackage;

public class ByteArrayReader extends Grid2D<Byte> {

    public ByteArrayReader(int start, int end, Byte[] data) {
        super(start, end, data);
    }

    @Override
    public final int checkedIndex(int index) {
        // byte値を符号なしとする関係でビットマスクを行う
        return 0xff & values[index];
    }
}

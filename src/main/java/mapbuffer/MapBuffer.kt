package mapbuffer

import kotlin.ranges.IntRange

/**
 * Interface that provides access to data stored using the MapBuffer format - a key-value store
 * where keys are integers with values of specific types.
 */
public interface MapBuffer : Iterable<MapBuffer.Entry> {

  /**
   * Key-value entry.
   */
  public interface Entry {

    /**
     * The key of the entry.
     */
    public val key: Int

    /**
     * The type of the value in the entry.
     */
    public val type: ValueType

    /**
     * The value of the entry as a [Boolean].
     */
    public fun asBoolean(): Boolean

    /**
     * The value of the entry as an [Int].
     */
    public fun asInt(): Int

    /**
     * The value of the entry as a [Double].
     */
    public fun asDouble(): Double

    /**
     * The value of the entry as a [String].
     */
    public fun asString(): String

    /**
     * The value of the entry as a [MapBuffer].
     */
    public fun asMap(): MapBuffer
  }

  /**
   * Possible value types in the key value store.
   */
  public enum class ValueType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    BOOL,
    INT,
    DOUBLE,
    STRING,
    MAP,
  }

  /**
   * Gets the number of entries in the store.
   */
  public val count: Int

  /**
   * Gets a value for key [key] as a [Boolean].
   */
  public fun getBoolean(key: Int): Boolean

  /**
   * Gets a value for key [key] as an [Int].
   */
  public fun getInt(key: Int): Int

  /**
   * Gets a value for key [key] as a [Double].
   */
  public fun getDouble(key: Int): Double

  /**
   * Gets a value for key [key] as a [String].
   */
  public fun getString(key: Int): String

  /**
   * Gets a value for key [key] as a [MapBuffer].
   */
  public fun getMap(key: Int): MapBuffer

  /**
   * Returns whether a value exists for key [key].
   */
  public fun hasKey(key: Int): Boolean

  /**
   * Holds 0 to 65535, every value an unsigned 16-bit number can take.
   */
  public companion object {
    public val UNSIGNED_SHORT_RANGE: IntRange = 0..UShort.MAX_VALUE.toInt()
  }
}

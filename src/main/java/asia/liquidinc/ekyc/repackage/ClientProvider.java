/*
 * Creates the shared JsonStringParser on the first getInstance call and returns that same instance
 * on later calls.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * {@link JsonStringParser} のインスタンスを一つだけ生成して使い回します。
 */

public class ClientProvider {
    public static JsonStringParser instance;

    public static JsonStringParser getInstance() {
        if (instance == null) {
            instance = new JsonStringParser();
        }
        return instance;
    }
}

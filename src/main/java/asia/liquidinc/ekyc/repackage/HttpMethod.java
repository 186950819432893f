/*
 * The three request methods POST, GET and PUT, declared in that ordinal order.
 */
package asia.liquidinc.ekyc.repackage;

public enum HttpMethod {
    POST,
    GET,
    PUT
}

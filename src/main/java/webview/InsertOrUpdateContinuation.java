/*
 * An empty final subclass of AdSession that adds no state or behaviour.
 */
package webview;

final public class InsertOrUpdateContinuation extends AdSession {
}

// Stand-in for wendu.dsbridge.CompletionHandler (DSBridge for Android; no Maven Central package):
// the reply channel of one asynchronous call from the page, with only the members the app calls.
package wendu.dsbridge;

public interface CompletionHandler {

    /** Sends the final result and ends the call. */
    void complete(String retValue);

    /** Sends an intermediate result; the call stays open. */
    void setProgressData(String value);
}

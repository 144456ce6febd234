// Stand-in for DSBridge 2.x (wendu.dsbridge.CompletionHandler): how a bridge method sends its
// asynchronous result back to the page.
package wendu.dsbridge;

public interface CompletionHandler {
    /** Sends the last result; the page's callback is then dropped. */
    void complete(String retValue);

    void complete();

    /** Sends an intermediate result; the page's callback stays. */
    void setProgressData(String value);
}

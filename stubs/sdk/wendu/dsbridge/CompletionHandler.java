// Stand-in for DSBridge 3 (wendu.dsbridge): CompletionHandler, handed to an asynchronous bridge method; complete sends
// the method's result to the page's callback.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}

// Stand-in for DSBridge 3 (wendu.dsbridge): OnReturnValue, what the page's handler returned to DWebView.callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}

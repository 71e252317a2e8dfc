// Stand-in for the China Merchants Bank payment SDK (package cmbapi), which no registry serves: only the members the app calls. It never reaches the bank app: sendReq reports failure.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}

// Stand-in for the China Merchants Bank payment SDK (package cmbapi), which no registry serves: only the members the app calls. It never reaches the bank app: sendReq reports failure.
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}

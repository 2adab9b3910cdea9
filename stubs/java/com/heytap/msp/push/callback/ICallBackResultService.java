// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no registry serves: told the
// outcome of register (responseCode 0 is success, with the registration id).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);
}

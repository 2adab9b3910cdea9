// Stand-in for the vivo push SDK (com.vivo.push), which no registry serves: told the outcome of a
// push switch call (0 is success).
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}

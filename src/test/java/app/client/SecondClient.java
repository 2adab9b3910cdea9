package app.client;

import java.util.List;

import app.client.model.ConnectState;
import app.client.model.KickReason;
import app.client.model.Message;

/** A second IM client beside the app's, for tests outside this package: the other side of a chat. */
public final class SecondClient {
    private SecondClient() {
    }

    public static ImClient create(IMConfig config) {
        ImClient client = new ImClient();
        client.setup2(config);
        return client;
    }

    /** Adds what the client receives to the list; the client holds the listener weakly, so the caller keeps it. */
    public static ImListener collect(ImClient client, List<Message> into) {
        ImListener listener = new ImListener() {
            @Override
            public void onRecvNewMessage(Message msg) {
                into.add(msg);
            }

            @Override
            public void onConnectStateChanged(ConnectState state) {
            }

            @Override
            public void onRecvMessageRevoked(long messageId, String fromUser) {
            }

            @Override
            public void onKickedOffline(KickReason reason) {
            }
        };
        client.addListenerWeak(listener);
        return listener;
    }
}

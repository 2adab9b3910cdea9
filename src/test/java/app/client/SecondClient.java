package app.client;

/** A second IM client beside the app's, for tests outside this package: the other side of a chat. */
public final class SecondClient {
    private SecondClient() {
    }

    public static ImClient create(IMConfig config) {
        ImClient client = new ImClient();
        client.setup2(config);
        return client;
    }
}

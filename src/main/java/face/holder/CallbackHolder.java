package face.holder;

/**
 * Declares only an empty nested Info class and an empty Listener interface.
 */
public class CallbackHolder {

    public static class Info {

    }

    public interface Listener {

    }

}

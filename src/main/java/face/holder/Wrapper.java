package face.holder;

/**
 * Declares only an empty static nested Item class with no members.
 */
public class Wrapper {

    public static class Item {

    }

}

/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package LorvaVia;

public class ZhyJacksonTool {
}

package app.json;

/**
 * The same JSON object as app.json.core.JsonMap.
 */
public class JsonMap extends app.json.core.JsonMap {
}

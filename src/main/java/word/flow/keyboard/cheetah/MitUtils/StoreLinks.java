/*
 * Holds the developer's store page address as one shared static string.
 */
package word.flow.keyboard.cheetah.MitUtils;

public class StoreLinks {

    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Apps+Studio";
}

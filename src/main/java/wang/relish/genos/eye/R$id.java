/*
 * Holds three integer view-id constants, under the names contentId, footerId and titleId.
 */
package wang.relish.genos.eye;

public final class R$id {
    public static final int contentId = 2131297708;

    public static final int footerId = 2131297875;

    public static final int titleId = 2131297348;
}

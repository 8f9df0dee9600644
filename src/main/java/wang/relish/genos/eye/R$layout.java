/*
 * Holds three integer layout constants, one each for an item, a list and a picker.
 */
package wang.relish.genos.eye;

public final class R$layout {
    public static final int itemLayoutId = 2131493057;

    public static final int listLayoutId = 2131493059;

    public static final int pickerLayoutId = 2131493058;
}

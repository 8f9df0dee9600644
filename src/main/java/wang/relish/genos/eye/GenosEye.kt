/*
 * Singleton that holds the item list ItemDisplayActivity shows; setItems must run before that
 * activity opens.
 */
package wang.relish.genos.eye

import wang.relish.genos.Capability

object GenosEye : Capability {
    /**
     * 数据
     */
    lateinit var sItems: List<Item>

    fun setItems(items: List<Item>) {
        sItems = items
    }

    fun asCapability(): Capability = self()

    private fun self(): Capability = this
}

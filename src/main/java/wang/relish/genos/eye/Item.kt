/*
 * One displayed entry; its type, 0 or 1, picks the row layout in ItemAdapter.
 */
package wang.relish.genos.eye

import java.io.Serializable

class Item(val key: String, val value: String, val type: Int) : Serializable

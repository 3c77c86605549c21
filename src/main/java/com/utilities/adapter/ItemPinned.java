/*
 * Declares a list item type that can report whether its type is pinned.
 */
package com.utilities.adapter;

public interface ItemPinned extends Item {
	boolean isItemTypePinned();
}

package app.core;

import java.util.ArrayList;

/**
 * A list that carries an additional int value.
 */
public final class TaggedList extends ArrayList<Object> {

	/**
	 * Stored next to the elements. The list itself never reads or changes it.
	 */
	public int position;


};
